/*
 * Defines the end-run list screen. The module gives the view a row adapter built from the site
 * data and config, and the presenter fills the view. onLoad sends the user back to a Login entry
 * when no organization id was injected; otherwise it registers as a site-data observer and loads.
 * Each load clears the view, gathers the end-runs into one list and hands it over. dropView
 * unregisters the observer.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.recyclers.EndrunListRowAdapter;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.EndrunListView;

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
 * Flow path for the list of a site's end-runs, with the rows to add one and to read how.
 */
@Layout(R.layout.pane_endrun_list)
@WithModule(EndrunList.Module.class)
public class EndrunList extends BasePath {

    @Override
    public int getPathResourceName() {
        return R.string.endruns;
    }

    @dagger.Module(injects = EndrunListView.class, addsTo = DaggerConfig.class, library = true)
    public class Module {
        @Provides
        EndrunListRowAdapter provideAdapter(@Named("SITE_DATA") SiteData siteData, DaggerConfig config) {
            return new EndrunListRowAdapter(siteData, config);
        }
    }

    /**
     * Lists the end-runs of the site, and lists them again whenever the site data is reloaded.
     */
    @Singleton
    public static class Presenter extends AnalyticsPresenter<EndrunListView> implements SiteData.Observer {
        @Inject @Named("SITE_DATA") SiteData mSiteData;
        @Inject @Named("ORGANIZATION_ID") String mOrganizationId;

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
                Iterator<Object> iterator = history.reverseIterator();
                while (iterator.hasNext()) {
                    Object entry = iterator.next();
                    if (entry instanceof Login) {
                        Flow.get(getView().getContext()).set(entry);
                        return;
                    }
                }
                // With no Login in history, the screen stays as it is, with no observer registered
                // and nothing loaded.
                return;
            }
            // Registered before the first load, so any later put of site data triggers a fresh
            // load.
            mSiteData.addObserver(this);
            load();
        }

        @Override
        public void dropView(EndrunListView view) {
            // Removed before the superclass drops the view, so site-data puts stop before the view
            // goes.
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
            // The view shows its loading state and empties its rows first, so the new list
            // replaces what the last load showed.
            getView().onLoading();
            getView().onClearData();
            // toList gathers every end-run into one list, so onNext runs at most once, followed by
            // onCompleted; on failure only onError runs.
            mSiteData.endruns().toList().subscribe(new Subscriber<List<SiteData.EndrunLocation>>() {
                @Override
                public void onCompleted() {
                    // Each callback checks hasView, because the result may arrive after the view
                    // was dropped.
                    if (hasView()) {
                        getView().onDoneLoadingData();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (hasView()) {
                        getView().onEndrunLoadError(e);
                    }
                }

                @Override
                public void onNext(List<SiteData.EndrunLocation> rows) {
                    if (hasView()) {
                        // Hands the view its own copy of the list the stream emitted.
                        getView().onDataAvailable(new ArrayList<>(rows));
                    }
                }
            });
        }
    }
}
