/*
 * Declares for Dagger that Splash.Module can inject SplashView members and contributes no bindings
 * of its own.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

public final class Splash$Module$$ModuleAdapter extends ModuleAdapter<Splash.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.SplashView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Splash$Module$$ModuleAdapter() {
    // Arguments after the includes are overrides false, complete true and library true.
    super(Splash.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

}
