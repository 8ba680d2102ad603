/*
 * Registers the three values that QRConfirmation.Module supplies so the injector can give them to
 * QRConfirmationView's object graph. getBindings receives the module instance and adds one
 * provider for each key. Each nested provider keeps that instance and forwards get() to the
 * matching module method, so every lookup reads the path's fields at that moment. The key strings
 * must match, character for character, the keys that injection adapters such as the Presenter's
 * request.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.util.BarCodeUtils;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class QRConfirmation$Module$$ModuleAdapter extends ModuleAdapter<QRConfirmation.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.QRConfirmationView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public QRConfirmation$Module$$ModuleAdapter() {
    // The flags are passed in order: the module does not override other bindings, it is complete,
    // and it is a library, so bindings that nothing uses are not reported as errors.
    super(QRConfirmation.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
public void getBindings(BindingsGroup map, QRConfirmation.Module module) {
    // The method is named getMacAddress, but it supplies the whole scanned text under
    // QR_CODE_CONTENT.
    map.contributeProvidesBinding("@javax.inject.Named(value=QR_CODE_CONTENT)/java.lang.String", new GetMacAddressProvidesAdapter(module));
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.util.BarCodeUtils", new  GetBarCodeUtilsProvidesAdapter(module));
    // The key is Integer because the module's int result is boxed, and the Presenter's int field
    // unboxes it during injection.
    map.contributeProvidesBinding("@javax.inject.Named(value=PROVISION_MODE)/java.lang.Integer", new GetModeProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   */
  public static final class GetModeProvidesAdapter extends ProvidesBinding<Integer> implements Provider<Integer> {
    private final QRConfirmation.Module module;

    public GetModeProvidesAdapter(QRConfirmation.Module module) {
      super("@javax.inject.Named(value=PROVISION_MODE)/java.lang.Integer", false, "com.alvavia.sunmax.installer.screens.QRConfirmation.Module", "getMode");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Integer get() {
      return module.getMode();
    }
  }


  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   */
  public static final class GetBarCodeUtilsProvidesAdapter extends ProvidesBinding<BarCodeUtils> implements Provider<BarCodeUtils> {
    private final QRConfirmation.Module module;

    public GetBarCodeUtilsProvidesAdapter(QRConfirmation.Module module) {
      // The false argument makes this binding unscoped, so each get() calls getBarCodeUtils()
      // again and returns a new BarCodeUtils.
      super("com.alvavia.sunmax.installer.util.BarCodeUtils", false, "com.alvavia.sunmax.installer.screens.QRConfirmation.Module", "getBarCodeUtils");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BarCodeUtils get() {
      return module.getBarCodeUtils();
    }
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   */
  public static final class GetMacAddressProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final QRConfirmation.Module module;

    public GetMacAddressProvidesAdapter(QRConfirmation.Module module) {
      super("@javax.inject.Named(value=QR_CODE_CONTENT)/java.lang.String", false, "com.alvavia.sunmax.installer.screens.QRConfirmation.Module", "getMacAddress");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.getMacAddress();
    }
  }
}
