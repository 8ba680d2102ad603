/*
 * Registers GatewayConnected.Module with Dagger so the graph may inject GatewayConnectedView
 * members. The module contributes no bindings and includes no other modules.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link GatewayConnected.Module}.
 */
public final class GatewayConnected$Module$$ModuleAdapter extends ModuleAdapter<GatewayConnected.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.GatewayConnectedView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public GatewayConnected$Module$$ModuleAdapter() {
    super(GatewayConnected.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
