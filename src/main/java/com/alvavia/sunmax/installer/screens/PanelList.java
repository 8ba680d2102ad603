/*
 * Defines the Flow path for a site's panel-location pane, with a module that supplies the row
 * adapter and a singleton presenter that feeds PanelListView. When a view is taken, the presenter
 * either returns to the latest Login entry, if no organization id was injected, or registers as a
 * site-data observer and loads. Each later put reloads, and dropping the view unregisters. A load
 * shows loading, clears the rows, passes every location in one list and ends with a done call or
 * an error call.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.recyclers.PanelListRowAdapter;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.PanelListView;

import dagger.Provides;

import flow.Flow;
import flow.History;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Subscriber;

/**
 * Flow path for the list of a site's panel locations, each with its panel or empty, with the rows to add one and to read how.
 */
@Layout(R.layout.pane_panel_list)
@WithModule(PanelList.Module.class)
public class PanelList extends BasePath {

    @Override
    public int getPathResourceName() {
        return R.string.panels;
    }

    @dagger.Module(injects = PanelListView.class, addsTo = DaggerConfig.class, library = true)
    public class Module {
        @Provides
        PanelListRowAdapter provideAdapter(@Named("SITE_DATA") SiteData siteData, DaggerConfig config) {
            // Builds a new adapter on each request from the named site data and the app config.
            return new PanelListRowAdapter(siteData, config);
        }
    }

    /**
     * Lists the panel locations of the site, and lists them again whenever the site data is reloaded.
     */
    @Singleton
    public static class Presenter extends AnalyticsPresenter<PanelListView> implements SiteData.Observer {
        @Inject @Named("SITE_DATA") SiteData mSiteData;
        @Inject @Named("ORGANIZATION_ID") String mOrganizationId;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Without a view there is nothing to navigate from or fill, so onLoad does nothing.
            if (!hasView()) {
                return;
            }
            // Without an organization the screen cannot work, so it returns to the most recent
            // Login entry in history.
            if (mOrganizationId == null) {
                History history = Flow.get(getView().getContext()).getHistory();
                // Walks history newest first, so the latest Login is restored; if history holds
                // none, no observer is added and nothing loads.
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
            // Registering before the first load means that any later site-data put calls load
            // again.
            mSiteData.addObserver(this);
            load();
        }

        @Override
        public void dropView(PanelListView view) {
            // Runs even when onLoad returned before adding the observer, and stops puts from
            // reloading a view that is gone.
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
            getView().onLoading();
            // Clearing first makes each reload replace the rows instead of adding to them.
            getView().onClearData();
            // toList gathers all locations, so onNext runs once with the whole list before
            // onCompleted; an empty site gives one empty list. Each callback checks for the view,
            // because it may be dropped before the stream ends.
            mSiteData.panelLocations().toList().subscribe(new Subscriber<List<SiteData.PanelLocation>>() {
                @Override
                public void onCompleted() {
                    if (hasView()) {
                        getView().onDoneLoadingData();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (hasView()) {
                        getView().onPanelLoadError(e);
                    }
                }

                @Override
                public void onNext(List<SiteData.PanelLocation> rows) {
                    if (hasView()) {
                        // Hands the view its own copy of the list.
                        getView().onDataAvailable(new ArrayList<>(rows));
                    }
                }
            });
        }
    }
}
