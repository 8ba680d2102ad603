/*
 * Registers four provider bindings for TestingList.Module with the injection graph: a refresh tick
 * stream and three network streams that carry a site's gateways, panels and endruns. getBindings
 * creates one adapter per provider method, and each adapter holds the module instance. The linker
 * then calls attach on each adapter to look up its dependencies by key, and getDependencies
 * reports those lookups. get calls the module method with the current values of the dependencies.
 * attach must run before get, because the dependency fields stay null until it does.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.model.Endrun;
import com.alvavia.sunmax.installer.model.Gateway;
import com.alvavia.sunmax.installer.model.Panel;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A manifest of {@code @Provides} methods for {@link TestingList.Module}.
 */
public final class TestingList$Module$$ModuleAdapter extends ModuleAdapter<TestingList.Module> {
  /**
   * Keys with the members/ prefix name classes whose fields this module may inject. Only
   * TestingListView is listed, which matches the injects entry on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.TestingListView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public TestingList$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding other bindings, as complete, and as a library,
    // so providers that nothing requests are not reported as unused.
    super(TestingList.Module.class, INJECTS, STATIC_INJECTIONS, false /* overrides */, INCLUDES, true /* complete */, true /* library */);
  }

  @Override public void getBindings(BindingsGroup map, TestingList.Module module) {
    // Each key joins an optional @Named qualifier to the type. These strings must match, character
    // for character, the keys that TestingList$Presenter$$InjectAdapter requests, or that
    // adapter's lookups will not find these providers.
    map.contributeProvidesBinding("@javax.inject.Named(value=REFRESH_OBSERVABLE)/rx.Observable<java.lang.Long>", new GetObservableProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=GATEWAY_OBSERVABLE)/rx.Observable<com.alvavia.sunmax.installer.model.Gateway>", new ProvideGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=PANEL_DETAILS_OBSERVABLE)/rx.Observable<com.alvavia.sunmax.installer.model.Panel>", new ProvidePanelDetailsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=ENDRUN_DETAILS_OBSERVABLE)/rx.Observable<com.alvavia.sunmax.installer.model.Endrun>", new ProvideEndrunDetailsProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for a {@link TestingList.Module}.
   */
  public static final class GetObservableProvidesAdapter extends ProvidesBinding<Observable<Long>> implements Provider<Observable<Long>> {
    /**
     * This module instance is shared with the three sibling adapters through getBindings, and
     * every get() calls into it.
     */
    private final TestingList.Module module;
    /**
     * attach fills this field, and it stays null until then.
     */
    private Binding<Observable.Transformer> transformer;

    public GetObservableProvidesAdapter(TestingList.Module module) {
      // The false argument marks the binding as not a singleton. Each get() therefore calls
      // getObservable again and returns a new tick stream.
      super("@javax.inject.Named(value=REFRESH_OBSERVABLE)/rx.Observable<java.lang.Long>", false, "com.alvavia.sunmax.installer.screens.TestingList.Module", "getObservable");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The linker returns an untyped binding, so the cast gives it back its type. The key must
      // name the RX_TRANSFORMER-qualified binding that the graph holds.
      transformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", TestingList.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only get-time dependencies go into getBindings. injectMembersBindings stays empty because
      // this adapter calls a method and injects no fields.
      getBindings.add(transformer);
    }

    @Override
    public Observable<Long> get() {
      // The transformer is resolved on each call, so every new tick stream uses whatever the
      // RX_TRANSFORMER binding currently returns.
      return module.getObservable(transformer.get());
    }
  }

  /**
   * A {@code @Provides} method for a {@link TestingList.Module}.
   */
  public static final class ProvideGatewayProvidesAdapter extends ProvidesBinding<Observable<Gateway>> implements Provider<Observable<Gateway>> {
    private final TestingList.Module module;
    /**
     * attach fills all three fields. siteID comes from the SITE_ID-qualified String binding.
     */
    private Binding<String> siteID;
    private Binding<DaggerConfig> daggerConfig;
    private Binding<Observable.Transformer> transformer;

    public ProvideGatewayProvidesAdapter(TestingList.Module module) {
      super("@javax.inject.Named(value=GATEWAY_OBSERVABLE)/rx.Observable<com.alvavia.sunmax.installer.model.Gateway>", false, "com.alvavia.sunmax.installer.screens.TestingList.Module", "provideGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The order of these three requests does not matter, but all three keys must be bound in the
      // graph that this module adds to.
      siteID = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=SITE_ID)/java.lang.String", TestingList.Module.class, getClass().getClassLoader());
      daggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", TestingList.Module.class, getClass().getClassLoader());
      transformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", TestingList.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(siteID);
      getBindings.add(daggerConfig);
      getBindings.add(transformer);
    }

    @Override
    public Observable<Gateway> get() {
      // The arguments follow the parameter order of provideGateway: site id, then config, then
      // transformer.
      return module.provideGateway(siteID.get(), daggerConfig.get(), transformer.get());
    }
  }

  /**
   * A {@code @Provides} method for a {@link TestingList.Module}.
   */
  public static final class ProvidePanelDetailsProvidesAdapter extends ProvidesBinding<Observable<Panel>> implements Provider<Observable<Panel>> {
    private final TestingList.Module module;
    private Binding<String> siteID;
    private Binding<DaggerConfig> daggerConfig;
    private Binding<Observable.Transformer> transformer;

    public ProvidePanelDetailsProvidesAdapter(TestingList.Module module) {
      // This adapter has the same shape as the gateway adapter. Only the key, the method name and
      // the call in get differ.
      super("@javax.inject.Named(value=PANEL_DETAILS_OBSERVABLE)/rx.Observable<com.alvavia.sunmax.installer.model.Panel>", false, "com.alvavia.sunmax.installer.screens.TestingList.Module", "providePanelDetails");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      siteID = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=SITE_ID)/java.lang.String", TestingList.Module.class, getClass().getClassLoader());
      daggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", TestingList.Module.class, getClass().getClassLoader());
      transformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", TestingList.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(siteID);
      getBindings.add(daggerConfig);
      getBindings.add(transformer);
    }

    @Override
    public Observable<Panel> get() {
      // Each call builds a new panel stream, which does no work until it is subscribed.
      return module.providePanelDetails(siteID.get(), daggerConfig.get(), transformer.get());
    }
  }

  /**
   * A {@code @Provides} method for a {@link TestingList.Module}.
   */
  public static final class ProvideEndrunDetailsProvidesAdapter extends ProvidesBinding<Observable<Endrun>> implements Provider<Observable<Endrun>> {
    private final TestingList.Module module;
    private Binding<String> siteID;
    private Binding<DaggerConfig> daggerConfig;
    private Binding<Observable.Transformer> transformer;

    public ProvideEndrunDetailsProvidesAdapter(TestingList.Module module) {
      // This adapter also has the same shape, with the endrun key and provideEndrunDetails as its
      // target.
      super("@javax.inject.Named(value=ENDRUN_DETAILS_OBSERVABLE)/rx.Observable<com.alvavia.sunmax.installer.model.Endrun>", false, "com.alvavia.sunmax.installer.screens.TestingList.Module", "provideEndrunDetails");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      siteID = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=SITE_ID)/java.lang.String", TestingList.Module.class, getClass().getClassLoader());
      daggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", TestingList.Module.class, getClass().getClassLoader());
      transformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", TestingList.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(siteID);
      getBindings.add(daggerConfig);
      getBindings.add(transformer);
    }

    @Override
    public Observable<Endrun> get() {
      // Each call builds a new endrun stream with the same three dependencies as the other two
      // network providers.
      return module.provideEndrunDetails(siteID.get(), daggerConfig.get(), transformer.get());
    }
  }
}
