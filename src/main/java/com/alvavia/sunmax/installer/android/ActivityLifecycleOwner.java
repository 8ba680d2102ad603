/*
 * Forwards activity resume and pause events to registered listeners in registration order; the
 * host calls onResume and onPause, listeners call registerListener and unRegister.
 */
package com.alvavia.sunmax.installer.android;

import android.content.Context;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

import mortar.Presenter;
import mortar.bundler.BundleService;

public class ActivityLifecycleOwner extends Presenter<ActivityLifecycleOwner.Activity> {
    /**
     * Kept in registration order; registerListener skips a listener already present by equals.
     */
    ArrayList<Activity> mListener = new ArrayList<>();

    @Override protected BundleService extractBundleService(Activity view) {
        return BundleService.getBundleService(view.getContext());
    }

    public void registerListener(Activity activity) {
        if (!mListener.contains(activity)) mListener.add(activity);
    }

    public void unRegister(Activity activity) {
        mListener.remove(activity);
    }

    /**
     * Listeners must not register or unregister inside these callbacks, since changing the list
     * mid-loop makes the iterator throw ConcurrentModificationException.
     */
    public void onResume() {
        for (Activity activity : mListener){
            activity.onResume();
        }
    }

    public void onPause() {
        for (Activity activity : mListener){
            activity.onPause();
        }
    }

    @dagger.Module(library = true)static public class ActivityLifeCycleModule {
        @Provides @Singleton ActivityLifecycleOwner provideOwner(){
            return new ActivityLifecycleOwner();
        }
    }

    public interface Activity {
        void onResume();
        void onPause();
        Context getContext();
    }
}
