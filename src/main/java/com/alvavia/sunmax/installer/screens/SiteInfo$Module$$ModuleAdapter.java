/*
 * Registers with Dagger the site-info module, which contributes no bindings of its own and only
 * lists SiteInfoView as injectable; the flags mark it as a complete library module that overrides
 * nothing.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code com.alvavia.sunmax.installer.screens.SiteInfo.Module}.
 */
public final class SiteInfo$Module$$ModuleAdapter extends ModuleAdapter<SiteInfo.Module> {
  private static final String[] INJECTS = {
      "members/com.alvavia.sunmax.installer.view.SiteInfoView",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public SiteInfo$Module$$ModuleAdapter() {
    super(SiteInfo.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true
    );
  }
}
