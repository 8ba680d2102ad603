/*
 * Registers the delete-all-panels confirmation module with the injector, so that members of
 * PanelDeleteAllConfirmationView can be injected through it; it lists no static injections and
 * includes no other modules.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and bindings.
 *
 */
public final class PanelDeleteAllConfirmation$Module$$ModuleAdapter extends ModuleAdapter<PanelDeleteAllConfirmation.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.PanelDeleteAllConfirmationView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PanelDeleteAllConfirmation$Module$$ModuleAdapter() {
    super(com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
