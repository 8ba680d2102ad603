/*
 * Flow path for the splash screen, paired with a module that adds nothing but the SplashView
 * injection target, and a singleton presenter that hides the action bar on every load.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.SplashView;

import flow.path.Path;

import javax.inject.Inject;
import javax.inject.Singleton;

@WithModule(Splash.Module.class)
@Layout(R.layout.pane_splash)
public class Splash extends Path {

    /**
     * The module provides nothing itself; it only adds SplashView as an injection target on top of
     * the DaggerConfig graph.
     */
    @dagger.Module(injects = SplashView.class,
            addsTo = DaggerConfig.class,
            library = true) public class Module {

    }

    public Splash() {

    }

    @Singleton public static class Presenter extends AnalyticsPresenter<SplashView> {
        @Inject ActionBarOwner mActionBarOwner;

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The toolbar starts from the transparent builder with a blue title, and
            // setShowActionBar(false) hides the action bar on the splash screen.
            mActionBarOwner.setConfig(
                    ActionBarOwner.Config.Builder.generateTransparentToolBarBuilerWithLoginBlueTitle()
                            .setShowActionBar(false)
                            .generate());
        }
    }
}
