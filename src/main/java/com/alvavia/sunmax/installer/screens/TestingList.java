/*
 * Defines the testing screen, which polls a site's gateways, panels and endruns every ten seconds
 * and hands them to TestingListView as one ordered list. The nested Module supplies a tick stream
 * and three network streams. Each network stream looks up the active organization id on
 * subscription, calls the service with the injected site id, maps the response into model objects
 * and retries through the SSO login helper. Once loaded, the Presenter sets the toolbar title and
 * subscribes a Polling subscriber to the ticks. Each tick runs UpdateData, which loads gateways,
 * then panels, then endruns, and then builds the list; a pause event ends a Polling subscriber and
 * a resume event starts a new one.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.events.PauseEvent;
import com.alvavia.sunmax.installer.events.ResumeEvent;
import com.alvavia.sunmax.installer.model.Endrun;
import com.alvavia.sunmax.installer.model.Gateway;
import com.alvavia.sunmax.installer.model.Panel;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.model.SystemTestVisitable;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.networking.StreamContentIntoArrayType;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.util.SSOLogin;
import com.alvavia.sunmax.installer.view.TestingListView;

import dagger.Provides;

import flow.Flow;
import flow.History;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * WithModule attaches Module to this screen, and Layout names the layout used for its view.
 */
@WithModule(TestingList.Module.class)
@Layout(R.layout.pane_testing_list_view)
public class TestingList extends BasePath {

    @Override
    public boolean showActionbar() {
        return true;
    }

    @Override
    public int getPathResourceName() {
        return R.string.testing_title;
    }

    /**
     * addsTo lets these providers draw on bindings from DaggerConfig, such as SITE_ID and
     * RX_TRANSFORMER. library = true keeps providers that nothing requests from being reported.
     */
    @dagger.Module (
            addsTo = DaggerConfig.class,
            injects = TestingListView.class,
            library = true
    )
    public class Module {

        // The stream emits 0 at once, then 1, 2, 3 and so on every ten seconds (at 0 s, 10 s, 20
        // s), and never completes, so it ends only when its subscriber unsubscribes. The
        // transformer wraps the whole tick stream, so any scheduling it sets decides where the
        // ticks arrive.
        @Provides @Named("REFRESH_OBSERVABLE")
        Observable<Long> getObservable(@Named("RX_TRANSFORMER") Observable.Transformer transformer) {
            return Observable
                    .interval(0, 10, TimeUnit.SECONDS)
                    .compose(transformer);
        }

        // Calling this method does no network work. The work starts on each subscription, and
        // UpdateData subscribes again on every tick. Errors from either stage go to retryWhen with
        // SSOLogin.retryWithLogin, which decides whether to subscribe again from the organization
        // lookup.
        @Provides @Named("GATEWAY_OBSERVABLE")
        Observable<Gateway> provideGateway(
                @Named("SITE_ID") final String siteID,
                final DaggerConfig daggerConfig,
                @Named("RX_TRANSFORMER") final Observable.Transformer transformer
        ){
            // The organization id is read inside OnSubscribe, so it is read again on every
            // subscription and every retry instead of once when the stream is built.
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> sub) {
                    String organizationId = daggerConfig.getActiveOrganization().getId();
                    sub.onNext(organizationId);
                    sub.onCompleted();
                }
            }).flatMap(new Func1<String, Observable<Gateway>>() {
                @Override
                public Observable<Gateway> call(String organizationId) {
                    // The service is fetched from the config on each emission instead of being
                    // captured up front. StreamContentIntoArrayType, built with a fresh
                    // ObjectMapper, maps the response into a stream of Gateway objects.
                    sunMaxService sunMaxService = daggerConfig.getService();
                    return sunMaxService.getGateways(organizationId, siteID)
                            .flatMap(new StreamContentIntoArrayType(
                                    new ObjectMapper(),
                                    Gateway.class)
                            )
                            .compose(transformer);
                }
            }).retryWhen(SSOLogin.retryWithLogin(daggerConfig));
        }

        // This is the same pipeline as provideGateway, but it calls getPanels and yields Panel
        // objects, which UpdateData groups by sequence letter.
        @Provides @Named("PANEL_DETAILS_OBSERVABLE")
        Observable<Panel> providePanelDetails(
                @Named("SITE_ID") final String siteID,
                final DaggerConfig daggerConfig,
                @Named("RX_TRANSFORMER") final Observable.Transformer transformer
                ) {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> sub) {
                    String organizationId = daggerConfig.getActiveOrganization().getId();
                    sub.onNext(organizationId);
                    sub.onCompleted();
                }
            }).flatMap(new Func1<String, Observable<Panel>>() {
                @Override
                public Observable<Panel> call(String organizationId) {
                    sunMaxService sunMaxService = daggerConfig.getService();
                    return sunMaxService.getPanels(organizationId, siteID)
                            .flatMap(new StreamContentIntoArrayType(
                                    new ObjectMapper(),
                                    Panel.class)
                            )
                            .compose(transformer);
                }
            }).retryWhen(SSOLogin.retryWithLogin(daggerConfig));
        }

        // This is the same pipeline again for endruns, which UpdateData groups by panel array.
        @Provides @Named("ENDRUN_DETAILS_OBSERVABLE")
        Observable<Endrun> provideEndrunDetails(
                @Named("SITE_ID") final String siteID,
                final DaggerConfig daggerConfig,
                @Named("RX_TRANSFORMER") final Observable.Transformer transformer
        ) {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> sub) {
                    String organizationId = daggerConfig.getActiveOrganization().getId();
                    sub.onNext(organizationId);
                    sub.onCompleted();
                }
            }).flatMap(new Func1<String, Observable<Endrun>>() {
                @Override
                public Observable<Endrun> call(String organizationId) {
                    sunMaxService sunMaxService = daggerConfig.getService();
                    return sunMaxService.getEndruns(organizationId, siteID)
                            .flatMap(new StreamContentIntoArrayType(
                                            new ObjectMapper(),
                                            Endrun.class)
                            )
                            .compose(transformer);
                }
            }).retryWhen(SSOLogin.retryWithLogin(daggerConfig));
        }
    }

    public static class Presenter extends AnalyticsPresenter<TestingListView> {

        @Inject ActionBarOwner mActionBar;
        @Inject @Named("REFRESH_OBSERVABLE") Observable<Long> mIntervalObservable;
        @Inject @Named("GATEWAY_OBSERVABLE") Observable<Gateway> mGatewayObservable;
        @Inject @Named("PANEL_DETAILS_OBSERVABLE") Observable<Panel> mPanelDetailsObservable;
        @Inject @Named("ENDRUN_DETAILS_OBSERVABLE") Observable<Endrun> mEndrunDetailsObservable;

        @Inject @Named("SITE_DATA") SiteData mSiteData;
        @Inject @Named("ORGANIZATION_ID") String mOrganizationId;

        @Inject @Named("DEFAULT_GREEN_TOOLBAR") ActionBarOwner.Config.Builder mToolbarBuilder;
        @Inject ActionBarOwner mActionBarOwner;

        /**
         * onLoad creates this object. Polling checks it for null and stops itself when it is
         * missing.
         */
        UpdateData mData;

        public Presenter() {
        }

        /**
         * This handler runs on the main thread once onLoad has registered the presenter. Each
         * resume subscribes a new Polling, which gets tick 0 at once and loads fresh data.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onResumeEvent(ResumeEvent e) {
            startIntervalObservable();
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            mData = new UpdateData();
            // When this branch is taken, the toolbar is not set, polling does not start and the
            // presenter is not registered for resume events.
            if(mOrganizationId == null) {
                // No organization selected: go back to the most recent login screen
                History h = Flow.get(getView().getContext()).getHistory();
                // reverseIterator walks from the newest history entry backwards, so the most
                // recent Login entry wins.
                for(Iterator<Object> it = h.reverseIterator(); it.hasNext();) {
                    Object entry = it.next();
                    if(entry instanceof Login) {
                        Flow.get(getView().getContext()).set(entry);
                        return;
                    }
                }
                // With no Login in the history, the screen stays as it is and loads no data.
                return;
            }

            // The title is the testing string on its own, or that string followed by ": " and the
            // site name when a site is present.
            String title = getView().getContext().getString(R.string.testing);
            if(mSiteData.getSite() != null)
                title += ": " + mSiteData.getSite().getName();
            ActionBarOwner.Config config = mToolbarBuilder.setTextTitle(title).generate();
            mActionBarOwner.setConfig(config);

            // Registration happens only on this path, so only a fully loaded presenter receives
            // resume events.
            EventBus.getDefault().register(this);

            // This is the first polling subscription. Later ones come from onResumeEvent.
            startIntervalObservable();
        }

        void startIntervalObservable() {
            // Each call subscribes a new Polling. The interval stream starts a separate timer for
            // every subscription.
            mIntervalObservable.subscribe(new Polling());
        }

        /**
         * One poll of the interval; public, so that the event bus may call its pause handler.
         */
        public class Polling extends Subscriber<Long> {
                /**
                 * The subscriber registers on the bus before its first tick, so a PauseEvent can
                 * reach it for as long as it runs.
                 */
                @Override
                public void onStart() {
                    EventBus.getDefault().register(this);
                }

                @Override
                public void onCompleted() {
                    EventBus.getDefault().unregister(this);
                }

                @Override
                public void onError(Throwable e) {
                    EventBus.getDefault().unregister(this);
                }

                @Override
                public void onNext(Long aLong) {
                    // A missing view or data holder ends polling and releases the bus
                    // registration, because no UI is left to take the results.
                    if(getView() == null || mData == null){
                        EventBus.getDefault().unregister(this);
                        unsubscribe();
                    } else {
                        // This shows the loading state, then starts the chain that loads gateways,
                        // then panels, then endruns.
                        getView().onLoadingData();
                        mData.loadGateways();
                    }
                }

                // onCompleted and onError are not called on unsubscribe, so pausing leaves the
                // bus here as well.
                @Subscribe
                public void onPauseEvent(PauseEvent e) {
                    EventBus.getDefault().unregister(this);
                    unsubscribe();
                }
        }

        /**
         * Holds the results of the latest load: gateways in arrival order, and panels and endruns
         * grouped by key in TreeMaps. A TreeMap iterates its keys in ascending order.
         */
        public class UpdateData {
            List<Gateway> mGatewayDetails = new ArrayList<>();
            TreeMap<String, ArrayList<Panel>> mPanelMap = new TreeMap<>();
            TreeMap<String, ArrayList<Endrun>> mEndrunMap = new TreeMap<>();

            public UpdateData() {
            }

            public void loadGateways() {
                // The gateway list is cleared when loading starts, before subscribing, while the
                // maps below are cleared on subscription.
                mGatewayDetails.clear();
                mGatewayObservable.subscribe(new Subscriber<Gateway>() {
                    @Override
                    public void onCompleted() {
                        // Panels load only after the gateway stream has ended.
                        loadPanels();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure with no organization id sends the user back to the latest
                        // Login, and if the history holds none, the chain stops here. Any other
                        // failure still moves on to panels, so the rest of the screen refreshes.
                        if(mOrganizationId == null) {
                            History h = Flow.get(getView().getContext()).getHistory();
                            for(Iterator<Object> it = h.reverseIterator(); it.hasNext();) {
                                Object entry = it.next();
                                if(entry instanceof Login) {
                                    Flow.get(getView().getContext()).set(entry);
                                    return;
                                }
                            }
                        } else {
                            loadPanels();
                        }
                    }

                    @Override
                    public void onNext(Gateway response) {
                        mGatewayDetails.add(response);
                    }
                });
            }

            public void loadPanels(){
                // The map is emptied as this subscription starts, just before the request, so each
                // load replaces the previous grouping.
                mPanelDetailsObservable.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mPanelMap.clear();
                    }
                }).subscribe(new Subscriber<Panel>() {
                    @Override
                    public void onCompleted() {
                        loadEndruns();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed panel request does not stop the chain. Endruns still load, and
                        // the list is built from whatever panels arrived.
                        loadEndruns();
                    }

                    @Override
                    public void onNext(Panel panelResult) {
                        // Panels are grouped by sequence letter. For example, panels A1, B1 and A2
                        // give {A=[A1, A2], B=[B1]}.
                        String arrayID = panelResult.getSequence_letter();
                        ArrayList<Panel> panels;
                        if (mPanelMap.containsKey(arrayID))
                            panels = mPanelMap.get(arrayID);
                        else {
                            panels = new ArrayList<Panel>();
                            mPanelMap.put(arrayID, panels);
                        }
                        panels.add(panelResult);
                    }
                });
            }

            public void loadEndruns(){
                mEndrunDetailsObservable.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mEndrunMap.clear();
                    }
                }).subscribe(new Subscriber<Endrun>() {
                    @Override
                    public void onCompleted() {
                        // Both completion and failure lead to setVisitables, so the view is
                        // updated even when the endrun request fails.
                        setVisitables();
                    }

                    @Override
                    public void onError(Throwable e) {
                        setVisitables();
                    }

                    @Override
                    public void onNext(Endrun endrunResult) {
                        // Endruns are grouped by panel array in the same way that panels are
                        // grouped by sequence letter.
                        String arrayID = endrunResult.getPanel_array();
                        ArrayList<Endrun> endruns;
                        if (mEndrunMap.containsKey(arrayID)) {
                            endruns = mEndrunMap.get(arrayID);
                        } else {
                            endruns = new ArrayList<>();
                            mEndrunMap.put(arrayID, endruns);
                        }
                        endruns.add(endrunResult);
                    }
                });
            }

            public void setVisitables(){
                // With no view, the results are not shown. The stored data stays until the next
                // load clears it.
                if (getView() != null) {
                    String string = getView().getContext().getString(R.string.gateway)+" ";
                    ArrayList<SystemTestVisitable> visitables = new ArrayList<>();
                    int idx = 0;
                    // Gateways are numbered in reverse order of arrival. For arrivals G1, G2 and
                    // G3, G3 gets the gateway label plus " 1", G2 " 2" and G1 " 3". The names are
                    // written into the Gateway objects themselves.
                    for(Gateway g : Lists.reverse(mGatewayDetails)){
                        ++idx;
                        g.setName(string + idx);
                        visitables.add(g);
                    }
                    // Endruns come after the gateways, in ascending order of panel array key, and
                    // each group keeps its arrival order.
                    for (ArrayList<Endrun> details : mEndrunMap.values()) {
                        for (Endrun e : details) {
                            visitables.add(e);
                        }
                    }
                    for (ArrayList<Panel> details : mPanelMap.values()) {
                        // Panels come last, grouped by ascending sequence letter and sorted by
                        // position within each group, so positions 3, 1, 2 become 1, 2, 3. The
                        // sort reorders the lists stored in the map itself.
                        Collections.sort(details, new Comparator<Panel>() {
                            @Override
                            public int compare(Panel t0, Panel t1) {
                                Integer one = t0.getPosition();
                                Integer two = t1.getPosition();
                                return one.compareTo(two);
                            }
                        });
                        for (Panel p : details) {
                            visitables.add(p);
                        }
                    }
                    // The first result set goes to onDataAvailable. Once the view reports that its
                    // data is set, later result sets go to onDataUpdate.
                    if (getView().isDataSet())
                        getView().onDataUpdate(visitables);
                    else getView().onDataAvailable(visitables);
                    // This ends the loading state that Polling.onNext started.
                    getView().onDoneLoadingData();
                }
            }
        }
    }

}
