/*
 * Describes PanelList.Module to the object graph and turns its single provides method into a
 * binding. getBindings registers that binding under the row adapter's type key. On linking, attach
 * resolves the named site data and the app config, and each get calls provideAdapter on the module
 * instance with their current values.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.adapters.recyclers.PanelListRowAdapter;
import com.alvavia.sunmax.installer.model.SiteData;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@link com.alvavia.sunmax.installer.screens.PanelList.Module}.
 */
public final class PanelList$Module$$ModuleAdapter extends ModuleAdapter<PanelList.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.PanelListView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PanelList$Module$$ModuleAdapter() {
    // The flags say that the module overrides nothing, is complete and is a library module,
    // matching the library setting on its annotation.
    super(PanelList.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, PanelList.Module module) {
    // The key has no qualifier, so a plain injection of PanelListRowAdapter in this graph reaches
    // this binding.
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.adapters.recyclers.PanelListRowAdapter", new ProvideAdapterProvidesAdapter(module));
  }

  /**
   * Provides {@link PanelListRowAdapter} through {@link PanelList.Module#provideAdapter}.
   */
  public static final class ProvideAdapterProvidesAdapter extends ProvidesBinding<PanelListRowAdapter> implements Provider<PanelListRowAdapter> {
    private final PanelList.Module module;
    private Binding<SiteData> siteData;
    private Binding<DaggerConfig> config;

    public ProvideAdapterProvidesAdapter(PanelList.Module module) {
      // false marks the binding as not a singleton, so each get builds a new adapter.
      super("com.alvavia.sunmax.installer.adapters.recyclers.PanelListRowAdapter", false, "com.alvavia.sunmax.installer.screens.PanelList.Module", "provideAdapter");
      this.module = module;
      // Marks the binding as library, so an adapter binding that nothing uses is not reported.
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      siteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", PanelList.Module.class, getClass().getClassLoader());
      config = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", PanelList.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // These values are method arguments rather than fields, so they go in getBindings and not in
      // the members set.
      getBindings.add(siteData);
      getBindings.add(config);
    }

    @Override public PanelListRowAdapter get() {
      return module.provideAdapter(siteData.get(), config.get());
    }
  }
}
