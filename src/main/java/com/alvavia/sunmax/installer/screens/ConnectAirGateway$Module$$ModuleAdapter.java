/*
 * Registers the module's single provider with Dagger's runtime. It declares that the module
 * injects ConnectAirGatewayView, and getBindings contributes a binding under the named String key
 * that calls getGatewayMacAddress on the module. The key string must match the @Named qualifier at
 * the injection site exactly, or the binding is not found.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link com.alvavia.sunmax.installer.screens.ConnectAirGateway.Module}.
 */
public final class ConnectAirGateway$Module$$ModuleAdapter extends ModuleAdapter<ConnectAirGateway.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.ConnectAirGatewayView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ConnectAirGateway$Module$$ModuleAdapter() {
    // Passes overrides as false and complete and library as true, matching library = true on the
    // module's annotation.
    super(ConnectAirGateway.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ConnectAirGateway.Module module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=GATEWAY_MAC_ADDRESS)/java.lang.String", new GetGatewayMacAddressProvidesAdapter(module));
  }

  /**
   * Provides {@link String} through {@link ConnectAirGateway.Module#getGatewayMacAddress}.
   */
  public static final class GetGatewayMacAddressProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final ConnectAirGateway.Module module;

    public GetGatewayMacAddressProvidesAdapter(ConnectAirGateway.Module module) {
      super("@javax.inject.Named(value=GATEWAY_MAC_ADDRESS)/java.lang.String", false, "com.alvavia.sunmax.installer.screens.ConnectAirGateway.Module", "getGatewayMacAddress");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Reads the path's MAC address on every call; the binding was created with singleton false,
      // so no value is cached.
      return module.getGatewayMacAddress();
    }
  }
}
