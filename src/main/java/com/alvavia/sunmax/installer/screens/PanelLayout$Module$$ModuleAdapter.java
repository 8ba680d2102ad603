/*
 * Describes PanelLayout.Module to the object graph: PanelLayoutView can be injected, and there are
 * no includes or static injections. It overrides no getBindings because the module has no provides
 * methods.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link com.alvavia.sunmax.installer.screens.PanelLayout.Module}.
 */
public final class PanelLayout$Module$$ModuleAdapter extends ModuleAdapter<PanelLayout.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.PanelLayoutView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PanelLayout$Module$$ModuleAdapter() {
    super(PanelLayout.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
