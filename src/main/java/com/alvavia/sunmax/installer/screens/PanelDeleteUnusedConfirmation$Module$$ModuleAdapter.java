/*
 * Registers the delete-unused-panel-locations confirmation module with the injector, declaring
 * that members of PanelDeleteUnusedConfirmationView can be injected through it, with no static
 * injections and no included modules.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and bindings.
 *
 */
public final class PanelDeleteUnusedConfirmation$Module$$ModuleAdapter extends ModuleAdapter<PanelDeleteUnusedConfirmation.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.PanelDeleteUnusedConfirmationView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PanelDeleteUnusedConfirmation$Module$$ModuleAdapter() {
    super(com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
