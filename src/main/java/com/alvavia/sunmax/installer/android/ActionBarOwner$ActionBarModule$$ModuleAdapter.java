package com.alvavia.sunmax.installer.android;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Modules whose includes list is complete and provide bindings that are
 * indexed by {@link #getBindings}. Most applications will have one
 * compilation unit that includes all such modules that are reachable from the
 * application modules by following {@link Module#includes()} links.
 * Generated from {@link Module}.
 */
public final class ActionBarOwner$ActionBarModule$$ModuleAdapter extends ModuleAdapter<ActionBarOwner.ActionBarModule> {
  /**
   * The module declares no injects, static injections or includes, so all three arrays stay empty.
   */
  private static final String[] INJECTS = new String[] {

  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {

  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {

  };

  public ActionBarOwner$ActionBarModule$$ModuleAdapter() {
    // The flags mean: does not override other bindings, is complete, and is a library module
    // (matching library = true). Unused bindings from it are therefore not reported.
    super(ActionBarOwner.ActionBarModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public ActionBarOwner.ActionBarModule newModule() {
    return new ActionBarOwner.ActionBarModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ActionBarOwner.ActionBarModule module) {
    // The key strings must match the requested type exactly. The named builders are keyed as
    // qualifier plus type, with $ for nested classes; the owner has no qualifier.
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", new ProvideActionBarOwnerProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=DEFAULT_GREEN_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", new GenerateDefaultGreenToolBarBuilderProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=DEFAULT_TRANSPARENT_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", new GenerateDefaultTransparentToolBarBuilderProvidesAdapter(module));
  }

  /**
   * Manages access to bindings in a module. Used internally to inject bindings
   * into the module's adapters.
   * Generated from {@link ActionBarOwner.ActionBarModule#generateDefaultTransparentToolBarBuilder}.
   */
  public static final class GenerateDefaultTransparentToolBarBuilderProvidesAdapter extends ProvidesBinding<ActionBarOwner.Config.Builder> implements Provider<ActionBarOwner.Config.Builder> {
    private final ActionBarOwner.ActionBarModule module;

    public GenerateDefaultTransparentToolBarBuilderProvidesAdapter(ActionBarOwner.ActionBarModule module) {
      // false marks this binding as unscoped. Every request calls the module method again and
      // returns a new builder.
      super("@javax.inject.Named(value=DEFAULT_TRANSPARENT_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", false, "com.alvavia.sunmax.installer.android.ActionBarOwner.ActionBarModule", "generateDefaultTransparentToolBarBuilder");
      this.module = module;
      // Library bindings are exempt from unused-binding checks.
      setLibrary(true);
    }

    @Override
    public ActionBarOwner.Config.Builder get() {
      return module.generateDefaultTransparentToolBarBuilder();
    }
  }

  /**
   * Manages access to bindings in a module. Used internally to inject bindings
   * into the module's adapters.
   * Generated from {@link ActionBarOwner.ActionBarModule#generateDefaultGreenToolBarBuilder}.
   */
  public static final class GenerateDefaultGreenToolBarBuilderProvidesAdapter extends ProvidesBinding<ActionBarOwner.Config.Builder> implements Provider<ActionBarOwner.Config.Builder> {
    private final ActionBarOwner.ActionBarModule module;

    public GenerateDefaultGreenToolBarBuilderProvidesAdapter(ActionBarOwner.ActionBarModule module) {
      // Unscoped like the transparent builder, so no two injection sites share one builder.
      super("@javax.inject.Named(value=DEFAULT_GREEN_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", false, "com.alvavia.sunmax.installer.android.ActionBarOwner.ActionBarModule", "generateDefaultGreenToolBarBuilder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarOwner.Config.Builder get() {
      return module.generateDefaultGreenToolBarBuilder();
    }
  }

  /**
   * Manages access to bindings in a module. Used internally to inject bindings
   * into the module's adapters.
   * Generated from {@link ActionBarOwner.ActionBarModule#provideActionBarOwner}.
   */
  public static final class ProvideActionBarOwnerProvidesAdapter extends ProvidesBinding<ActionBarOwner> implements Provider<ActionBarOwner> {
    private final ActionBarOwner.ActionBarModule module;

    public ProvideActionBarOwnerProvidesAdapter(ActionBarOwner.ActionBarModule module) {
      // true makes this a singleton, matching @Singleton on provideActionBarOwner, so one owner is
      // shared across the graph.
      super("com.alvavia.sunmax.installer.android.ActionBarOwner", true, "com.alvavia.sunmax.installer.android.ActionBarOwner.ActionBarModule", "provideActionBarOwner");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarOwner get() {
      return module.provideActionBarOwner();
    }
  }
}
