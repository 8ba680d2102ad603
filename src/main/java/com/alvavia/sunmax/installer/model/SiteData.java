/*
 * Holds an in-memory copy of one installation site (its design, gateways, panel arrays, panels and
 * endruns) and turns it into list rows, a pixel layout and a MAC-to-device-type index. readSite
 * sends five requests and fills one fresh SiteData from their results, then emits it once all have
 * answered. updateSite copies that result into the live object through put, which notifies
 * registered observers. Each add or delete call looks up the active organization when subscribed
 * and sends one request. On success it starts updateSite in the background, so observers see the
 * change only after the reload lands.
 */
package com.alvavia.sunmax.installer.model;

import android.support.v4.util.Pair;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.networking.StreamContentIntoArrayType;
import com.alvavia.sunmax.installer.networking.StreamContentIntoType;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.util.SSOLogin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func5;

/**
 * Instances are mutable and shared. Getters return the stored collections themselves, and put
 * swaps whole field references, so a caller holding an old list keeps seeing the old data until it
 * reads the getter again after a put.
 */
public class SiteData {
    /**
     * Codes stored in the MAC index and returned by deviceTypeForMac. DEVICE_TYPE_NONE means the
     * address was never registered while the site was loading.
     */
    public static final int DEVICE_TYPE_NONE = 0;
    public static final int DEVICE_TYPE_PANEL = 1;
    public static final int DEVICE_TYPE_GATEWAY = 2;
    public static final int DEVICE_TYPE_ENDRUN = 3;

    /**
     * List row for one endrun: it pairs the endrun with a view mode so a list can show it normally
     * or in its delete state. endruns() creates these rows and never changes the mode afterwards.
     */
    public static class EndrunLocation {
        /**
         * Values for mViewMode. Nothing in this class switches them, so callers change the state
         * with setViewMode.
         */
        public static final int VIEW_MODE_NORMAL = 1;
        public static final int VIEW_MODE_DELETE_ENDRUN = 2;

        Endrun mEndrun;
        int mViewMode;

        /**
         * Every new row starts in normal mode, and endruns() relies on this default instead of
         * setting a mode itself.
         */
        public EndrunLocation() {
            mViewMode = VIEW_MODE_NORMAL;
        }

        public Endrun getEndrun() {
            return mEndrun;
        }

        public void setEndrun(final Endrun endrun) {
            mEndrun = endrun;
        }

        public int getViewMode() {
            return mViewMode;
        }

        public void setViewMode(final int viewMode) {
            mViewMode = viewMode;
        }
    }

    /**
     * List row for one gateway, built by gateways(), which renames the gateway before wrapping it.
     */
    public static class GatewayLocation {
        /**
         * Values for mViewMode: the row is either shown plainly or marked for deletion.
         */
        public static final int VIEW_MODE_NORMAL = 1;
        public static final int VIEW_MODE_DELETE_GATEWAY = 2;

        Gateway mGateway;
        int mViewMode;

        /**
         * New rows start in normal mode, and gateways() leaves them in that mode.
         */
        public GatewayLocation() {
            mViewMode = VIEW_MODE_NORMAL;
        }

        public Gateway getGateway() {
            return mGateway;
        }

        public void setGateway(final Gateway gateway) {
            mGateway = gateway;
        }

        public int getViewMode() {
            return mViewMode;
        }

        public void setViewMode(final int viewMode) {
            mViewMode = viewMode;
        }
    }

    /**
     * Row model for one panel location. It carries the model location, the panel mounted there (if
     * any), and the array and grid ids that deletePanelLocation needs to build its request. Not
     * the same type as com.alvavia.sunmax.installer.model.PanelLocation, which is why that one is
     * always written fully qualified.
     */
    public static class PanelLocation {
        /**
         * The three states are a plain row, a row asking to delete the mounted panel, and a row
         * asking to delete the location itself. The last one needs mArrayId and mGridId, because
         * deletePanelLocation sends both.
         */
        public static final int VIEW_MODE_NORMAL = 1;
        public static final int VIEW_MODE_DELETE_PANEL = 2;
        public static final int VIEW_MODE_DELETE_LOCATION = 3;

        /**
         * Location from the array model; deletePanelLocation sends its id.
         */
        com.alvavia.sunmax.installer.model.PanelLocation mLocation;
        /**
         * First panel grouped under this location's id when panelLocations() built the row, or
         * null when none matched.
         */
        Panel mPanel;
        /**
         * Id of the array that owns this location's grid, copied from the pair that
         * panelLocations() builds.
         */
        String mArrayId;
        /**
         * Id of the grid holding the location; deletePanelLocation sends it along with the array
         * id.
         */
        String mGridId;
        int mViewMode;

        public PanelLocation() {
            mViewMode = VIEW_MODE_NORMAL;
        }

        /**
         * Get location associated with this PanelLocation object
         */
        public com.alvavia.sunmax.installer.model.PanelLocation getLocation() {
            return mLocation;
        }

        public void setLocation(final com.alvavia.sunmax.installer.model.PanelLocation location) {
            mLocation = location;
        }

        /**
         * Get panel associated with this location (or null, if no panel is associated with location)
         */
        public Panel getPanel() {
            return mPanel;
        }

        public void setPanel(final Panel panel) {
            mPanel = panel;
        }

        public String getArrayId() {
            return mArrayId;
        }

        public void setArrayId(final String arrayId) {
            mArrayId = arrayId;
        }

        public String getGridId() {
            return mGridId;
        }

        public void setGridId(final String gridId) {
            mGridId = gridId;
        }

        public int getViewMode() {
            return mViewMode;
        }

        public void setViewMode(final int viewMode) {
            mViewMode = viewMode;
        }
    }

    /**
     * put calls this synchronously on the thread that called put, after every field has been
     * replaced. The argument is the receiving instance, not the data that was passed in.
     */
    public interface Observer {
        void onSiteDataPut(SiteData newData);
    }

    private Site mSite;
    private Design mDesign;
    /**
     * Maps a MAC address to device type codes. It is a multimap, so one address can collect
     * several codes, and deviceTypeForMac warns when that happens.
     */
    private Multimap<String, Integer> mMacAddressMap;
    private List<Gateway> mGateways;
    /**
     * Arrays keyed by id. readSite and addPanelArray keep it in step with mPanelArraysByName.
     */
    private ListMultimap<String, PanelArray> mPanelArrays;
    /**
     * Arrays keyed by name. After readSite it holds a TreeMap, so panelLayout and panelLocations
     * walk the arrays in name order.
     */
    private Map<String, PanelArray> mPanelArraysByName;
    private List<Panel> mPanels;
    /**
     * Panels grouped by their panel_location id, so the panel mounted at a location can be found
     * without scanning mPanels.
     */
    private ListMultimap<String, Panel> mPanelsByLocation;
    private List<Endrun> mEndruns;
    /**
     * Listeners for put. They are not part of the site data, so put never copies or clears them.
     */
    private List<Observer> mObservers;

    /**
     * Starts with empty data, so getters return empty collections rather than null before the
     * first load. The MAC index starts as a mutable ArrayListMultimap because readSite's callbacks
     * write into it through addDeviceType.
     */
    public SiteData() {
        mSite = new Site();
        mDesign = new Design();
        mMacAddressMap = ArrayListMultimap.create();
        mGateways = ImmutableList.of();
        mPanelArrays = ImmutableListMultimap.of();
        mPanelArraysByName = Collections.emptyMap();
        mPanels = ImmutableList.of();
        mPanelsByLocation = ImmutableListMultimap.of();
        mEndruns = ImmutableList.of();
        mObservers = new ArrayList<>();
    }

    /**
     * With non-null data, put copies references, so both objects share the same collections
     * afterwards. With null, every field is reset to empty. Observers are then told in
     * registration order. Because the observer list is left out of the copy, a SiteData freshly
     * built by readSite can be swapped in without losing listeners.
     */
    public void put(SiteData newData) {
        if (newData == null) {
            mSite = new Site();
            mDesign = new Design();
            mGateways = ImmutableList.of();
            mPanelArrays = ImmutableListMultimap.of();
            mPanelArraysByName = Collections.emptyMap();
            mPanels = ImmutableList.of();
            mPanelsByLocation = ImmutableListMultimap.of();
            mEndruns = ImmutableList.of();
            mMacAddressMap = ImmutableListMultimap.of();
        } else {
            mSite = newData.mSite;
            mDesign = newData.mDesign;
            mGateways = newData.mGateways;
            mPanelArrays = newData.mPanelArrays;
            mPanelArraysByName = newData.mPanelArraysByName;
            mPanels = newData.mPanels;
            mPanelsByLocation = newData.mPanelsByLocation;
            mEndruns = newData.mEndruns;
            mMacAddressMap = newData.mMacAddressMap;
        }

        // Notification comes after all nine fields are set, so an observer never sees a mix of old
        // and new data.
        for (Observer o : mObservers) {
            o.onSiteDataPut(this);
        }
    }

    /**
     * An observer added twice is called twice on each put. removeObserver drops only one
     * occurrence per call.
     */
    public void addObserver(Observer obs) { mObservers.add(obs); }

    public void removeObserver(Observer obs) { mObservers.remove(obs); }

    /**
     * Builds a new SiteData for the given site from five requests that start when the result is
     * subscribed. Each request's callback writes its part into the shared siteData. A failure in
     * the design, gateway, array or panel request ends the stream with that error. An endrun
     * failure is logged and turned into false, so the site still loads without endruns.
     */
    public static Observable<SiteData> readSite(final Site site,
                                                final sunMaxService service,
                                                final String orgID,
                                                final Observable.Transformer applySchedulers) {

        // Every callback below writes into this one object, so its fields fill in as responses
        // arrive. It is complete only when zip fires.
        final SiteData siteData = new SiteData();
        siteData.setSite(site);

        // The design JSON is parsed into one Design object. compose(applySchedulers) runs each
        // request on the schedulers the caller supplied.
        Observable<Boolean> gotDesign = service.getDesign(orgID, site.getId())
                .flatMap(new StreamContentIntoType<Design>(new ObjectMapper(), Design.class))
                .map(new Func1<Design, Boolean>() {
                    @Override
                    public Boolean call(Design design) {
                        siteData.setDesign(design);

                        return true;
                    }
                })
                .compose(applySchedulers);

        // toList gathers all parsed gateways into one list, so the callback runs once per load,
        // even when the list is empty.
        Observable<Boolean> gotGateways = service.getGateways(orgID, site.getId())
                .flatMap(new StreamContentIntoArrayType<Gateway>(new ObjectMapper(), Gateway.class))
                .toList()
                .map(new Func1<List<Gateway>, Boolean>() {
                    @Override
                    public Boolean call(List<Gateway> gateways) {
                        // Gateways are stored in reverse response order. gateways() numbers them
                        // in stored order, so the last gateway the server returned becomes
                        // "Gateway 1".
                        siteData.setGateways(Lists.reverse(gateways));
                        // Each gateway MAC is registered as a gateway device. The panel and endrun
                        // callbacks also write to the index, which is why addDeviceType is
                        // synchronized.
                        for (Gateway gateway : gateways) {
                            siteData.addDeviceType(gateway.getMac_address(), DEVICE_TYPE_GATEWAY);
                        }

                        return true;
                    }
                })
                .compose(applySchedulers);

        Observable<Boolean> gotArrays = service.getArrays(orgID, site.getId())
                .flatMap(new StreamContentIntoArrayType<PanelArray>(new ObjectMapper(), PanelArray.class))
                .toList()
                .map(new Func1<List<PanelArray>, Boolean>() {
                    @Override
                    public Boolean call(List<PanelArray> panelArrays) {
                        // Two indexes are built together: one by id for lookups, and one by name,
                        // sorted, for display order.
                        final ListMultimap<String, PanelArray> arrays = ArrayListMultimap.create();
                        final TreeMap<String, PanelArray> arraysByName = new TreeMap<>();


                        for (PanelArray panelArray : panelArrays) {
                            String panelArrayName = panelArray.getName();
                            // The first array with a given name wins. A later array with the same
                            // name is logged and left out of both indexes. For example, names A,
                            // B, A keep only the first A and B.
                            if (arraysByName.containsKey(panelArrayName)) {
                                Log.i("SiteData",
                                        "!!! Ignoring duplicate array '" + panelArrayName + "'");
                            } else {
                                arrays.put(panelArray.getId(), panelArray);
                                arraysByName.put(panelArrayName, panelArray);
                            }
                        }

                        siteData.setPanelArrays(arrays);
                        siteData.setPanelArraysByName(arraysByName);

                        return true;
                    }
                })
                .compose(applySchedulers);

        // Each panel is registered as a panel device and grouped under its panel_location id.
        // Several panels at one id stay in arrival order, and panelLocations() shows only the
        // first of them.
        Observable<Boolean> gotPanels = service.getPanels(orgID, site.getId())
                .flatMap(new StreamContentIntoArrayType<Panel>(new ObjectMapper(), Panel.class))
                .toList()
                .map(new Func1<List<Panel>, Boolean>() {
                    @Override
                    public Boolean call(List<Panel> panels) {
                        ListMultimap<String, Panel> panelsByLocation = ArrayListMultimap.create();

                        for (Panel panel : panels) {
                            siteData.addDeviceType(panel.getMi_mac_address(), DEVICE_TYPE_PANEL);

                            panelsByLocation.put(panel.getPanel_location(), panel);
                        }

                        siteData.setPanels(panels);
                        siteData.setPanelsByLocation(panelsByLocation);

                        return true;
                    }
                })
                .compose(applySchedulers);

        // Endruns are stored in response order, and their MACs are registered as endrun devices.
        Observable<Boolean> gotEndruns = service.getEndruns(orgID, site.getId())
                .flatMap(new StreamContentIntoArrayType<Endrun>(new ObjectMapper(), Endrun.class))
                .toList()
                .map(new Func1<List<Endrun>, Boolean>() {
                    @Override
                    public Boolean call(List<Endrun> endruns) {
                        siteData.setEndruns(endruns);
                        for (Endrun endrun : endruns) {
                            siteData.addDeviceType(endrun.getMac_address(), DEVICE_TYPE_ENDRUN);
                        }

                        return true;
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable e) {
                        Log.e("SiteData", "Error reading endruns", e);
                        return false;
                    }
                })
                .compose(applySchedulers);

        // zip fires once the slowest of the five sources has emitted, then emits the filled
        // siteData. The five flags themselves are never examined.
        return Observable.zip(gotDesign, gotGateways, gotArrays, gotPanels, gotEndruns, new Func5<Boolean, Boolean, Boolean, Boolean, Boolean, SiteData>() {
            @Override
            public SiteData call(Boolean gotDesign, Boolean gotGateways, Boolean gotArrays,
                                 Boolean gotPanels, Boolean gotEndruns) {
                return siteData;
            }
        });
    }


    /**
     * Reloads the site held in mSite at the moment of the call. When the reload arrives, put
     * copies it into this object and notifies observers. If the reload fails, nothing is put and
     * the error goes to the subscriber instead.
     */
    public Observable<Boolean> updateSite(final sunMaxService service,
                                          final String organizationID,
                                          final Observable.Transformer applySchedulers) {
        return readSite(mSite, service, organizationID, applySchedulers).map(new Func1<SiteData, Boolean>() {
            @Override
            public Boolean call(SiteData siteDataResult) {
                SiteData.this.put(siteDataResult);

                return true;
            }
        });
    }

    public void setSite(Site site) { mSite = site; }

    public Site getSite() { return mSite; }

    public void setDesign(Design design) { mDesign = design; }

    public Design getDesign() { return mDesign; }

    /**
     * Read from the current Design, which is replaced whenever put or setDesign runs.
     */
    public String getStatus() { return mDesign.getStatus(); }

    public void setGateways(List<Gateway> gateways) { mGateways = gateways; }

    public List<Gateway> getGateways() { return mGateways; }

    public void setPanelArrays(ListMultimap<String, PanelArray> arrays) { mPanelArrays = arrays; }

    public ListMultimap<String, PanelArray> getPanelArrays() { return mPanelArrays; }

    /**
     * Returns the id of whichever array the id-keyed multimap yields first, or null when there are
     * no arrays. With several arrays this follows the multimap's iteration order, which need not
     * be name order.
     */
    public String getDefaultPanelArrayID() {
        if (mPanelArrays == null || mPanelArrays.size() == 0) {
            return null;
        }

        PanelArray defaultArray = mPanelArrays.values().iterator().next();

        return defaultArray.getId();
    }

    /**
     * Accepts only a TreeMap, so the stored name index stays sorted by name.
     */
    public void setPanelArraysByName(TreeMap<String, PanelArray> arrays) {
        mPanelArraysByName = arrays;
    }

    public Map<String, PanelArray> getPanelArraysByName() { return mPanelArraysByName; }

    /**
     * Adds the array to both indexes. A second array with an existing name replaces the first one
     * in the name index, while both stay in the id index under their own ids.
     */
    public void addPanelArray(PanelArray array) {
        mPanelArrays.put(array.getId(), array);
        mPanelArraysByName.put(array.getName(), array);
    }

    public void setPanels(List<Panel> panels) { mPanels = panels; }

    public List<Panel> getPanels() { return mPanels; }

    public void setPanelsByLocation(ListMultimap<String, Panel> panels) { mPanelsByLocation = panels; }

    public ListMultimap<String, Panel> getPanelsByLocation() { return mPanelsByLocation; }

    public void setEndruns(List<Endrun> endruns) { mEndruns = endruns; }

    public List<Endrun> getEndruns() {
        return mEndruns;
    }


    /**
     * Counts every array under every id through values(), so a single array is enough for true.
     */
    public boolean hasPanelArrays() {
        return mPanelArrays.values().size() > 0;
    }

    /**
     * Returns true as soon as any location in any grid of any array holds no panel. Returns false
     * when every location is filled or when there are no arrays.
     */
    public boolean hasEmptyPanelLocations() {
        for (PanelArray panelArray : mPanelArrays.values()) {
            for (Grid grid : panelArray.getGrid()) {
                for (com.alvavia.sunmax.installer.model.PanelLocation location : grid.getPanel_locations()) {
                    if (location.getPanel() == null) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * Linear scan comparing each gateway's MAC with equals, so only an exact, case-sensitive match
     * counts. A null list gives false.
     */
    public boolean hasGatewayWithMac(String mac) {
        if (mGateways != null) {
            for (Gateway gateway : mGateways) {
                if (gateway.getMac_address().equals(mac)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same exact-match scan over the loaded panels, comparing getMi_mac_address.
     */
    public boolean hasPanelWithMac(String mac) {
        if (mPanels != null) {
            for (Panel panel : mPanels) {
                if (panel.getMi_mac_address().equals(mac)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same exact-match scan over the loaded endruns, comparing getMac_address.
     */
    public boolean hasEndrunWithMac(String mac) {
        if (mEndruns != null) {
            for (Endrun endrun : mEndruns) {
                if (endrun.getMac_address().equals(mac)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Synchronized because readSite's gateway, panel and endrun callbacks all write here. The
     * multimap keeps every call, so registering the same address twice stores two entries.
     */
    public synchronized void addDeviceType(String address, Integer type) {
        Log.i("SiteData", this + ".addDeviceType: " + address + " -> " + type);

        mMacAddressMap.put(address, type);
    }

    /**
     * Returns the first code stored for the address, or DEVICE_TYPE_NONE when there is none. For
     * example, if a MAC was added as a gateway (2) and then as a panel (1), the stored codes are
     * [2, 1]. A warning is logged and 2 is returned; which code comes first depends on which
     * readSite callback ran first.
     */
    public int deviceTypeForMac(String address) {
        // Guava's multimap get returns an empty collection, not null, for an unknown key, so the
        // size and isEmpty calls below need no null check.
        Collection<Integer> values = mMacAddressMap.get(address);

        Log.i("SiteData", this + ".found " + values.size() + " matches for mac " + address);

        if (values.isEmpty()) {
            return DEVICE_TYPE_NONE;
        }

        if (values.size() > 1) {
            Log.w("SiteData", "multiple device types for address '" + address + "'");
        }

        return values.iterator().next();
    }


    /**
     * Creates the gateway on the server for the current site. On completion it starts a background
     * reload that refreshes this object and notifies observers. The returned stream carries the
     * server response, and its completion does not wait for the reload to finish.
     */
    public Observable<Response> addGateway(final Gateway gateway, final DaggerConfig config) {
        // The organization id is read each time the stream is subscribed, so a retry after login
        // uses whichever organization is active at that point.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final String organizationID = config.getActiveOrganization().getId();

                subscriber.onNext(organizationID);
                subscriber.onCompleted();
            }
        })
                .flatMap(new Func1<String, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(final String organizationID) {
                        final sunMaxService service = config.getService();
                        final Observable.Transformer applySchedulers = config.applySchedulers();

                        // mSite is read when this flatMap runs, that is, once per subscription and
                        // again on each retry.
                        Observable<Response> createGateway =
                                service.createGateway(organizationID, mSite.getId(), gateway)
                                        .doOnCompleted(new Action0() {
                                            @Override
                                            public void call() {
                                                updateSite(service, organizationID, applySchedulers)
                                                        .subscribe(new Subscriber<Boolean>() {
                                                            @Override
                                                            public void onCompleted() {
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                            }

                                                            @Override
                                                            public void onNext(Boolean complete) {
                                                            }
                                                        });
                                            }
                                        })
                                        .compose(applySchedulers);

                        return createGateway;
                    }
                })
                .retryWhen(SSOLogin.retryWithLogin(config));
    }

    /**
     * Follows the same flow as addGateway, deleting by the gateway's id. The passed gateway is
     * read only for that id.
     */
    public Observable<Response> deleteGateway(final Gateway gateway, final DaggerConfig config) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final String organizationID = config.getActiveOrganization().getId();

                subscriber.onNext(organizationID);
                subscriber.onCompleted();
            }
        })
                .flatMap(new Func1<String, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(final String organizationID) {
                        final Observable.Transformer applySchedulers = config.applySchedulers();
                        final sunMaxService service = config.getService();

                        Observable<Response> deleteGateway =
                                service.deleteGateway(organizationID, mSite.getId(), gateway.getId())
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        updateSite(service, organizationID, applySchedulers)
                                                .subscribe(new Subscriber<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                    @Override
                                                    public void onNext(Boolean complete) {
                                                    }
                                                });
                                    }
                                })
                                .compose(applySchedulers);

                        return deleteGateway;
                    }
                })
                .retryWhen(SSOLogin.retryWithLogin(config));
    }

    /**
     * Deletes every gateway the server lists for the site, not only those loaded here. It fetches
     * the list, starts one delete per gateway without waiting for earlier ones, and reloads once
     * all have completed. With no gateways, the stream completes without items and still reloads.
     * One failed delete fails the whole stream and skips the reload.
     */
    public Observable<Boolean> deleteAllGateways(final DaggerConfig config) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final String organizationID = config.getActiveOrganization().getId();

                subscriber.onNext(organizationID);
                subscriber.onCompleted();
            }
        })
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final String organizationID) {
                        final Observable.Transformer applySchedulers = config.applySchedulers();
                        final sunMaxService service = config.getService();

                        Observable<Boolean> deleteGateways =
                                service.getGateways(organizationID, mSite.getId())
                                .flatMap(new StreamContentIntoArrayType<Gateway>(new ObjectMapper(), Gateway.class))
                                .flatMap(new Func1<Gateway, Observable<?>>() {
                                    @Override
                                    public Observable<Response> call(final Gateway gateway) {
                                        return service.deleteGateway(organizationID,
                                                                     mSite.getId(),
                                                                     gateway.getId());
                                    }
                                })
                                // each deleted gateway is reported as true, as the type promises
                                .map(new Func1<Object, Boolean>() {
                                    @Override
                                    public Boolean call(Object response) {
                                        return Boolean.TRUE;
                                    }
                                })
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        updateSite(service,
                                                   organizationID,
                                                   applySchedulers)
                                                .subscribe(new Subscriber<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                    @Override
                                                    public void onNext(Boolean complete) {
                                                    }
                                                });
                                    }
                                })
                                .compose(applySchedulers);

                        return deleteGateways;
                    }
                })
                .retryWhen(SSOLogin.retryWithLogin(config));
    }


    /**
     * A non-null locationID is written into the panel immediately, when addPanel is called, not
     * when the stream is subscribed. With null, the panel keeps whatever location it already had.
     * Creation, reload and retry then follow the same flow as addGateway.
     */
    public Observable<Response> addPanel(final Panel panel,
                                         final String locationID,
                                         final DaggerConfig config) {
        if (locationID != null) {
            panel.setPanel_location(locationID);
        }

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final String organizationID = config.getActiveOrganization().getId();

                subscriber.onNext(organizationID);
                subscriber.onCompleted();
            }
        })
                .flatMap(new Func1<String, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(final String organizationID) {
                        final Observable.Transformer applySchedulers = config.applySchedulers();

                        final sunMaxService service = config.getService();

                        Observable<Response> createPanel = service.createPanel(organizationID,
                                                                               mSite.getId(),
                                                                               panel)
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        updateSite(service, organizationID, applySchedulers)
                                                .subscribe(new Subscriber<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                    @Override
                                                    public void onNext(Boolean complete) {
                                                    }
                                                });
                                    }
                                })
                                .compose(applySchedulers);

                        return createPanel;
                    }
                })
                .retryWhen(SSOLogin.retryWithLogin(config));
    }

    /**
     * Deletes one panel by its id, then reloads in the background exactly as addGateway does.
     */
    public Observable<Response> deletePanel(final Panel panel, final DaggerConfig config) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final String organizationID = config.getActiveOrganization().getId();

                subscriber.onNext(organizationID);
                subscriber.onCompleted();
            }
        })
                .flatMap(new Func1<String, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(final String organizationID) {
                        final Observable.Transformer applySchedulers = config.applySchedulers();
                        final sunMaxService service = config.getService();

                        Observable<Response> deletePanel =
                                service.deletePanel(organizationID, mSite.getId(), panel.getId())
                                        .doOnCompleted(new Action0() {
                                            @Override
                                            public void call() {
                                                updateSite(service, organizationID, applySchedulers)
                                                        .subscribe(new Subscriber<Boolean>() {
                                                            @Override
                                                            public void onCompleted() {
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                            }

                                                            @Override
                                                            public void onNext(Boolean complete) {
                                                            }
                                                        });
                                            }
                                        })
                                        .compose(applySchedulers);

                        return deletePanel;
                    }
                })
                .retryWhen(SSOLogin.retryWithLogin(config));
    }

    /**
     * Needs the array id, grid id and model location set on panelLocation, as panelLocations()
     * sets them. These are read at subscription, so changing them before subscribing changes the
     * request.
     */
    public Observable<Response> deletePanelLocation(final PanelLocation panelLocation,
                                                    final DaggerConfig config) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final String organizationID = config.getActiveOrganization().getId();

                subscriber.onNext(organizationID);
                subscriber.onCompleted();
            }
        })
                .flatMap(new Func1<String, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(final String organizationID) {
                        final Observable.Transformer applySchedulers = config.applySchedulers();
                        final sunMaxService service = config.getService();

                        Observable<Response> deletePanelLocation =
                                service.deletePanelLocation(organizationID,
                                                            mSite.getId(),
                                                            panelLocation.getArrayId(),
                                                            panelLocation.getGridId(),
                                                            panelLocation.getLocation().getId())
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        updateSite(service, organizationID, applySchedulers)
                                                .subscribe(new Subscriber<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                    @Override
                                                    public void onNext(Boolean complete) {
                                                    }
                                                });
                                    }
                                })
                                .compose(applySchedulers);

                        return deletePanelLocation;
                    }
                })
                .retryWhen(SSOLogin.retryWithLogin(config));
    }

    /**
     * Collects panel ids from the loaded array model at call time. Panels added later, or known
     * only to the server, are not deleted, and a retry resends the same ids.
     */
    public Observable<Boolean> deleteAllPanels(final DaggerConfig config) {
        final ArrayList<String> panels = new ArrayList<>();

        // Each location holding a panel id contributes that id. Empty locations are skipped, so
        // the list can be empty.
        for (PanelArray panelArray : mPanelArrays.values()) {
            for (Grid grid : panelArray.getGrid()) {
                for (final com.alvavia.sunmax.installer.model.PanelLocation location : grid.getPanel_locations()) {
                    if (location.getPanel() != null) {
                        panels.add(location.getPanel());
                    }
                }
            }
        }

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final String organizationID = config.getActiveOrganization().getId();

                subscriber.onNext(organizationID);
                subscriber.onCompleted();
            }
        })
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final String organizationID) {
                        final Observable.Transformer applySchedulers = config.applySchedulers();
                        final sunMaxService service = config.getService();

                        // Deletes run in parallel. reduce folds all the responses into one true,
                        // so subscribers get a single item; with no panels the seed alone is
                        // emitted, and doOnCompleted triggers the reload either way.
                        Observable<Boolean> deletePanels =
                                Observable.from(panels)
                                .flatMap(new Func1<String, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(String panelID) {
                                        // getSite() is read for each delete, so it targets
                                        // whatever site this object holds when the request is
                                        // built.
                                        return service.deletePanel(organizationID,
                                                                   getSite().getId(),
                                                                   panelID);
                                    }
                                })
                                .reduce((Object) Boolean.TRUE, new Func2<Object, Object, Object>() {
                                    @Override
                                    public Object call(Object o, Object o2) {
                                        return Boolean.TRUE;
                                    }
                                })
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        updateSite(service, organizationID, applySchedulers)
                                                .subscribe(new Subscriber<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                    @Override
                                                    public void onNext(Boolean complete) {
                                                    }
                                                });
                                    }
                                })
                                .compose(applySchedulers);

                        return deletePanels;
                    }
                })
                .retryWhen(SSOLogin.retryWithLogin(config));
    }


    /**
     * Creates the endrun on the server and reloads in the background on success. A failure in the
     * reload is dropped, like in the other add and delete calls.
     */
    public Observable<Response> addEndrun(final Endrun endrun,
                                          final DaggerConfig config) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final String organizationID = config.getActiveOrganization().getId();

                subscriber.onNext(organizationID);
                subscriber.onCompleted();
            }
        })
                .flatMap(new Func1<String, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(final String organizationID) {
                        final Observable.Transformer applySchedulers = config.applySchedulers();
                        final sunMaxService service = config.getService();

                        Observable<Response> createEndrun = service.createEndrun(organizationID,
                                                                                 mSite.getId(),
                                                                                 endrun)
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        updateSite(service, organizationID, applySchedulers)
                                                .subscribe(new Subscriber<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                    @Override
                                                    public void onNext(Boolean complete) {
                                                    }
                                                });
                                    }
                                })
                                .compose(applySchedulers);

                        return createEndrun;
                    }
                })
                .retryWhen(SSOLogin.retryWithLogin(config));
    }

    /**
     * Deletes one endrun by its id, then reloads in the background exactly as deleteGateway does.
     */
    public Observable<Response> deleteEndrun(final Endrun endrun, final DaggerConfig config) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final String organizationID = config.getActiveOrganization().getId();

                subscriber.onNext(organizationID);
                subscriber.onCompleted();
            }
        })
                .flatMap(new Func1<String, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(final String organizationID) {
                        final Observable.Transformer applySchedulers = config.applySchedulers();
                        final sunMaxService service = config.getService();

                        Observable<Response> deleteEndrun =
                                service.deleteEndrun(organizationID, mSite.getId(), endrun.getId())
                                        .doOnCompleted(new Action0() {
                                            @Override
                                            public void call() {
                                                updateSite(service, organizationID, applySchedulers)
                                                        .subscribe(new Subscriber<Boolean>() {
                                                            @Override
                                                            public void onCompleted() {
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                            }

                                                            @Override
                                                            public void onNext(Boolean complete) {
                                                            }
                                                        });
                                            }
                                        })
                                        .compose(applySchedulers);

                        return deleteEndrun;
                    }
                })
                .retryWhen(SSOLogin.retryWithLogin(config));
    }


    /**
     * Computes screen positions for all arrays, in name order, and emits one pair: the overall
     * bounds and the ordered list of header and panel displays. Vertical position rowY runs
     * through all arrays: each array adds its header height, and each grid row adds its y offset.
     * After each row, rowY drops to the lowest panel bottom when that is further down.
     */
    public Observable<Pair<PanelDisplay.ArrayMetaData, ArrayList<Display>>> panelLayout(final DisplayMetrics metrics) {
        // Without a name index the stream completes with no item. An empty index instead yields
        // one pair with default bounds and an empty list.
        return mPanelArraysByName == null
               ? Observable.empty()
               : Observable.from(mPanelArraysByName.values()).toList().map(new Func1<List<PanelArray>, Pair<PanelDisplay.ArrayMetaData, ArrayList<Display>>>() {
                   @Override
                   public Pair<PanelDisplay.ArrayMetaData, ArrayList<Display>> call(List<PanelArray> panelArray) {
                       Pair<PanelDisplay.ArrayMetaData, ArrayList<Display>> panelDisplay = null;

                       if (panelArray != null) {
                           PanelDisplay.ArrayMetaData arrayMetaData = new PanelDisplay.ArrayMetaData();
                           ArrayList<Display> locations = new ArrayList<>();

                           // rowY is never reset between arrays, so each array is drawn below the
                           // previous one.
                           int rowY = 0;
                           for (final PanelArray array : panelArray) {
                               int defaultXPadding = 0;
                               int rowXRight = 0;
                               // Labels count up within one array across all its rows. For
                               // example, array A with rows of 3 and 2 panels gives labels A1 to
                               // A5, and the next array starts again at 1.
                               int panelLabelCounter = 1;
                               PanelArrayDisplay panelArrayDisplay = PanelArrayDisplay.generatePanelArrayDisplay(metrics,
                                       array.getId(),
                                       "Array " + array.getName(),
                                       rowXRight,
                                       rowY);
                               // The header's height pushes everything after it down, and the
                               // header goes first in the list so it is drawn above its rows.
                               rowY += panelArrayDisplay.getHeight();
                               locations.add(panelArrayDisplay);

                               for (Grid row : array.getGrid()) {
                                   // applyDimension with COMPLEX_UNIT_DIP multiplies by the screen
                                   // density, and the int cast drops the fraction. For example, an
                                   // offset of 10 at density 2.0 moves rowY down 20 pixels.
                                   int pixelsPerMeter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                                                        row.getY_offset(),
                                                                                        metrics);
                                   rowY += pixelsPerMeter;

                                   // Tracks the lowest bottom edge in this row, so the next row
                                   // starts below the tallest panel.
                                   int rowMaxHeight = 0;

                                   // each row starts again at the left edge
                                   rowXRight = defaultXPadding;
                                   for (int i = 0, j = row.getPanel_locations().size();
                                           i < j; i++) {
                                       final com.alvavia.sunmax.installer.model.PanelLocation panel =
                                               row.getPanel_locations().get(i);
                                       final PanelDisplay panelDisplayResult = PanelDisplay.
                                               generatePanelDisplay(metrics,
                                                                    panel,
                                                                    array.getName() + panelLabelCounter,
                                                                    rowXRight,
                                                                    rowY);

                                       // The next panel starts where this one ends. If each
                                       // display spans 50 pixels from its given x, a row gives
                                       // right edges of 50, 100 and 150.
                                       rowXRight = panelDisplayResult.getRight();
                                       if (rowMaxHeight < panelDisplayResult.getBottom()) {
                                           rowMaxHeight = panelDisplayResult.getBottom();
                                       }
                                       // The bounds are the largest right and bottom edges over
                                       // all panels of all arrays. Header displays are not
                                       // counted.
                                       if (arrayMetaData.maxWidth < rowXRight) {
                                           arrayMetaData.maxWidth = rowXRight;
                                       }
                                       if (arrayMetaData.maxHeight < panelDisplayResult.getBottom()) {
                                           arrayMetaData.maxHeight = panelDisplayResult.getBottom();
                                       }

                                       panelLabelCounter++;
                                       locations.add(panelDisplayResult);
                                   }
                                   // rowY only moves down. For example, rowY 120 with panel
                                   // bottoms up to 170 becomes 170, while bottoms that all stay
                                   // above 120 leave it unchanged.
                                   if (rowY < rowMaxHeight) {
                                       rowY = rowMaxHeight;
                                   }
                               }

                           }

                           panelDisplay = new Pair<>(arrayMetaData, locations);

                       }

                       return panelDisplay;
                   }
                });
    }

    /**
     * Emits one row per location in every grid of every array, with arrays in name order. Each row
     * is tagged with its array and grid ids and the panel recorded at that location. All sources
     * are in-memory lists subscribed on the calling thread, so rows come out in array, grid,
     * location order.
     */
    public Observable<PanelLocation> panelLocations() {
        return mPanelArraysByName == null
               ? Observable.empty()
               : Observable.from(mPanelArraysByName.values())
                   .flatMap(new Func1<PanelArray, Observable<Pair<Grid, String>>>() {
                       @Override
                       public Observable<Pair<Grid, String>> call(final PanelArray panelArray) {
                           return Observable.from(panelArray.getGrid())
                                   .map(new Func1<Grid, Pair<Grid, String>>() {
                                       @Override
                                       public Pair<Grid, String> call(Grid grid) {
                                           // Pairs the grid with its array's id so the next step
                                           // can set mArrayId on each row.
                                           return new Pair<>(grid, panelArray.getId());
                                       }
                                   });
                       }
                   })
                   .flatMap(new Func1<Pair<Grid, String>, Observable<PanelLocation>>() {
                       @Override
                       public Observable<PanelLocation> call(final Pair<Grid, String> gridIDPair) {
                           return Observable.from(gridIDPair.first.getPanel_locations())
                               .map(new Func1<com.alvavia.sunmax.installer.model.PanelLocation, PanelLocation>() {
                            @Override
                            public PanelLocation call(final com.alvavia.sunmax.installer.model.PanelLocation panelLocation) {
                                final PanelLocation result = new PanelLocation();
                                result.setLocation(panelLocation);
                                // The location id is looked up in mPanelsByLocation when the row
                                // is mapped. An empty list means no panel, and with several panels
                                // only the first one is used.
                                final List<Panel> closestPanels = mPanelsByLocation.get(panelLocation.getId());
                                result.setPanel(closestPanels.size() > 0 ? closestPanels.get(0) : null);
                                result.setArrayId(gridIDPair.second);
                                result.setGridId(gridIDPair.first.getId());

                                return result;
                            }
                        });
                       }
                   });
    }

    /**
     * Names each gateway "Gateway 1", "Gateway 2" and so on in stored order, calling setName on
     * the stored objects themselves, so the names stay in mGateways. The counter lives in the
     * single Func1 built per call, so subscribing twice to the same returned stream continues the
     * numbering where the first subscription stopped.
     */
    public Observable<GatewayLocation> gateways() {
        return mGateways == null
               ? Observable.empty()
               : Observable.from(mGateways)
                   .map(new Func1<Gateway, GatewayLocation>() {
                       int count = 0;
                       @Override
                       public GatewayLocation call(final Gateway gateway) {
                           count++;
                           gateway.setName("Gateway " + count);
                           final GatewayLocation result = new GatewayLocation();
                           result.setGateway(gateway);

                           return result;
                       }
                   });
    }

    /**
     * Wraps each stored endrun in a row in normal view mode, in stored order, which is the order
     * of the server's response. Unlike gateways(), the endruns are not renamed.
     */
    public Observable<EndrunLocation> endruns() {
        return mEndruns == null
               ? Observable.empty()
               : Observable.from(mEndruns)
                   .map(new Func1<Endrun, EndrunLocation>() {
                       int count = 0;
                       @Override
                       public EndrunLocation call(final Endrun endrun) {
                           count++;
                           final EndrunLocation result = new EndrunLocation();
                           result.setEndrun(endrun);

                           return result;
                       }
                   });
    }
}
