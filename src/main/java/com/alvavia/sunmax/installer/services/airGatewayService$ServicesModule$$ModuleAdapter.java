/*
 * Registers the bindings of airGatewayService.ServicesModule with a Dagger object graph. The
 * constructor hands over the module class and the member-injection keys the module may serve.
 * getBindings adds two provider bindings, keyed by type name, and each holds the module instance
 * and calls one of its methods on every get(). The module's getContext returns the enclosing
 * service, so any state injected through this module receives that service as its Context.
 */
package com.alvavia.sunmax.installer.services;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and a factory for method bindings.
 */
public final class airGatewayService$ServicesModule$$ModuleAdapter extends ModuleAdapter<airGatewayService.ServicesModule> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.services.states.SearchForAirGatewayState", "members/com.alvavia.sunmax.installer.services.states.ConnectToWifiState", "members/com.alvavia.sunmax.installer.services.states.SearchForSolarGatewayViaDiscoveryTool", "members/com.alvavia.sunmax.installer.services.states.SearchForSolarGateway", "members/com.alvavia.sunmax.installer.services.states.GetNetworksFromSolarGateway", "members/com.alvavia.sunmax.installer.services.states.ConfigureAirGatewayToWifi", "members/com.alvavia.sunmax.installer.services.states.SaveConfigurationAirGatewayToWifi", "members/com.alvavia.sunmax.installer.services.states.WaitForWifiDisconnectState", };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public airGatewayService$ServicesModule$$ModuleAdapter() {
    // The module class and these arrays must agree with the @dagger.Module annotation on
    // ServicesModule, or the graph's checks reject the module.
    super(airGatewayService.ServicesModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, airGatewayService.ServicesModule module) {
    // Any "android.content.Context" request from this graph resolves to module.getContext(), so
    // injected states get the running airGatewayService.
    map.contributeProvidesBinding("android.content.Context", new GetContextProvidesAdapter(module));
    // This key uses the binary name with '$' for the nested class, and
    // GetServiceModuleProvidesAdapter's constructor uses the same string.
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.services.airGatewayService$ServicesModule", new GetServiceModuleProvidesAdapter(module));
  }

  /**
   * A binding implementation which provides the instance of {@link Context}.
   * 
   * @see airGatewayService.ServicesModule#getContext()
   */
  public static final class GetContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final airGatewayService.ServicesModule module;

    public GetContextProvidesAdapter(airGatewayService.ServicesModule module) {
      // false means not a singleton, so the module method runs on each get(). The last two strings
      // name the providing module and method.
      super("android.content.Context", false, "com.alvavia.sunmax.installer.services.airGatewayService.ServicesModule", "getContext");
      this.module = module;
      // Marks the binding as library, matching library = true on the module.
      setLibrary(true);
    }

    @Override
    public Context get() {
      // This delegates on every call with no caching, and returns the enclosing service instance
      // each time.
      return module.getContext();
    }
  }

  /**
   * A binding implementation which provides the instance of {@link airGatewayService.ServicesModule}.
   * 
   * @see airGatewayService.ServicesModule#getServiceModule()
   */
  public static final class GetServiceModuleProvidesAdapter extends ProvidesBinding<airGatewayService.ServicesModule> implements Provider<airGatewayService.ServicesModule> {
    private final airGatewayService.ServicesModule module;

    public GetServiceModuleProvidesAdapter(airGatewayService.ServicesModule module) {
      super("com.alvavia.sunmax.installer.services.airGatewayService$ServicesModule", false, "com.alvavia.sunmax.installer.services.airGatewayService.ServicesModule", "getServiceModule");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public airGatewayService.ServicesModule get() {
      // This returns the same module object that was passed to the constructor.
      return module.getServiceModule();
    }
  }
}
