/*
 * Registers GatewayList.Module's single provider with Dagger's runtime, under the
 * GatewayListRowAdapter class key. The provider binding resolves the SiteData named SITE_DATA and
 * the DaggerConfig in attach and reports them from getDependencies. Each get passes their current
 * values to the module's provideAdapter. get depends on attach having run first, since until then
 * both binding fields are null.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.adapters.recyclers.GatewayListRowAdapter;
import com.alvavia.sunmax.installer.model.SiteData;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@link com.alvavia.sunmax.installer.screens.GatewayList.Module}.
 */
public final class GatewayList$Module$$ModuleAdapter extends ModuleAdapter<GatewayList.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.GatewayListView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public GatewayList$Module$$ModuleAdapter() {
    // Passes overrides as false and complete and library as true, so the graph accepts the module
    // even if some of its bindings go unused.
    super(GatewayList.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, GatewayList.Module module) {
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.adapters.recyclers.GatewayListRowAdapter", new ProvideAdapterProvidesAdapter(module));
  }

  /**
   * Provides {@link GatewayListRowAdapter} through {@link GatewayList.Module#provideAdapter}.
   */
  public static final class ProvideAdapterProvidesAdapter extends ProvidesBinding<GatewayListRowAdapter> implements Provider<GatewayListRowAdapter> {
    private final GatewayList.Module module;
    private Binding<SiteData> siteData;
    private Binding<DaggerConfig> config;

    public ProvideAdapterProvidesAdapter(GatewayList.Module module) {
      // The second argument is false, so the binding is not singleton and each injection gets a
      // new row adapter.
      super("com.alvavia.sunmax.installer.adapters.recyclers.GatewayListRowAdapter", false, "com.alvavia.sunmax.installer.screens.GatewayList.Module", "provideAdapter");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // The qualifier is part of the key, so it must match the @Named on provideAdapter's
      // parameter exactly.
      siteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", GatewayList.Module.class, getClass().getClassLoader());
      config = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", GatewayList.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both are get dependencies because provideAdapter needs their provided values to construct
      // the adapter.
      getBindings.add(siteData);
      getBindings.add(config);
    }

    @Override public GatewayListRowAdapter get() {
      return module.provideAdapter(siteData.get(), config.get());
    }
  }
}
