/*
 * Holds the app-wide services and mutable session state and exposes them to Dagger as provider
 * methods. generateDefaults builds an instance: the constructor creates the CredentialsStore, then
 * a REST service with cookie handling and an SSO client are attached through setters. Credentials,
 * active organization, site data and regions change later through setters and readRegions.
 * Providers that aren't singletons read those fields at injection time. Observables pass through
 * applySchedulers so their work runs on an IO thread and results arrive on the Android main
 * thread.
 */
package com.alvavia.sunmax.installer;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.alvavia.ssolib.OrganizationApi;
import com.alvavia.ssolib.SsoApi;
import com.alvavia.ssolib.models.Organization;
import com.alvavia.ssolib.net.UbiquitiCookieStore;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.android.ActivityLifecycleOwner;
import com.alvavia.sunmax.installer.android.ActivityOnResultOwner;
import com.alvavia.sunmax.installer.android.ServiceOwner;
import com.alvavia.sunmax.installer.model.Credentials;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.model.User;
import com.alvavia.sunmax.installer.networking.SunMaxApiConnectionFactory;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.screens.Splash;
import com.alvavia.sunmax.installer.util.CookieStringGenerator;
import com.alvavia.sunmax.installer.util.CredentialsStore;
import com.alvavia.sunmax.installer.util.DateTimeDeserializer;

import dagger.Provides;

import flow.StateParceler;
import flow.path.Path;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import org.joda.time.DateTime;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@dagger.Module(
    injects = {MainActivity.class
        },
    includes = {
        ActionBarOwner.ActionBarModule.class,          // REGISTER YOUR OWNERS HERE
        ActivityOnResultOwner.ActivitResultModule.class,
        ServiceOwner.ServiceOwnerModule.class,
        ActivityLifecycleOwner.ActivityLifeCycleModule.class,
    },
    library = true
)
public class DaggerConfig {
    sunMaxService mSunMaxService;
    SsoApi mSsoApi;
    Organization mOrganization;
    Credentials mCredentials;
    // These start non-null, so REGIONS and SITE_DATA never provide null before data loads, and
    // getSiteID, setActiveSiteData and updateSiteDataObservable can read mSiteData without a null
    // check.
    Regions mRegions = new Regions();
    SiteData mSiteData = new SiteData();
    Application mApplication;
    Tracker mTracker;
    CredentialsStore mCredentialsStore;

    // The service and SSO client must be set here before the graph first requests them, because
    // those bindings are singletons and keep whatever the getters return at that moment.
    public static DaggerConfig generateDefaults(Application app) {
        DaggerConfig config = new DaggerConfig(app);
        // The backend.url system property overrides the built-in endpoint.
        String sunmaxUrl = System.getProperty("backend.url", "https://backend.example/api/sunmax/v2");
        config.setSunMaxService(generateSunmaxService(app, sunmaxUrl));
        config.setSsoApi(generateSsoApi());

        return config;
    }

    public static void configLogging(RestAdapter.Builder builder) {
        if (!"".equals("")) {
            builder.setLogLevel(RestAdapter.LogLevel.FULL)
                    .setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String msg) {
                            Log.i("retrofit", msg);
                        }
                    });
        }
    }

    public static sunMaxService generateSunmaxService(Context app, String host) {
        final UbiquitiCookieStore store = new UbiquitiCookieStore(app);
        final CookieManager manager = new CookieManager(store, CookiePolicy.ACCEPT_ALL);
        // Installing the manager as the JVM-wide default means java.net cookie handling elsewhere
        // in the process shares this store.
        CookieHandler.setDefault(manager);

        // Make OkHttpClient
        final OkHttpClient okClient = new OkHttpClient();
        // The same manager goes on OkHttp, so cookies from responses are saved into the store that
        // the request interceptor below reads.
        okClient.setCookieHandler(manager);
        okClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request());
            }
        });

        RestAdapter.Builder builder =
        new RestAdapter.Builder()
            .setEndpoint(host)
            .setClient(new OkClient(okClient))
            .setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    // Send the stored cookies with every request
                    CookieStringGenerator generator = new CookieStringGenerator();
                    // The header is rebuilt on every request from the store's current cookies, so
                    // cookies saved by a login take effect on the next call.
                    final String cookies = generator.generateCookieString(store.getCookies());
                    request.addHeader("Cookie", cookies);
                    request.addHeader("origin", "https://localhost");
                }
            });
        configLogging(builder);
        // Retrofit builds an implementation of the sunMaxService interface bound to the given
        // host.
        return builder.build().create(sunMaxService.class);
    }

    public static SsoApi generateSsoApi() {
        // The sso.url system property overrides the default SSO endpoint.
        return SsoApi.getNewSsoApiFromCustomUrl(System.getProperty("sso.url", "https://sso.example/api/sso/v1/"));
    }

    public DaggerConfig(Application app) {
        mApplication = app;
        // The store is ready as soon as the object exists, so the CredentialsStore binding is
        // never null.
        mCredentialsStore = new CredentialsStore(app);
    }

    public void setSunMaxService(sunMaxService service) {
        mSunMaxService = service;
    }

    public void setSsoApi(SsoApi ssoApi) {
        mSsoApi = ssoApi;
    }

    public void setCredentials(Credentials creds) {
        if (mCredentials == null) { // first time copy over value
            mCredentials = creds;
        } else { // keep the existing instance, copy over mutable members
            // Updating the existing object lets everything that already received it through the
            // Credentials binding see the new username and password.
            mCredentials.setUsername(creds.getUsername());
            mCredentials.setPassword(creds.getPassword());
        }
    }

    @Provides
    public Credentials getCredentials() {
        return mCredentials;
    }

    public void setActiveOrganization(Organization org) {
        mOrganization = org;
    }

    public Organization getActiveOrganization() {
        return mOrganization;
    }

    public void setActiveSiteData(SiteData siteData) {
        // The assert runs only when assertions are enabled; mSiteData is non-null from its
        // initializer in any case.
        assert (mSiteData != null);
        // This merges into the existing SiteData rather than replacing it, so objects that got
        // SITE_DATA earlier see the change.
        mSiteData.put(siteData);
    }

    @Provides
    DaggerConfig getConfig() {
        return this;
    }

    @Provides @Named("ORGANIZATIONS")
    public Observable<Organization> getOrganizations(@Named("RX_TRANSFORMER") Observable.Transformer transformer) {
        // A new OrganizationApi is built on every call, using the organizations.url system
        // property or the default.
        OrganizationApi api = new OrganizationApi(System.getProperty("organizations.url", "https://organizations.example/api/organizations/v1/"), new SunMaxApiConnectionFactory());
        // compose applies the injected transformer, so the request runs on IO and delivers on the
        // main thread.
        return api.getOrganizations().compose(transformer);
    }

    @Provides
    public CredentialsStore getCredentialsStore() { return mCredentialsStore;   }

    @Provides
    List<User> provideFriends(){
        return null;
    }

    @Provides @Singleton
    Gson provideGson(){
        // The DateTime adapter lets JSON date fields deserialize into Joda DateTime values.
        return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                .create();
    }

    @Provides @Singleton
    StateParceler provideParcer(Gson gson){
        return new GsonParceler(gson);
    }

    @Provides @Singleton
    public sunMaxService getService() {
        return mSunMaxService;
    }

    @Provides @Singleton
    public SsoApi getSsoApi() {
        return mSsoApi;
    }

    @Provides @Named("ORGANIZATION_ID")
    String getOrganizationID() { return (mOrganization == null) ? null : mOrganization.getId(); }

    @Provides @Named("REGIONS")
    public Regions getRegions() {
        return mRegions;
    }

    public void setRegions(Regions regions) {
        mRegions = regions;
    }

    @Provides @Named("SITE_DATA")
    public SiteData getSiteData() {
        return mSiteData;
    }

    public void readRegions() {
        // The fetch is asynchronous and uses the organization id current at call time. The method
        // returns before mRegions changes.
        Regions.read(getService(), getOrganizationID(), applySchedulers()).subscribe(new Subscriber<Regions>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch is only logged, and mRegions keeps its previous value.
                Log.e("DaggerConfig", "readRegions FAILED", e);
            }

            @Override
            public void onNext(Regions regions) {
                // This replaces the field instead of merging, so objects injected with REGIONS
                // earlier keep the old instance.
                mRegions = regions;
            }
        });
    }

    public Observable<Boolean> updateSiteDataObservable() {
        // With no site selected, the result emits true without touching the network.
        if (mSiteData.getSite() == null)
            return Observable.just(true);

        Observable<String> task = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> sub) {
                // This runs only on subscription and needs an active organization by then, because
                // getId() is called on it directly.
                String organizationID = getActiveOrganization().getId();
                sub.onNext(organizationID);
                sub.onCompleted();
            }
        });

        return task.flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String organizationID) {
                // updateSite receives the current organization id through getOrganizationID and
                // the same scheduler transformer as the other requests.
                return mSiteData.updateSite(getService(), getOrganizationID(), applySchedulers());
            }
        });
    }

    @Provides @Named("SITE_ID")
    String getSiteID() { return (mSiteData.getSite() == null) ? null : mSiteData.getSite().getId(); }

    @Provides
    Path getStarterPath() { return new Splash(); }

    @Provides @Named("RX_TRANSFORMER")
    public Observable.Transformer applySchedulers() {
        // Each call returns a new raw Transformer; callers cast the composed result back to their
        // own Observable type.
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                return ((Observable)observable)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }



    @Provides
    DisplayMetrics getMetrics() {
        // The metrics come from the application's resources, not from a particular activity.
        return mApplication.getResources().getDisplayMetrics();
    }

    @Provides @Named("ANALYTICS_STRING")
    String getAnalyticsString() {
        String s = null;
        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be populated.
            ApplicationInfo ai = mApplication.getPackageManager().getApplicationInfo(mApplication.getPackageName(), PackageManager.GET_META_DATA);
            // If the "analytics" entry or the metadata bundle is missing, or the lookup throws,
            // the method returns null.
            s = ai.metaData.getString("analytics");
        } catch (Exception x) {}
        return s;
    }

    @Provides
    Tracker getTracker(@Named("ANALYTICS_STRING") String trackerID) {
        // The tracker is created once per DaggerConfig, so trackerID matters only on the first
        // call.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mApplication);
            mTracker = analytics.newTracker(trackerID);
        }
        return mTracker;
    }
}
