/*
 * Declares the Blank screen module to Dagger's graph: it may inject BlankView members, has no
 * static injections, includes or provider methods, and is marked complete and library.
 */
package com.alvavia.sunmax.installer.screens;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and plusers of bindings.
 *
 */
public final class Blank$Module$$ModuleAdapter extends ModuleAdapter<Blank.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.BlankView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public Blank$Module$$ModuleAdapter() {
    super(Blank.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
