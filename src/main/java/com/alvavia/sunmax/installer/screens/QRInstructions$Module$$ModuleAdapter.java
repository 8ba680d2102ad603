/*
 * Registers the single PROVISION_MODE value that QRInstructions.Module supplies, for
 * QRInstructionsView's graph. getBindings adds one provider that keeps the module instance and
 * calls getMode() on each get(), boxing the path's int into the Integer key.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class QRInstructions$Module$$ModuleAdapter extends ModuleAdapter<QRInstructions.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.QRInstructionsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public QRInstructions$Module$$ModuleAdapter() {
    // These are the same flags as the QR confirmation module adapter: not overriding, complete,
    // and library.
    super(QRInstructions.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
public void getBindings(BindingsGroup map, QRInstructions.Module module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=PROVISION_MODE)/java.lang.Integer", new GetModeProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   */
  public static final class GetModeProvidesAdapter extends ProvidesBinding<Integer> implements Provider<Integer> {
    private final QRInstructions.Module module;

    public GetModeProvidesAdapter(QRInstructions.Module module) {
      // The binding is unscoped, so each get() reads the path's mode again rather than caching the
      // first value.
      super("@javax.inject.Named(value=PROVISION_MODE)/java.lang.Integer", false, "com.alvavia.sunmax.installer.screens.QRInstructions.Module", "getMode");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Integer get() {
      return module.getMode();
    }
  }
}
