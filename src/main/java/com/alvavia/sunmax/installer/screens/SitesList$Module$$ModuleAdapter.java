/*
 * Registers with Dagger's runtime the one provides-binding that SitesList.Module contributes, the
 * observable of sites named SITES, and declares SitesListView members as what the module can
 * inject. getBindings hands the container a GetSitesProvidesAdapter. The linker then calls attach
 * on it to resolve the service, config and transformer bindings, and getDependencies to report
 * them. get builds the observable by passing the three resolved values to module.getSites. attach
 * has to run before get, because the three binding fields stay null until then.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.model.Site;
import com.alvavia.sunmax.installer.networking.sunMaxService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

public final class SitesList$Module$$ModuleAdapter extends ModuleAdapter<SitesList.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.SitesListView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SitesList$Module$$ModuleAdapter() {
    // Arguments after the includes are overrides false, complete true and library true; the
    // library flag matches library = true on the module annotation.
    super(SitesList.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, SitesList.Module module) {
    // This key string has to match the SITES key the presenter adapter requests character for
    // character, or the linker cannot connect the two.
    map.contributeProvidesBinding("@javax.inject.Named(value=SITES)/rx.Observable<com.alvavia.sunmax.installer.model.Site>", new GetSitesProvidesAdapter(module));
  }
  public static final class GetSitesProvidesAdapter extends ProvidesBinding<Observable<Site>> implements Provider<Observable<Site>> {
    private final SitesList.Module module;
    private Binding<sunMaxService> service;
    private Binding<DaggerConfig> daggerConfig;
    private Binding<Observable.Transformer> transformer;

    public GetSitesProvidesAdapter(SitesList.Module module) {
      // The second argument marks this binding as not a singleton, so each get call makes a new
      // call to getSites and returns a new observable.
      super("@javax.inject.Named(value=SITES)/rx.Observable<com.alvavia.sunmax.installer.model.Site>", false, "com.alvavia.sunmax.installer.screens.SitesList.Module", "getSites");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Each key is the plain class name for an unqualified type, or the @Named qualifier followed
      // by the type for a named one; these must equal the keys other modules provide.
      service = (Binding<sunMaxService>) linker.requestBinding("com.alvavia.sunmax.installer.networking.sunMaxService", SitesList.Module.class, getClass().getClassLoader());
      daggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", SitesList.Module.class, getClass().getClassLoader());
      transformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", SitesList.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(service);
      getBindings.add(daggerConfig);
      getBindings.add(transformer);
    }

    @Override public Observable<Site> get() {
      // The three bindings are read on every call, in the same order as the parameters of
      // getSites.
      return module.getSites(service.get(), daggerConfig.get(), transformer.get());
    }
  }
}
