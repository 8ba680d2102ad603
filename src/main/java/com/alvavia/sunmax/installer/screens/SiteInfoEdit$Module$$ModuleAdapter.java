/*
 * Registers a single provision with a Dagger object graph: a SiteInfoEdit.SitePatchBuilder
 * produced by SiteInfoEdit.Module.onRequest. getBindings adds OnRequestProvidesAdapter under the
 * builder's key. The linker then calls attach to resolve the service, configuration, SITE_ID
 * string and RX_TRANSFORMER bindings. Each later get() reads the current values from those four
 * and passes them to the module method. attach must run before get(), since the four binding
 * fields are null until then.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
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
 * A manifest of {@code @Provides} methods for {@link SiteInfoEdit.Module}.
 */
public final class SiteInfoEdit$Module$$ModuleAdapter extends ModuleAdapter<SiteInfoEdit.Module> {
  /**
   * Members-injection key for SiteEditView, the one class this module may inject; the empty arrays
   * mean no static injections and no included modules.
   */
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.SiteEditView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public SiteInfoEdit$Module$$ModuleAdapter() {
    // Flags the module as not overriding, complete, and a library module, matching its library =
    // true declaration.
    super(SiteInfoEdit.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, SiteInfoEdit.Module module) {
     map.contributeProvidesBinding("com.alvavia.sunmax.installer.screens.SiteInfoEdit$SitePatchBuilder", new OnRequestProvidesAdapter(module));
  }

  /**
   * A {@code Provides} method for per-instance adapters bound to {@link SiteInfoEdit.Module#onRequest(com.alvavia.sunmax.installer.networking.sunMaxService, DaggerConfig, String, rx.Observable.Transformer)}.
   */
  public static final class OnRequestProvidesAdapter extends ProvidesBinding<SiteInfoEdit.SitePatchBuilder> implements Provider<SiteInfoEdit.SitePatchBuilder> {
    private final SiteInfoEdit.Module module;
    private Binding<sunMaxService> sunMaxService;
    private Binding<DaggerConfig> daggerConfig;
    private Binding<String> siteID;
    private Binding<Observable.Transformer> transformer;

    public OnRequestProvidesAdapter(SiteInfoEdit.Module module) {
      // false leaves the provision unscoped, so every get() calls onRequest again and yields a
      // fresh builder; the last two arguments name the module and method behind the binding.
      super("com.alvavia.sunmax.installer.screens.SiteInfoEdit$SitePatchBuilder", false, "com.alvavia.sunmax.installer.screens.SiteInfoEdit.Module", "onRequest");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      sunMaxService = (Binding<sunMaxService>) linker.requestBinding("com.alvavia.sunmax.installer.networking.sunMaxService", SiteInfoEdit.Module.class, getClass().getClassLoader());
      daggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", SiteInfoEdit.Module.class, getClass().getClassLoader());
      // Qualified keys take the form @Named(value)/type, so only a String bound with
      // @Named("SITE_ID") satisfies this dependency.
      siteID = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=SITE_ID)/java.lang.String", SiteInfoEdit.Module.class, getClass().getClassLoader());
      transformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", SiteInfoEdit.Module.class, getClass().getClassLoader());
    }

    /**
     * All four go in the get-time set because onRequest takes them as arguments; listing them lets
     * the graph check for missing bindings and cycles.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sunMaxService);
      getBindings.add(daggerConfig);
      getBindings.add(siteID);
      getBindings.add(transformer);
    }

    @Override public SiteInfoEdit.SitePatchBuilder get() {
      return module.onRequest(sunMaxService.get(), daggerConfig.get(), siteID.get(), transformer.get());
    }
  }
}
