/*
 * Registers the two values that SelectWifi.Module supplies for SelectWifiView's graph: the network
 * list and the host string. getBindings adds one provider for each key. Each provider keeps the
 * module instance and forwards get() to a module method that returns the path's field, so every
 * lookup yields the very objects the path holds.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.model.WifiFromAirGateway;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

import javax.inject.Provider;

public final class SelectWifi$Module$$ModuleAdapter extends ModuleAdapter<SelectWifi.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.SelectWifiView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SelectWifi$Module$$ModuleAdapter() {
    // The flags are, in order: not overriding, complete, and library, so unused bindings raise no
    // error.
    super(SelectWifi.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
public void getBindings(BindingsGroup map, SelectWifi.Module module) {
    // The list is keyed by its full generic type with no qualifier, so any injection point of
    // exactly ArrayList<WifiFromAirGateway> in this graph receives it.
    map.contributeProvidesBinding("java.util.ArrayList<com.alvavia.sunmax.installer.model.WifiFromAirGateway>", new GetContentsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=SOLAR_GATEWAY_HOST)/java.lang.String", new GetWifiProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   */
  public static final class GetWifiProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final SelectWifi.Module module;

    public GetWifiProvidesAdapter(SelectWifi.Module module) {
      // The value is bound under SOLAR_GATEWAY_HOST even though the method is named getWifi; it is
      // the host string passed to the SelectWifi path.
      super("@javax.inject.Named(value=SOLAR_GATEWAY_HOST)/java.lang.String", false, "com.alvavia.sunmax.installer.screens.SelectWifi.Module", "getWifi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.getWifi();
    }
  }


  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   */
  public static final class GetContentsProvidesAdapter extends ProvidesBinding<ArrayList<WifiFromAirGateway>> implements Provider<ArrayList<WifiFromAirGateway>> {
    private final SelectWifi.Module module;

    public GetContentsProvidesAdapter(SelectWifi.Module module) {
      // Unscoped, but getContents returns the stored field, so every get() yields the same list
      // object, and any change to it is seen by every holder.
      super("java.util.ArrayList<com.alvavia.sunmax.installer.model.WifiFromAirGateway>", false, "com.alvavia.sunmax.installer.screens.SelectWifi.Module", "getContents");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ArrayList<WifiFromAirGateway> get() {
      return module.getContents();
    }
  }
}
