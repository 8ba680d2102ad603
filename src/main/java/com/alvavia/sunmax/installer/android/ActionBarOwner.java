/*
 * Keeps a Config describing the toolbar and pushes it to whichever Activity facade is attached.
 * setConfig stores the config and applies it at once when a view is present; otherwise onLoad
 * applies it when the view arrives, so setConfig may come before or after the view is attached.
 * Config.accept turns resource IDs, title and listener into facade calls, and Config.Builder
 * assembles configs from presets or an existing config.
 */
package com.alvavia.sunmax.installer.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alvavia.sunmax.installer.R;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.Presenter;
import mortar.bundler.BundleService;

import rx.functions.Action0;

/**
 * Owns the action bar for the current activity. Relies on a facade presented
 * by the UI to insulate it from the details of menu items, buttons, and
 * interactions.
 */
public class ActionBarOwner extends Presenter<ActionBarOwner.Activity> {

    /**
     * Null until setConfig is called, which makes onLoad and update do nothing.
     */
    private Config config;

    @Inject
    ActionBarOwner() {
    }

    /**
     * Mortar calls this when a view is taken; it applies a config that was set while no view was
     * attached.
     */
    @Override public void onLoad(Bundle savedInstanceState) {
        if (config != null) update();
    }

    /**
     * Applies at once only if a view is attached; otherwise the config waits for onLoad. Passing
     * null makes later updates do nothing.
     */
    public void setConfig(Config config) {
        this.config = config;
        update();
    }

    public Config getConfig() { return config; }

    /**
     * Hands Mortar the bundle service for the facade's context, the hook Presenter uses for state
     * saving.
     */
    @Override
    protected BundleService extractBundleService(Activity view) {
        return BundleService.getBundleService(view.getContext());
    }

    /**
     * Both checks are needed because accept dereferences the facade and is called on the config
     * itself.
     */
    private void update() {
        if (hasView() && config != null) {
            config.accept(getView());
        }
    }



    /** Facade that the action bar uses to communicate with the view. */
    public interface Activity {
        void setMenu(MenuAction action);
        void setNavigation(int imageResourceID, View.OnClickListener listener);
        void setTitle(CharSequence title);
        void showToolbar(boolean show);
        /**
         * The colour methods receive colour resource IDs such as R.color.white, not resolved
         * colour values.
         */
        void setToolBarColor(int color);
        void setStatusBarColor(int color);
        void setTitleTextColor(int color);
        void inflateMenu(int menuId);
        Context getContext();
    }

    /**
     * a pair of title & action so that the view doesn't have to deal with
     * unpacking
     */
    public static class MenuAction {
        public final CharSequence title;
        public final Action0 action;

        public MenuAction(CharSequence title, Action0 action) {
            this.title = title;
            this.action = action;
        }
    }

    /**
     * Returns the attached facade, or null while none is attached.
     */
    public Activity getActivity(){
        return getView();
    }

    /**
     * Value object for communicating ActionBar state to the UI facade.
     * Instances also provide {@link #withAction} to return a new instance
     * with the same title, default colors and a different action.
     */
    public static class Config {
        public final int toolBarColorResourceID;
        public final int statusBarColorResourceID;
        /**
         * 0 means no menu, yet accept still passes it to inflateMenu on a visible bar.
         */
        private final int menuResourceID;
        private final int titleResource;
        public final CharSequence title;
        public final MenuAction action;
        /**
         * When false, accept hides the toolbar, clears the title and skips colour, menu and
         * navigation, but still sets the status bar colour.
         */
        private boolean showActionBar;
        private int navigationResourceImgID;
        private View.OnClickListener listener;
        private String pathName;

        /**
         * Example: Config("Jobs", a) makes accept show the toolbar, set white title text "Jobs",
         * colour it colorPrimary, inflate menu 0, set navigation 0 with a null listener and colour
         * the status bar colorPrimaryDark.
         */
        public Config(CharSequence title, MenuAction action) {
            this(
                    0,
                    title,
                    R.color.colorPrimary,
                    R.color.colorPrimaryDark,
                    action,
                    0,
                    true,0,null);
        }

        public Config(int titleResource, CharSequence title, int toolBarResourceID, final int statusBarColorResource,
                MenuAction action, int menuId, boolean showActionBar, int navigationResourceImgID,
                View.OnClickListener listener) {
            this.titleResource = titleResource;
            this.title = title;
            this.action = action;
            this.toolBarColorResourceID = toolBarResourceID;
            this.statusBarColorResourceID = statusBarColorResource;
            this.menuResourceID = menuId;
            this.showActionBar = showActionBar;
            this.navigationResourceImgID = navigationResourceImgID;
            this.listener = listener;
        }

        /**
         * Applies visibility first, then title, then toolbar colour, menu and navigation, and the
         * status bar colour last.
         */
        public void accept(Activity activity) {
            if (showActionBar) activity.showToolbar(true);
            else activity.showToolbar(false);

            // A non-zero title resource wins over the literal title and is resolved through the
            // facade's context.
            if (showActionBar && titleResource != 0) {
                activity.setTitleTextColor(R.color.white);
                activity.setTitle(activity.getContext().getResources().getString(titleResource));
            }
            else if (showActionBar && title != null){
                activity.setTitleTextColor(R.color.white);
                activity.setTitle(title);
            }
            else activity.setTitle("");

            // A hidden bar leaves the facade's current menu and navigation untouched.
            if (showActionBar ) {
                activity.setToolBarColor(toolBarColorResourceID);
                activity.inflateMenu(menuResourceID);
                activity.setNavigation(navigationResourceImgID, listener);
            }
            activity.setStatusBarColor(statusBarColorResourceID);
        }

        /**
         * Only the title carries over; colours, visibility and the rest take the two-argument
         * constructor's defaults.
         */
        public Config withAction(MenuAction action) {
            return new Config(title, action);
        }

        /**
         * Unset ints stay 0 and showActionBar stays false, so a plain new Builder yields a hidden
         * bar unless setShowActionBar(true) is called.
         */
        public static class Builder {
            int toolBarColorResourceID;
            int statusBarColorResourceID;
            int titleResourceID;
            int menuResourceID;
            boolean showActionBar;
            String title;
            int navigationResourceID;
            View.OnClickListener listener;

            public Builder() {

            }

            /**
             * The title becomes a String, so styling in a CharSequence title is dropped, and the
             * config's action is not copied.
             */
            public Builder(Config config) {
                this.showActionBar = config.showActionBar;
                this.toolBarColorResourceID = config.toolBarColorResourceID;
                this.statusBarColorResourceID = config.statusBarColorResourceID;
                this.titleResourceID = config.titleResource;
                this.menuResourceID = config.menuResourceID;
                this.title = config.title != null ? config.title.toString() : null;
                navigationResourceID = config.navigationResourceImgID;
                listener = config.listener;
            }

            public static Builder generateDefaultGreenToolBarBuilder(){
                return new Builder()
                        .setToolBarColorResourceID(R.color.colorPrimary)
                        .setStatusBarColorResourceID(R.color.colorPrimaryDark)
                        .setShowActionBar(true);
            }

            public static Builder generateDefaultGreenToolBarWithDefaultMenu(){
                return generateDefaultGreenToolBarBuilder()
                        .setMenuResourceID(R.menu.default_menu);
            }

            public static Builder generateSecondaryToolBarBuilder(){
                return new Builder()
                        .setToolBarColorResourceID(R.color.colorSecondary)
                        .setStatusBarColorResourceID(R.color.colorSecondaryDark)
                        .setShowActionBar(true);
            }

            public static Builder generateTransparentToolBarBuilder() {
                return new Builder()
                        .setToolBarColorResourceID(R.color.transparent)
                        .setStatusBarColorResourceID(R.color.colorPrimaryDark)
                        .setShowActionBar(true);
            }
            /**
             * Starts from the transparent preset and overrides only the status bar colour.
             */
            public static Builder generateTransparentToolBarBuilerWithLoginBlueTitle() {
                return generateTransparentToolBarBuilder()
                        .setStatusBarColorResourceID(R.color.endGradient);
            }

            public Builder setToolBarColorResourceID(int toolBarColorResourceID) {
                this.toolBarColorResourceID = toolBarColorResourceID;
                return this;
            }

            public Builder setStatusBarColorResourceID(int statusBarColorResourceID) {
                this.statusBarColorResourceID = statusBarColorResourceID;
                return this;
            }

            public Builder setTextTitleStringResourceID(int titleResourceID) {
                this.titleResourceID = titleResourceID;
                return this;
            }

            public Builder setTextTitle(String title){
                this.title = title;
                return this;
            }

            public Builder setMenuResourceID(int menuResourceID) {
                this.menuResourceID = menuResourceID;
                return this;
            }

            public Builder setShowActionBar(boolean showActionBar) {
                this.showActionBar = showActionBar;
                return this;
            }

            public Builder setNavigationResourceID(int navigationResourceID) {
                this.navigationResourceID = navigationResourceID;
                return this;
            }

            public Builder setNavigationListener(View.OnClickListener listener){
                this.listener = listener;
                return this;
            }

            /**
             * Always builds a config with a null MenuAction; each call returns a new Config, so
             * one builder can produce several.
             */
            public Config generate() {

                return new Config(titleResourceID,title, toolBarColorResourceID, statusBarColorResourceID, null, menuResourceID,
                        showActionBar,
                        navigationResourceID,
                        listener);
            }
        }
    }

    /**
     * library = true lets Dagger accept the bindings here even when nothing in the graph consumes
     * them.
     */
    @dagger.Module(library = true)
    static public class ActionBarModule {
        /**
         * Singleton scope gives every injection within the graph the same owner, so a config set
         * anywhere reaches the shared view.
         */
        @Singleton
        @Provides
        ActionBarOwner provideActionBarOwner() {
            return new ActionBarOwner();
        }

        /**
         * Unscoped, so each injection gets a fresh builder and one caller's changes don't reach
         * another.
         */
        @Provides @Named("DEFAULT_GREEN_TOOLBAR") Config.Builder generateDefaultGreenToolBarBuilder() {
            return Config.Builder.generateDefaultGreenToolBarBuilder();
        }

        @Provides @Named("DEFAULT_TRANSPARENT_TOOLBAR") Config.Builder generateDefaultTransparentToolBarBuilder() {
            return Config.Builder.generateTransparentToolBarBuilder();
        }

    }
}
