/*
 * Defines the Flow path for the drawn layout of a site's arrays, with an empty module and a
 * singleton presenter that feeds PanelLayoutView. When a view is taken, the presenter returns to
 * the latest Login entry if no organization id was injected; otherwise it registers as a site-data
 * observer and loads. Each put reloads, and dropping the view unregisters. A load turns the
 * loading state on, passes each layout that the site data builds from the display metrics, and
 * turns loading off when the stream ends either way.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.util.DisplayMetrics;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.Display;
import com.alvavia.sunmax.installer.model.PanelDisplay;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.PanelLayoutView;

import flow.Flow;
import flow.History;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Subscriber;

/**
 * Flow path for the drawn layout of a site's arrays, where a tap on an empty location scans a
 * panel for it.
 */
@Layout(R.layout.pane_panel_layout)
@WithModule(PanelLayout.Module.class)
public class PanelLayout extends BasePath {

    @Override
    public int getPathResourceName() {
        return R.string.panels;
    }

    /**
     * The module has no provides methods; it only lets PanelLayoutView be injected in a graph that
     * extends the app config.
     */
    @dagger.Module(injects = PanelLayoutView.class, addsTo = DaggerConfig.class, library = true)
    public class Module {
    }

    /**
     * Draws the arrays of the site, and draws them again whenever the site data is reloaded.
     */
    @Singleton
    public static class Presenter extends AnalyticsPresenter<PanelLayoutView> implements SiteData.Observer {
        @Inject @Named("SITE_DATA") SiteData mSiteData;
        @Inject @Named("ORGANIZATION_ID") String mOrganizationId;
        /**
         * An unqualified binding, handed to panelLayout on every load.
         */
        @Inject DisplayMetrics mMetrics;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (!hasView()) {
                return;
            }
            // Without an organization the screen cannot work, so it returns to the most recent
            // Login entry in history.
            if (mOrganizationId == null) {
                History history = Flow.get(getView().getContext()).getHistory();
                // Searches newest first, so the latest Login is restored; if history holds none,
                // nothing is registered or loaded.
                Iterator<Object> iterator = history.reverseIterator();
                while (iterator.hasNext()) {
                    Object entry = iterator.next();
                    if (entry instanceof Login) {
                        Flow.get(getView().getContext()).set(entry);
                        return;
                    }
                }
                return;
            }
            mSiteData.addObserver(this);
            load();
        }

        @Override
        public void dropView(PanelLayoutView view) {
            // Removes the observer even when onLoad returned before adding it, so puts stop
            // reloading once the view is gone.
            mSiteData.removeObserver(this);
            super.dropView(view);
        }

        @Override
        public void onSiteDataPut(SiteData newData) {
            load();
        }

        void load() {
            if (!hasView()) {
                return;
            }
            getView().displayLoading(true);
            // Each emission pairs array metadata (first) with the displays to draw (second), and
            // every one is passed on; unlike the list panes, a reload does not clear the view
            // first.
            mSiteData.panelLayout(mMetrics).subscribe(new Subscriber<Pair<PanelDisplay.ArrayMetaData, ArrayList<Display>>>() {
                @Override
                public void onCompleted() {
                    if (hasView()) {
                        getView().displayLoading(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed load only turns loading off; the error itself is not passed to the
                    // view.
                    if (hasView()) {
                        getView().displayLoading(false);
                    }
                }

                @Override
                public void onNext(Pair<PanelDisplay.ArrayMetaData, ArrayList<Display>> layout) {
                    if (hasView()) {
                        getView().onDataAvailable(layout.first, layout.second);
                    }
                }
            });
        }
    }
}
