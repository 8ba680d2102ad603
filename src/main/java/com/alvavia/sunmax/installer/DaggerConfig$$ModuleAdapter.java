/*
 * Registers each @Provides method of DaggerConfig with the Dagger 1 object graph under a string
 * key, so the graph can resolve injections through plain method calls. getBindings gives the
 * BindingsGroup one adapter per provider method. Each adapter holds the module instance, and its
 * get() forwards to the matching method. Adapters whose method takes a parameter request that
 * parameter's binding by key in attach, report it in getDependencies and read it in get(), so the
 * linker must attach them before get() runs. Keys must match character for character between a
 * contribution and a request; for example, the RX_TRANSFORMER key is both provided by
 * ApplySchedulers and requested by GetOrganizations.
 */
package com.alvavia.sunmax.installer;

import android.util.DisplayMetrics;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.alvavia.ssolib.SsoApi;
import com.alvavia.ssolib.models.Organization;
import com.alvavia.sunmax.installer.model.Credentials;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.model.User;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.util.CredentialsStore;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.StateParceler;
import flow.path.Path;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A manifest of {@code @Provides} methods for {@link DaggerConfig}.
 */
public final class DaggerConfig$$ModuleAdapter extends ModuleAdapter<DaggerConfig> {
  /**
   * The "members/" prefix makes this a members-injection key, so the graph may inject
   * MainActivity's fields; it is the only entry point this module declares.
   */
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.MainActivity", };
  /**
   * Empty: the module asks for no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * These modules are installed along with this one, so their bindings join the same graph and can
   * satisfy or use these keys.
   */
  private static final Class<?>[] INCLUDES = {
      com.alvavia.sunmax.installer.android.ActionBarOwner.ActionBarModule.class,
      com.alvavia.sunmax.installer.android.ActivityOnResultOwner.ActivitResultModule.class,
      com.alvavia.sunmax.installer.android.ServiceOwner.ServiceOwnerModule.class,
      com.alvavia.sunmax.installer.android.ActivityLifecycleOwner.ActivityLifeCycleModule.class,
  };

  public DaggerConfig$$ModuleAdapter() {
    // The booleans mirror the module annotation: complete is true (its default) and library is
    // true. The INCLUDES order matches the includes list in the annotation.
    super(DaggerConfig.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Every adapter captures the same live DaggerConfig, so providers that return its fields
   * (credentials, regions, site data, ids) hand out whatever state the module holds when get() is
   * called.
   */
  @Override public void getBindings(BindingsGroup map, DaggerConfig module) {
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.model.Credentials", new GetCredentialsProvidesAdapter(module));
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.DaggerConfig", new GetConfigProvidesAdapter(module));
    // A @Named qualifier becomes a "@javax.inject.Named(value=...)/" prefix on the type key, which
    // keeps the three String bindings ORGANIZATION_ID, SITE_ID and ANALYTICS_STRING apart.
    map.contributeProvidesBinding("@javax.inject.Named(value=ORGANIZATIONS)/rx.Observable<com.alvavia.ssolib.models.Organization>", new GetOrganizationsProvidesAdapter(module));
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.util.CredentialsStore", new GetCredentialsStoreProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.List<com.alvavia.sunmax.installer.model.User>", new ProvideFriendsProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("flow.StateParceler", new ProvideParcerProvidesAdapter(module));
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.networking.sunMaxService", new GetServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.alvavia.ssolib.SsoApi", new GetSsoApiProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", new GetOrganizationIDProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=REGIONS)/com.alvavia.sunmax.installer.model.Regions", new GetRegionsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", new GetSiteDataProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=SITE_ID)/java.lang.String", new GetSiteIDProvidesAdapter(module));
    map.contributeProvidesBinding("flow.path.Path", new GetStarterPathProvidesAdapter(module));
    // The raw nested type is written with "$" (rx.Observable$Transformer), and requests must use
    // exactly this spelling to find it.
    map.contributeProvidesBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", new ApplySchedulersProvidesAdapter(module));
    map.contributeProvidesBinding("android.util.DisplayMetrics", new GetMetricsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=ANALYTICS_STRING)/java.lang.String", new GetAnalyticsStringProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.analytics.Tracker", new GetTrackerProvidesAdapter(module));
  }

  /**
   * @see DaggerConfig#getCredentials()
   */
  public static final class GetCredentialsProvidesAdapter extends ProvidesBinding<Credentials> implements Provider<Credentials> {
    /**
     * The module whose method get() calls; it is shared with every other adapter built in
     * getBindings.
     */
    private final DaggerConfig module;

    public GetCredentialsProvidesAdapter(DaggerConfig module) {
      // The arguments are the provided key, the singleton flag, and the module class and method
      // that back the binding. The flag is false here, so each injection calls getCredentials
      // again and sees the current field, which is null until setCredentials runs.
      super("com.alvavia.sunmax.installer.model.Credentials", false, "com.alvavia.sunmax.installer.DaggerConfig", "getCredentials");
      this.module = module;
      // Library bindings are not reported as unused when nothing injects them, which matches
      // library = true on the module.
      setLibrary(true);
    }

    @Override public Credentials get() {
      return module.getCredentials();
    }
  }

  /**
   * @see DaggerConfig#getConfig()
   */
  public static final class GetConfigProvidesAdapter extends ProvidesBinding<DaggerConfig> implements Provider<DaggerConfig> {
    private final DaggerConfig module;

    public GetConfigProvidesAdapter(DaggerConfig module) {
      // getConfig returns the module itself, so injecting DaggerConfig yields the very instance
      // that owns all this state.
      super("com.alvavia.sunmax.installer.DaggerConfig", false, "com.alvavia.sunmax.installer.DaggerConfig", "getConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public DaggerConfig get() {
      return module.getConfig();
    }
  }

  /**
   * @see DaggerConfig#getOrganizations(rx.Observable.Transformer)
   */
  public static final class GetOrganizationsProvidesAdapter extends ProvidesBinding<Observable<Organization>> implements Provider<Observable<Organization>> {
    private final DaggerConfig module;

    /**
     * Null until attach runs; get() dereferences it, so calling get() before linking would throw.
     */
    private Binding<Observable.Transformer> transformer;

    public GetOrganizationsProvidesAdapter(DaggerConfig module) {
      super("@javax.inject.Named(value=ORGANIZATIONS)/rx.Observable<com.alvavia.ssolib.models.Organization>", false, "com.alvavia.sunmax.installer.DaggerConfig", "getOrganizations");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Passing DaggerConfig.class records who needs the binding, and the class loader lets the
      // linker load the adapter for the requested key. The returned binding may be filled in only
      // once linking completes.
      transformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", DaggerConfig.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the dependency lets the graph check that RX_TRANSFORMER is bound before anything
      // is injected.
      getBindings.add(transformer);
    }

    @Override public Observable<Organization> get() {
      // The binding is not a singleton, so every injection calls getOrganizations again and gets a
      // fresh Observable built with a fresh transformer.
      return module.getOrganizations(transformer.get());
    }
  }

  /**
   * @see DaggerConfig#getCredentialsStore()
   */
  public static final class GetCredentialsStoreProvidesAdapter extends ProvidesBinding<CredentialsStore> implements Provider<CredentialsStore> {
    private final DaggerConfig module;

    public GetCredentialsStoreProvidesAdapter(DaggerConfig module) {
      super("com.alvavia.sunmax.installer.util.CredentialsStore", false, "com.alvavia.sunmax.installer.DaggerConfig", "getCredentialsStore");
      this.module = module;
      setLibrary(true);
    }

    @Override public CredentialsStore get() {
      return module.getCredentialsStore();
    }
  }

  /**
   * @see DaggerConfig#provideFriends()
   */
  public static final class ProvideFriendsProvidesAdapter extends ProvidesBinding<List<User>> implements Provider<List<User>> {
    private final DaggerConfig module;

    public ProvideFriendsProvidesAdapter(DaggerConfig module) {
      // This key carries no qualifier, so any plain List<User> injection point resolves here.
      super("java.util.List<com.alvavia.sunmax.installer.model.User>", false, "com.alvavia.sunmax.installer.DaggerConfig", "provideFriends");
      this.module = module;
      setLibrary(true);
    }

    @Override public List<User> get() {
      return module.provideFriends();
    }
  }

  /**
   * @see DaggerConfig#provideGson()
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final DaggerConfig module;

    public ProvideGsonProvidesAdapter(DaggerConfig module) {
      // The singleton flag is true, mirroring @Singleton: the graph keeps the first Gson it builds
      // and gives that same instance to every injection, including the parceler below.
      super("com.google.gson.Gson", true, "com.alvavia.sunmax.installer.DaggerConfig", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * @see DaggerConfig#provideParcer(com.google.gson.Gson)
   */
  public static final class ProvideParcerProvidesAdapter extends ProvidesBinding<StateParceler> implements Provider<StateParceler> {
    private final DaggerConfig module;

    private Binding<Gson> gson;

    public ProvideParcerProvidesAdapter(DaggerConfig module) {
      // Also a singleton, so one GsonParceler wraps the shared Gson for the whole graph.
      super("flow.StateParceler", true, "com.alvavia.sunmax.installer.DaggerConfig", "provideParcer");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Depends on the key contributed by ProvideGsonProvidesAdapter; if that key changes, linking
      // this binding fails.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", DaggerConfig.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
    }

    @Override public StateParceler get() {
      return module.provideParcer(gson.get());
    }
  }

  /**
   * @see DaggerConfig#getService()
   */
  public static final class GetServiceProvidesAdapter extends ProvidesBinding<sunMaxService> implements Provider<sunMaxService> {
    private final DaggerConfig module;

    public GetServiceProvidesAdapter(DaggerConfig module) {
      // Because the binding is a singleton, the graph keeps the service returned on first request.
      // A later setSunMaxService call therefore does not reach objects resolved through this
      // binding afterwards.
      super("com.alvavia.sunmax.installer.networking.sunMaxService", true, "com.alvavia.sunmax.installer.DaggerConfig", "getService");
      this.module = module;
      setLibrary(true);
    }

    @Override public sunMaxService get() {
      return module.getService();
    }
  }

  /**
   * @see DaggerConfig#getSsoApi()
   */
  public static final class GetSsoApiProvidesAdapter extends ProvidesBinding<SsoApi> implements Provider<SsoApi> {
    private final DaggerConfig module;

    public GetSsoApiProvidesAdapter(DaggerConfig module) {
      // Singleton like the service, so the SsoApi set before the first injection is the one the
      // graph keeps.
      super("com.alvavia.ssolib.SsoApi", true, "com.alvavia.sunmax.installer.DaggerConfig", "getSsoApi");
      this.module = module;
      setLibrary(true);
    }

    @Override public SsoApi get() {
      return module.getSsoApi();
    }
  }

  /**
   * @see DaggerConfig#getOrganizationID()
   */
  public static final class GetOrganizationIDProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final DaggerConfig module;

    public GetOrganizationIDProvidesAdapter(DaggerConfig module) {
      // Not a singleton: each injection reads the current active organization, giving null while
      // none is set.
      super("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", false, "com.alvavia.sunmax.installer.DaggerConfig", "getOrganizationID");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.getOrganizationID();
    }
  }

  /**
   * @see DaggerConfig#getRegions()
   */
  public static final class GetRegionsProvidesAdapter extends ProvidesBinding<Regions> implements Provider<Regions> {
    private final DaggerConfig module;

    public GetRegionsProvidesAdapter(DaggerConfig module) {
      // Returns the module's current mRegions field. readRegions and setRegions replace that
      // field, so injections made before a replacement keep the old object.
      super("@javax.inject.Named(value=REGIONS)/com.alvavia.sunmax.installer.model.Regions", false, "com.alvavia.sunmax.installer.DaggerConfig", "getRegions");
      this.module = module;
      setLibrary(true);
    }

    @Override public Regions get() {
      return module.getRegions();
    }
  }

  /**
   * @see DaggerConfig#getSiteData()
   */
  public static final class GetSiteDataProvidesAdapter extends ProvidesBinding<SiteData> implements Provider<SiteData> {
    private final DaggerConfig module;

    public GetSiteDataProvidesAdapter(DaggerConfig module) {
      // The module updates site data in place through setActiveSiteData, so every injection of
      // this key receives the same SiteData object.
      super("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", false, "com.alvavia.sunmax.installer.DaggerConfig", "getSiteData");
      this.module = module;
      setLibrary(true);
    }

    @Override public SiteData get() {
      return module.getSiteData();
    }
  }

  /**
   * @see DaggerConfig#getSiteID()
   */
  public static final class GetSiteIDProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final DaggerConfig module;

    public GetSiteIDProvidesAdapter(DaggerConfig module) {
      // Yields null while the site data has no site, and otherwise the current site's id.
      super("@javax.inject.Named(value=SITE_ID)/java.lang.String", false, "com.alvavia.sunmax.installer.DaggerConfig", "getSiteID");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.getSiteID();
    }
  }

  /**
   * @see DaggerConfig#getStarterPath()
   */
  public static final class GetStarterPathProvidesAdapter extends ProvidesBinding<Path> implements Provider<Path> {
    private final DaggerConfig module;

    public GetStarterPathProvidesAdapter(DaggerConfig module) {
      // Not a singleton, and getStarterPath builds a new Splash on each call, so each injection
      // gets its own starting path.
      super("flow.path.Path", false, "com.alvavia.sunmax.installer.DaggerConfig", "getStarterPath");
      this.module = module;
      setLibrary(true);
    }

    @Override public Path get() {
      return module.getStarterPath();
    }
  }

  /**
   * @see DaggerConfig#applySchedulers()
   */
  public static final class ApplySchedulersProvidesAdapter extends ProvidesBinding<Observable.Transformer> implements Provider<Observable.Transformer> {
    private final DaggerConfig module;

    public ApplySchedulersProvidesAdapter(DaggerConfig module) {
      // This binding serves both direct injections and the dependency that
      // GetOrganizationsProvidesAdapter requests with the same key.
      super("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", false, "com.alvavia.sunmax.installer.DaggerConfig", "applySchedulers");
      this.module = module;
      setLibrary(true);
    }

    @Override public Observable.Transformer get() {
      return module.applySchedulers();
    }
  }

  /**
   * @see DaggerConfig#getMetrics()
   */
  public static final class GetMetricsProvidesAdapter extends ProvidesBinding<DisplayMetrics> implements Provider<DisplayMetrics> {
    private final DaggerConfig module;

    public GetMetricsProvidesAdapter(DaggerConfig module) {
      // Each injection asks the application's resources for their DisplayMetrics through the
      // module.
      super("android.util.DisplayMetrics", false, "com.alvavia.sunmax.installer.DaggerConfig", "getMetrics");
      this.module = module;
      setLibrary(true);
    }

    @Override public DisplayMetrics get() {
      return module.getMetrics();
    }
  }

  /**
   * @see DaggerConfig#getAnalyticsString()
   */
  public static final class GetAnalyticsStringProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final DaggerConfig module;

    public GetAnalyticsStringProvidesAdapter(DaggerConfig module) {
      // The same key is requested by GetTrackerProvidesAdapter, so the analytics metadata value
      // also configures the tracker.
      super("@javax.inject.Named(value=ANALYTICS_STRING)/java.lang.String", false, "com.alvavia.sunmax.installer.DaggerConfig", "getAnalyticsString");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.getAnalyticsString();
    }
  }

  /**
   * @see DaggerConfig#getTracker(java.lang.String)
   */
  public static final class GetTrackerProvidesAdapter extends ProvidesBinding<Tracker> implements Provider<Tracker> {
    private final DaggerConfig module;

    /**
     * Filled in attach with the ANALYTICS_STRING binding; get() reads it on every call.
     */
    private Binding<String> trackerID;

    public GetTrackerProvidesAdapter(DaggerConfig module) {
      super("com.google.android.gms.analytics.Tracker", false, "com.alvavia.sunmax.installer.DaggerConfig", "getTracker");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Requests by exact key; if this differs from the contributed ANALYTICS_STRING key, the
      // request goes unresolved.
      trackerID = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ANALYTICS_STRING)/java.lang.String", DaggerConfig.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(trackerID);
    }

    @Override public Tracker get() {
      // The binding is not a singleton, but getTracker caches in mTracker, so every call after the
      // first returns the same Tracker whatever id is passed.
      return module.getTracker(trackerID.get());
    }
  }
}
