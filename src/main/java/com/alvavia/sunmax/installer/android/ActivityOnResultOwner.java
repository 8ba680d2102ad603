/*
 * Relays activity results to a single subscribed listener; the host forwards each result to
 * onActivityResult, which passes it on unchanged.
 */
package com.alvavia.sunmax.installer.android;

import android.content.Context;
import android.content.Intent;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Presenter;
import mortar.bundler.BundleService;

public class ActivityOnResultOwner extends Presenter<ActivityOnResultOwner.Activity> {

    @Inject public ActivityOnResultOwner() {}

    /**
     * Only one listener is held; subscribing again replaces the previous one, and subscribing null
     * stops delivery.
     */
    Listener mListener;

    @Override protected BundleService extractBundleService(Activity view) {
        return BundleService.getBundleService(view.getContext());
    }

    public void onSubscribeToResults(Listener listener) {
        mListener = listener;
    }

    /**
     * Results arriving while no listener is subscribed are dropped, not queued.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (mListener != null) mListener.onActivityResult(requestCode, resultCode, data);
    }

    public interface Listener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface Activity {
        void onActivityResult(int requestCode, int resultCode, Intent data);
        Context getContext();
    }

    @dagger.Module(library = true) static public class ActivitResultModule {
        /**
         * Singleton, so the host and subscribers share the one listener slot.
         */
        @Provides @Singleton ActivityOnResultOwner provideActivityOnResultOwner() {
            return new ActivityOnResultOwner();
        }
    }
}
