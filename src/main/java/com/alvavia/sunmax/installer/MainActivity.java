/*
 * Hosts the whole UI in one activity: a vertical layout with a toolbar over a frame that holds at
 * most one view, the view of the top path in Flow's history. On create it finds or builds a Mortar
 * scope named after the task and injects itself from the graph. It then restores the history from
 * saved state, or starts at the injected starter path, and shows the top path. Each dispatch
 * destroys the old view's scope before the next path is inflated in its own child scope. On
 * saving, the history is written out as parceled paths.
 */
package com.alvavia.sunmax.installer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.android.ActivityLifecycleOwner;
import com.alvavia.sunmax.installer.android.ActivityOnResultOwner;
import com.alvavia.sunmax.installer.events.PauseEvent;
import com.alvavia.sunmax.installer.events.ResumeEvent;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.HandlesBack;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation;
import com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation;
import com.alvavia.sunmax.installer.screens.PanelProvisioningOptions;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;
import flow.History;
import flow.StateParceler;
import flow.path.Path;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

/**
 * The one activity: a toolbar above the view of the current path. It runs Flow, and for each path
 * builds a child scope from the path's module, inflates the path's layout in it and applies the
 * path's toolbar.
 */
public class MainActivity extends Activity implements ActionBarOwner.Activity, ActivityOnResultOwner.Activity,
        ActivityLifecycleOwner.Activity, Flow.Dispatcher {

    /**
     * The order in which onSaveInstanceState writes the wrapped paths here is the order in which
     * onCreate passes them to History.of.
     */
    private static final String KEY_HISTORY = "history";

    /**
     * These fields are null until ObjectGraphService.inject runs in onCreate.
     */
    @Inject ActionBarOwner mActionBarOwner;
    @Inject ActivityOnResultOwner mActivityOnResultOwner;
    @Inject ActivityLifecycleOwner mActivityLifecycleOwner;
    @Inject StateParceler mParceler;
    @Inject Path mStarterPath;

    /**
     * Found again by name when the activity is re-created, so its services survive rotation. It is
     * destroyed only when the activity finishes.
     */
    private MortarScope mActivityScope;
    private Flow mFlow;
    private Toolbar mToolbar;
    private FrameLayout mContainer;
    /**
     * While null, a click on the delete-all-panels item falls through and is reported as not
     * handled.
     */
    private Action0 mDeleteAllPanelsAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MortarScope parentScope = MortarScope.getScope(getApplication());
        // The task id keeps the name the same across re-creation in one task, so findChild returns
        // the existing scope.
        String scopeName = getClass().getName() + "-" + getTaskId();
        mActivityScope = parentScope.findChild(scopeName);
        if (mActivityScope == null) {
            mActivityScope = parentScope.buildChild()
                    .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner())
                    .build(scopeName);
        }
        // Must run before the injected parceler, starter path and owners are used below.
        ObjectGraphService.inject(this, this);
        // Passes the saved state to the scope's bundle runner so services registered with it can
        // restore themselves.
        BundleServiceRunner.getBundleServiceRunner(this).onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The delete-all item runs the action supplied by setDeleteAllPanelsAction. Each
                // of the other three ids navigates to a confirmation or options screen with
                // Flow.set.
                if (item.getItemId() == R.id.delete_all_panels && mDeleteAllPanelsAction != null) {
                    mDeleteAllPanelsAction.call();
                } else if (item.getItemId() == R.id.panel_delete_all_confirmation) {
                    mFlow.set(new PanelDeleteAllConfirmation());
                } else if (item.getItemId() == R.id.panel_delete_unused_confirmation) {
                    mFlow.set(new PanelDeleteUnusedConfirmation());
                } else if (item.getItemId() == R.id.panel_provisioning_options) {
                    mFlow.set(new PanelProvisioningOptions());
                } else {
                    return false;
                }
                return true;
            }
        });
        root.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer = new FrameLayout(this);
        // A height of 0 with weight 1 makes the container fill all the space the toolbar leaves.
        root.addView(mContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // On a first start there is no saved list, so the history is just the starter path. On
        // re-creation the parceler turns each saved Parcelable back into a path.
        ArrayList<Parcelable> saved = savedInstanceState == null ? null : savedInstanceState.getParcelableArrayList(KEY_HISTORY);
        ArrayList<Object> paths = new ArrayList<>();
        if (saved != null) {
            for (Parcelable path : saved) {
                paths.add(mParceler.unwrap(path));
            }
        } else {
            paths.add(mStarterPath);
        }
        mFlow = new Flow(History.of(paths), this);

        // The owners get the activity as their view only once the toolbar and container exist,
        // since the toolbar methods they can call use mToolbar.
        mActionBarOwner.takeView(this);
        mActivityOnResultOwner.takeView(this);
        mActivityLifecycleOwner.takeView(this);
        // Every history entry must be a Path, or this cast fails.
        showPath((Path) mFlow.getHistory().top());
    }

    @Override
    public Object getSystemService(String name) {
        // Under Flow's service name the activity returns its Flow, so views in this context can
        // navigate. Other names go to the activity scope first, then to the platform.
        if (Flow.SERVICE.equals(name)) {
            return mFlow;
        }
        if (mActivityScope != null && mActivityScope.hasService(name)) {
            return mActivityScope.getService(name);
        }
        return super.getSystemService(name);
    }

    @Override
    public void dispatch(History previous, History next, Flow.Direction direction) {
        showPath((Path) next.top());
    }

    private void showPath(Path path) {
        // The container holds at most one view. Its scope is destroyed once the view is removed,
        // so the old path's services end before the new path's scope is built.
        if (mContainer.getChildCount() > 0) {
            View old = mContainer.getChildAt(0);
            mContainer.removeAllViews();
            destroyScope(old);
        }
        if (path instanceof BasePath) {
            BasePath basePath = (BasePath) path;
            // Only a BasePath configures the toolbar; a plain Path leaves the toolbar as the
            // previous path set it.
            if (basePath.handlesToolbarUpdate() && basePath.getConfig() != null) {
                basePath.handleToolbarUpdate(this);
            }
            showToolbar(basePath.showActionbar());
            // A null name keeps the previous title.
            if (basePath.getPathName() != null) {
                setTitle(basePath.getPathName());
            }
        }
        mContainer.addView(inflatePath(this, path, mContainer));
    }

    /**
     * The view of a path: its layout inflated in a new child scope of the context's scope, whose
     * graph adds the path's module.
     */
    public static View inflatePath(Context context, Path path, ViewGroup parent) {
        MortarScope parentScope = MortarScope.getScope(context);
        // The name joins the class name with the identity hash. Two separate path objects
        // therefore get separate scopes, while the same instance finds its existing scope.
        String name = path.getClass().getName() + "@" + System.identityHashCode(path);
        MortarScope scope = parentScope.findChild(name);
        if (scope == null) {
            // Without @WithModule the child scope gets no graph of its own, and its views resolve
            // services through the parent scope.
            WithModule withModule = path.getClass().getAnnotation(WithModule.class);
            MortarScope.Builder builder = parentScope.buildChild();
            if (withModule != null) {
                builder.withService(ObjectGraphService.SERVICE_NAME,
                        ObjectGraphService.create(parentScope, createModule(withModule.value(), path)));
            }
            scope = builder.build(name);
        }
        // Every path class must carry @Layout; without it, layout is null and the next line
        // throws.
        Layout layout = path.getClass().getAnnotation(Layout.class);
        // Inflating through the scope's context ties the view to the scope, so destroyScope can
        // later find the scope from the view's context.
        return LayoutInflater.from(scope.createContext(context)).inflate(layout.value(), parent, false);
    }

    private static Object createModule(Class<?> moduleClass, Path path) {
        try {
            // A static nested or top-level module class is built with its no-argument constructor.
            // An inner module class gets the path as its enclosing instance, so the path must be
            // an instance of that enclosing class.
            if (Modifier.isStatic(moduleClass.getModifiers()) || moduleClass.getEnclosingClass() == null) {
                return moduleClass.newInstance();
            }
            Constructor<?> constructor = moduleClass.getDeclaredConstructor(moduleClass.getEnclosingClass());
            constructor.setAccessible(true);
            return constructor.newInstance(path);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + moduleClass, e);
        }
    }

    /** Ends the scope that a path's view was inflated in. */
    public static void destroyScope(View view) {
        // A scope that is already destroyed is left as it is.
        MortarScope scope = MortarScope.getScope(view.getContext());
        if (!scope.isDestroyed()) {
            scope.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        View current = mContainer.getChildAt(0);
        // The current view first gets a chance to consume back. Otherwise Flow pops one path, and
        // when only one path is left the platform default runs.
        if (current instanceof HandlesBack && ((HandlesBack) current).onBackPressed()) {
            return;
        }
        if (!mFlow.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bundle services write their state into the same outState that the history goes into.
        BundleServiceRunner.getBundleServiceRunner(this).onSaveInstanceState(outState);
        ArrayList<Parcelable> saved = new ArrayList<>();
        // Every path in the history must be one that the injected parceler can wrap here and
        // unwrap in onCreate.
        for (Iterator<Object> iterator = mFlow.getHistory().reverseIterator(); iterator.hasNext(); ) {
            saved.add(mParceler.wrap(iterator.next()));
        }
        outState.putParcelableArrayList(KEY_HISTORY, saved);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityLifecycleOwner.onResume();
        // Posts resume and pause on the default EventBus together with whether the screen is
        // interactive, so subscribers can tell a screen-off pause from an ordinary one.
        EventBus.getDefault().post(new ResumeEvent(isScreenOn()));
    }

    @Override
    public void onPause() {
        super.onPause();
        mActivityLifecycleOwner.onPause();
        EventBus.getDefault().post(new PauseEvent(isScreenOn()));
    }

    private boolean isScreenOn() {
        return ((PowerManager) getSystemService(POWER_SERVICE)).isInteractive();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mActivityOnResultOwner.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mActionBarOwner.dropView(this);
        mActivityOnResultOwner.dropView(this);
        mActivityLifecycleOwner.dropView(this);
        // The current view's scope ends on every destroy, rotation included, since the view is
        // rebuilt. The activity scope is kept unless the activity is finishing, so re-creation
        // finds it again by name.
        if (mContainer.getChildCount() > 0) {
            destroyScope(mContainer.getChildAt(0));
        }
        if (isFinishing()) {
            mActivityScope.destroy();
        }
        super.onDestroy();
    }

    /**
     * Supplies what the delete-all-panels menu item runs; passing null turns the item off.
     */
    public void setDeleteAllPanelsAction(Action0 action) {
        mDeleteAllPanelsAction = action;
    }

    @Override
    public void setMenu(final ActionBarOwner.MenuAction action) {
        if (action != null) {
            // Each call appends another item; in this class only inflateMenu clears the menu.
            mToolbar.getMenu().add(action.title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    action.action.call();
                    return true;
                }
            });
        }
    }

    @Override
    public void setNavigation(int imageResourceID, View.OnClickListener listener) {
        // A resource id of 0 removes the navigation icon.
        if (imageResourceID != 0) {
            mToolbar.setNavigationIcon(imageResourceID);
        } else {
            mToolbar.setNavigationIcon(null);
        }
        mToolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mToolbar.setTitle(title);
    }

    @Override
    public void showToolbar(boolean show) {
        mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setToolBarColor(int color) {
        // The argument is a color resource id, not a color value, and 0 leaves the current color
        // unchanged.
        if (color != 0) {
            mToolbar.setBackgroundColor(getResources().getColor(color));
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        // Window.setStatusBarColor requires API level 21 or later.
        if (color != 0) {
            getWindow().setStatusBarColor(getResources().getColor(color));
        }
    }

    @Override
    public void setTitleTextColor(int color) {
        if (color != 0) {
            mToolbar.setTitleTextColor(getResources().getColor(color));
        }
    }

    @Override
    public void inflateMenu(int menuId) {
        // The menu is cleared first so that one screen's items do not pile onto another's; an id
        // of 0 leaves the menu empty.
        mToolbar.getMenu().clear();
        if (menuId != 0) {
            mToolbar.inflateMenu(menuId);
        }
    }

    @Override
    public Context getContext() {
        // Returns this activity, so services looked up through the context go through the
        // getSystemService override above.
        return this;
    }
}
