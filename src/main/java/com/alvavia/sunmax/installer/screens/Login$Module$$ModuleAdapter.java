/*
 * Registers the Login module with the injector: it lists LoginView as injectable and contributes
 * no bindings, since the module declares no provider methods.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

public final class Login$Module$$ModuleAdapter extends ModuleAdapter<Login.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.LoginView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public Login$Module$$ModuleAdapter() {
    super(Login.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
