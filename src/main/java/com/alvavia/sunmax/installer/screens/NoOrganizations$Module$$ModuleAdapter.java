/*
 * Registers the no-organizations screen's module with the injector, declaring that members of
 * NoOrganizationsView can be injected through it, with no static injections and no included
 * modules.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and bindings.
 *
 */
public final class NoOrganizations$Module$$ModuleAdapter extends ModuleAdapter<NoOrganizations.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.NoOrganizationsView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NoOrganizations$Module$$ModuleAdapter() {
    super(com.alvavia.sunmax.installer.screens.NoOrganizations.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
