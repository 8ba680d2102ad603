/*
 * Registers, for the screen's Dagger module, one provider of the String keyed by the
 * QR_GATEWAY_MAC name, whose value comes from the module instance's getGatewayMac method. The
 * constructor declares the module as injecting AirGatewaySearchView members, with no static
 * injections or includes, and flags it complete and library. getBindings then adds the
 * GetGatewayMacProvidesAdapter, which calls back into the module on each get.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and plusers of bindings.
 *
 */
public final class AirGatewaySearch$Module$$ModuleAdapter extends ModuleAdapter<AirGatewaySearch.Module> {
  /**
   * Members key of the one class this module may inject; the "members/" prefix marks field
   * injection rather than construction.
   */
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.AirGatewaySearchView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public AirGatewaySearch$Module$$ModuleAdapter() {
    super(AirGatewaySearch.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, AirGatewaySearch.Module module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=QR_GATEWAY_MAC)/java.lang.String", new GetGatewayMacProvidesAdapter(module));
  }

  /**
   * A {@code Binding<String>} which implements
   * {@link dagger.internal.ProviderMethod ProviderMethod}.
   */
  public static final class GetGatewayMacProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final AirGatewaySearch.Module module;

    public GetGatewayMacProvidesAdapter(AirGatewaySearch.Module module) {
      super("@javax.inject.Named(value=QR_GATEWAY_MAC)/java.lang.String", false, "com.alvavia.sunmax.installer.screens.AirGatewaySearch.Module", "getGatewayMac");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.getGatewayMac();
    }
  }
}
