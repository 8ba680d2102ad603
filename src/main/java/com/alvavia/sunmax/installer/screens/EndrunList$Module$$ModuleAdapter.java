/*
 * Registers EndrunList.Module's single provider with Dagger's runtime, under the
 * EndrunListRowAdapter class key. The provider binding links two dependencies in attach, the
 * SiteData named SITE_DATA and the DaggerConfig, and lists them in getDependencies. On each get it
 * passes their current values to the module's provideAdapter. attach must run before get, since
 * both bindings stay null until the linker resolves them.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.adapters.recyclers.EndrunListRowAdapter;
import com.alvavia.sunmax.installer.model.SiteData;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@link com.alvavia.sunmax.installer.screens.EndrunList.Module}.
 */
public final class EndrunList$Module$$ModuleAdapter extends ModuleAdapter<EndrunList.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.EndrunListView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public EndrunList$Module$$ModuleAdapter() {
    // Passes overrides as false and complete and library as true, matching library = true on the
    // module's annotation.
    super(EndrunList.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, EndrunList.Module module) {
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.adapters.recyclers.EndrunListRowAdapter", new ProvideAdapterProvidesAdapter(module));
  }

  /**
   * Provides {@link EndrunListRowAdapter} through {@link EndrunList.Module#provideAdapter}.
   */
  public static final class ProvideAdapterProvidesAdapter extends ProvidesBinding<EndrunListRowAdapter> implements Provider<EndrunListRowAdapter> {
    private final EndrunList.Module module;
    private Binding<SiteData> siteData;
    private Binding<DaggerConfig> config;

    public ProvideAdapterProvidesAdapter(EndrunList.Module module) {
      // Not singleton, so each injection gets a new row adapter.
      super("com.alvavia.sunmax.installer.adapters.recyclers.EndrunListRowAdapter", false, "com.alvavia.sunmax.installer.screens.EndrunList.Module", "provideAdapter");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // The key carries the qualifier, so it must match the @Named on provideAdapter's parameter
      // exactly.
      siteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", EndrunList.Module.class, getClass().getClassLoader());
      config = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", EndrunList.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listed as get dependencies because their provided values are needed to build the adapter,
      // not to inject its fields.
      getBindings.add(siteData);
      getBindings.add(config);
    }

    @Override public EndrunListRowAdapter get() {
      return module.provideAdapter(siteData.get(), config.get());
    }
  }
}
