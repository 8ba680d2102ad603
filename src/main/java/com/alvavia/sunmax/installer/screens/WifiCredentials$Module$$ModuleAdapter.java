/*
 * Registers the two values that WifiCredentials.Module offers with Dagger's object graph: the
 * chosen Wi-Fi network, and the solar gateway host string under the name SOLAR_GATEWAY_HOST.
 * getBindings adds one binding for each provider method. Each binding is keyed by the same string
 * that the presenter's inject adapter requests. Each binding's get calls back into the module
 * instance it was built with, so the values come from the WifiCredentials path that owns that
 * module.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.model.WifiFromAirGateway;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for WifiCredentials.Module.
 */
public final class WifiCredentials$Module$$ModuleAdapter extends ModuleAdapter<WifiCredentials.Module> {
  /**
   * Keys of the classes this module may inject members into; the "members/" prefix marks a
   * members-injection key rather than a provided type.
   */
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.WifiCredentialsView", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public WifiCredentials$Module$$ModuleAdapter() {
    super(WifiCredentials.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, WifiCredentials.Module module) {
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.model.WifiFromAirGateway", new ProvideWifiProvidesAdapter(module));
    // The key joins the qualifier and the type, so this binding matches only String injection
    // points marked @Named("SOLAR_GATEWAY_HOST").
    map.contributeProvidesBinding("@javax.inject.Named(value=SOLAR_GATEWAY_HOST)/java.lang.String", new GetSolarGatewayHostProvidesAdapter(module));
  }

  /**
   * Provides provideWifi()
   */
  public static final class ProvideWifiProvidesAdapter extends ProvidesBinding<WifiFromAirGateway>
      implements Provider<WifiFromAirGateway> {
    private final WifiCredentials.Module module;

    public ProvideWifiProvidesAdapter(WifiCredentials.Module module) {
      super("com.alvavia.sunmax.installer.model.WifiFromAirGateway", false, "com.alvavia.sunmax.installer.screens.WifiCredentials.Module", "provideWifi");
      this.module = module;
      // Library bindings are not reported as unused when nothing in the graph requests them.
      setLibrary(true);
    }

    @Override public WifiFromAirGateway get() {
      // The module is asked on every call, so the result is whatever network its outer path holds
      // at that moment.
      return module.provideWifi();
    }
  }

  /**
   * Provides getSolarGatewayHost()
   */
  public static final class GetSolarGatewayHostProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final WifiCredentials.Module module;

    public GetSolarGatewayHostProvidesAdapter(WifiCredentials.Module module) {
      super("@javax.inject.Named(value=SOLAR_GATEWAY_HOST)/java.lang.String", false, "com.alvavia.sunmax.installer.screens.WifiCredentials.Module", "getSolarGatewayHost");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.getSolarGatewayHost();
    }
  }
}
