/*
 * Registers with Dagger the module that supplies SiteAdd's site-creation builder, and lists
 * SiteAddView as a type this module may inject. getBindings contributes one provider keyed by the
 * builder's class name. That provider's attach must first resolve the service, organization id and
 * Rx transformer bindings; its get then passes their current values to SiteAdd.Module.onRequest.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.networking.sunMaxService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A manifest of {@code com.alvavia.sunmax.installer.screens.SiteAdd.Module}.
 */
public final class SiteAdd$Module$$ModuleAdapter extends ModuleAdapter<SiteAdd.Module> {
  private static final String[] INJECTS = {
      "members/com.alvavia.sunmax.installer.view.SiteAddView",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public SiteAdd$Module$$ModuleAdapter() {
    // The flags after INJECTS are overrides false, complete true and library true, matching
    // library = true on the module annotation.
    super(SiteAdd.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true
    );
  }

  @Override public void getBindings(BindingsGroup map, SiteAdd.Module module) {
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.screens.SiteAdd$SiteCreatorBuilder", new OnRequestProvidesAdapter(module));
  }

  /**
   * A {@code javax.inject.Provider} implementation that calls through to {@link SiteAdd.Module#onRequest}.
   */
  public static final class OnRequestProvidesAdapter extends ProvidesBinding<SiteAdd.SiteCreatorBuilder> implements Provider<SiteAdd.SiteCreatorBuilder> {
    private final SiteAdd.Module module;
    private Binding<sunMaxService> sunMaxService;
    private Binding<String> organizationID;
    private Binding<Observable.Transformer> transformer;

    public OnRequestProvidesAdapter(SiteAdd.Module module) {
      // The false argument marks the binding as not singleton, so each get() calls onRequest again
      // and returns a new builder.
      super("com.alvavia.sunmax.installer.screens.SiteAdd$SiteCreatorBuilder", false, "com.alvavia.sunmax.installer.screens.SiteAdd.Module", "onRequest");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      sunMaxService = (Binding<sunMaxService>) linker.requestBinding("com.alvavia.sunmax.installer.networking.sunMaxService", SiteAdd.Module.class, getClass().getClassLoader());
      // Named keys take the form "@javax.inject.Named(value=NAME)/type". This string must match
      // the key under which the ORGANIZATION_ID string is provided, or no binding is found for it.
      organizationID = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", SiteAdd.Module.class, getClass().getClassLoader());
      transformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", SiteAdd.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sunMaxService);
      getBindings.add(organizationID);
      getBindings.add(transformer);
    }

    @Override public SiteAdd.SiteCreatorBuilder get() {
      // Each call reads the three bindings again, so attach must have run before get.
      return module.onRequest(sunMaxService.get(), organizationID.get(), transformer.get());
    }
  }
}
