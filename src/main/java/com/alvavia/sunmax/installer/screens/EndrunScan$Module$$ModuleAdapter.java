/*
 * Registers EndrunScan.Module with Dagger's runtime graph. The constructor declares that the
 * module may inject EndrunScanView members and includes no other modules. getBindings contributes
 * two providers, each keyed by a string binding key. Each provider keeps the module instance it
 * was built with and forwards get() to the matching module method, so both the BarCodeUtils and
 * the panel array ID string come from that one module object.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.util.BarCodeUtils;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link EndrunScan.Module}.
 */
public final class EndrunScan$Module$$ModuleAdapter extends ModuleAdapter<EndrunScan.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.EndrunScanView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public EndrunScan$Module$$ModuleAdapter() {
    super(EndrunScan.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, EndrunScan.Module module) {
    // A consumer must request these exact key strings. The Named qualifier is part of the second
    // key, so a request for a plain String does not reach the panel array ID binding.
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.util.BarCodeUtils", new GetBarCodeUtilsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=PANEL_ARRAY_ID)/java.lang.String", new GetPanelArrayIDProvidesAdapter(module));
  }

  /**
   * A {@link javax.inject.Provider Provider} implementation for {@link EndrunScan.Module#getBarCodeUtils()}.
   */
  public static final class GetBarCodeUtilsProvidesAdapter extends ProvidesBinding<BarCodeUtils> implements Provider<BarCodeUtils> {
    private final EndrunScan.Module module;

    public GetBarCodeUtilsProvidesAdapter(EndrunScan.Module module) {
      // The second argument marks the binding as not singleton, so every get() call reaches the
      // module method again.
      super("com.alvavia.sunmax.installer.util.BarCodeUtils", false, "com.alvavia.sunmax.installer.screens.EndrunScan.Module", "getBarCodeUtils");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BarCodeUtils get() {
      // getBarCodeUtils constructs a new BarCodeUtils on each call, so callers never share an
      // instance through this provider.
      return module.getBarCodeUtils();
    }
  }

  /**
   * A {@link javax.inject.Provider Provider} implementation for {@link EndrunScan.Module#getPanelArrayID()}.
   */
  public static final class GetPanelArrayIDProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final EndrunScan.Module module;

    public GetPanelArrayIDProvidesAdapter(EndrunScan.Module module) {
      super("@javax.inject.Named(value=PANEL_ARRAY_ID)/java.lang.String", false, "com.alvavia.sunmax.installer.screens.EndrunScan.Module", "getPanelArrayID");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns whatever mPanelArrayID holds on the enclosing EndrunScan at call time. That value
      // is null when the path was built with the no-argument constructor.
      return module.getPanelArrayID();
    }
  }
}
