/*
 * Registers PanelProvisioningOptions.Module with Dagger; it lists PanelProvisioningOptionsView as
 * its members-injection entry point, contributes no provides bindings, and is passed as complete
 * and library with overrides off.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

/**
 * Dagger module adapter for {@link PanelProvisioningOptions.Module}.
 */
public final class PanelProvisioningOptions$Module$$ModuleAdapter extends ModuleAdapter<PanelProvisioningOptions.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.PanelProvisioningOptionsView", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public PanelProvisioningOptions$Module$$ModuleAdapter() {
    super(PanelProvisioningOptions.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
