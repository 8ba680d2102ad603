/*
 * Registers the GatewayScan module with the injector. It names GatewayScanView as the type the
 * module may inject and contributes two provider bindings: an Integer qualified as PROVISION_MODE,
 * and a BarCodeUtils. Each binding is a small adapter that holds the module instance and forwards
 * get() to one module method, so every value comes from the module at the moment it is requested.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.util.BarCodeUtils;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class GatewayScan$Module$$ModuleAdapter extends ModuleAdapter<GatewayScan.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.GatewayScanView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public GatewayScan$Module$$ModuleAdapter() {
    // The flags after the arrays mark the module as not overriding other bindings, as complete,
    // and as a library, so bindings that nobody requests are not reported.
    super(GatewayScan.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, GatewayScan.Module module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=PROVISION_MODE)/java.lang.Integer", new GetModeProvidesAdapter(module));
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.util.BarCodeUtils", new GetBarCodeUtilsProvidesAdapter(module));
  }

  public static final class GetModeProvidesAdapter extends ProvidesBinding<Integer>
      implements Provider<Integer> {
    private final GatewayScan.Module module;

    public GetModeProvidesAdapter(GatewayScan.Module module) {
      // The false argument makes this binding unscoped, so each get() calls getMode() again and
      // reads the enclosing path's current mode.
      super("@javax.inject.Named(value=PROVISION_MODE)/java.lang.Integer", false, "com.alvavia.sunmax.installer.screens.GatewayScan.Module", "getMode");
      this.module = module;
      setLibrary(true);
    }

    @Override public Integer get() {
      return module.getMode();
    }
  }

  public static final class GetBarCodeUtilsProvidesAdapter extends ProvidesBinding<BarCodeUtils>
      implements Provider<BarCodeUtils> {
    private final GatewayScan.Module module;

    public GetBarCodeUtilsProvidesAdapter(GatewayScan.Module module) {
      super("com.alvavia.sunmax.installer.util.BarCodeUtils", false, "com.alvavia.sunmax.installer.screens.GatewayScan.Module", "getBarCodeUtils");
      this.module = module;
      setLibrary(true);
    }

    @Override public BarCodeUtils get() {
      return module.getBarCodeUtils();
    }
  }
}
