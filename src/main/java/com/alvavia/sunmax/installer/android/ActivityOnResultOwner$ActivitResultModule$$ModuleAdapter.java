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
public final class ActivityOnResultOwner$ActivitResultModule$$ModuleAdapter extends ModuleAdapter<ActivityOnResultOwner.ActivitResultModule> {
  /**
   * The module declares no injects, static injections or includes.
   */
  private static final String[] INJECTS = new String[] {

  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {

  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {

  };

  public ActivityOnResultOwner$ActivitResultModule$$ModuleAdapter() {
    // Not overriding, complete, and a library module, so unused bindings from it are not reported.
    super(ActivityOnResultOwner.ActivitResultModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public ActivityOnResultOwner.ActivitResultModule newModule() {
    return new ActivityOnResultOwner.ActivitResultModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ActivityOnResultOwner.ActivitResultModule module) {
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.android.ActivityOnResultOwner", new ProvideActivityOnResultOwnerProvidesAdapter(module));
  }

  /**
   * Manages access to bindings in a module. Used internally to inject bindings
   * into the module's adapters.
   * Generated from {@link ActivityOnResultOwner.ActivitResultModule#provideActivityOnResultOwner}.
   */
  public static final class ProvideActivityOnResultOwnerProvidesAdapter extends ProvidesBinding<ActivityOnResultOwner> implements Provider<ActivityOnResultOwner> {
    private final ActivityOnResultOwner.ActivitResultModule module;

    public ProvideActivityOnResultOwnerProvidesAdapter(ActivityOnResultOwner.ActivitResultModule module) {
      // true marks this as a singleton, so every caller shares the one subscriber slot.
      super("com.alvavia.sunmax.installer.android.ActivityOnResultOwner", true, "com.alvavia.sunmax.installer.android.ActivityOnResultOwner.ActivitResultModule", "provideActivityOnResultOwner");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActivityOnResultOwner get() {
      return module.provideActivityOnResultOwner();
    }
  }
}
