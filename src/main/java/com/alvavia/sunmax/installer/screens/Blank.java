/*
 * Defines an empty screen with no action bar or config, laid out from pane_blank. Its module only
 * lets the graph inject BlankView, and its presenter receives the DaggerConfig through field
 * injection.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.BlankView;

import javax.inject.Inject;
import javax.inject.Singleton;

@Layout(R.layout.pane_blank)
@WithModule(Blank.Module.class)
public class Blank extends BasePath {

    @Override
    public boolean showActionbar() {
        return false;
    }

    @Override
    public ActionBarOwner.Config getConfig() {
        return null;
    }

    /**
     * Declares no provider methods; library = true keeps the graph from rejecting it for unused
     * bindings, and addsTo places it on top of DaggerConfig.
     */
    @dagger.Module(
            addsTo = DaggerConfig.class,
            injects = BlankView.class,
            library = true
    )
    public class Module {
    }

    @Singleton
    public static class Presenter extends AnalyticsPresenter<BlankView> {
        @Inject
        DaggerConfig mDaggerConfig;
    }
}
