/*
 * Defines the screen shown when there are no organizations: a path tied to the
 * pane_no_organizations layout and to its own module, with the action bar hidden both by
 * showActionbar and by the config it returns. The module lets NoOrganizationsView be injected on
 * top of the DaggerConfig graph, and the singleton presenter receives only the named Rx
 * transformer on top of whatever AnalyticsPresenter gets.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.NoOrganizationsView;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;

@Layout(R.layout.pane_no_organizations)
@WithModule(NoOrganizations.Module.class)
public class NoOrganizations  extends BasePath {

    public NoOrganizations() {
    }

    @Override
    public boolean showActionbar() { return false; }

    @Override
    public ActionBarOwner.Config getConfig() {
        return ActionBarOwner.Config.Builder.generateDefaultGreenToolBarBuilder()
                .setShowActionBar(false)
                .generate();
    }

    @dagger.Module(
            injects = NoOrganizationsView.class,
            addsTo = DaggerConfig.class,
            library = true)
    public class Module {
    }

    @Singleton
    public static class Presenter extends AnalyticsPresenter<NoOrganizationsView> {

        @Inject
        @Named("RX_TRANSFORMER")
        Observable.Transformer mTransformer;
    }
}
