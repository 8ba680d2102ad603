/*
 * Registers GatewayConnectOptions.Module with Dagger, declaring only that it may inject
 * GatewayConnectOptionsView members. The module contributes no bindings and includes no other
 * modules.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link com.alvavia.sunmax.installer.screens.GatewayConnectOptions.Module}.
 */
public final class GatewayConnectOptions$Module$$ModuleAdapter extends ModuleAdapter<GatewayConnectOptions.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.GatewayConnectOptionsView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public GatewayConnectOptions$Module$$ModuleAdapter() {
    super(GatewayConnectOptions.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
