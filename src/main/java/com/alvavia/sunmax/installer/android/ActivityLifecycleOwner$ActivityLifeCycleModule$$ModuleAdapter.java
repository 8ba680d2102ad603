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
public final class ActivityLifecycleOwner$ActivityLifeCycleModule$$ModuleAdapter extends ModuleAdapter<ActivityLifecycleOwner.ActivityLifeCycleModule> {
  /**
   * The module declares no injects, static injections or includes.
   */
  private static final String[] INJECTS = new String[] {

  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {

  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {

  };

  public ActivityLifecycleOwner$ActivityLifeCycleModule$$ModuleAdapter() {
    // Not overriding, complete, and a library module, so unused bindings from it are not reported.
    super(ActivityLifecycleOwner.ActivityLifeCycleModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public ActivityLifecycleOwner.ActivityLifeCycleModule newModule() {
    return new ActivityLifecycleOwner.ActivityLifeCycleModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ActivityLifecycleOwner.ActivityLifeCycleModule module) {
    // Unqualified key; it must equal the fully qualified class name for lookups to succeed.
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.android.ActivityLifecycleOwner", new ProvideOwnerProvidesAdapter(module));
  }

  /**
   * Manages access to bindings in a module. Used internally to inject bindings
   * into the module's adapters.
   * Generated from {@link ActivityLifecycleOwner.ActivityLifeCycleModule#provideOwner}.
   */
  public static final class ProvideOwnerProvidesAdapter extends ProvidesBinding<ActivityLifecycleOwner> implements Provider<ActivityLifecycleOwner> {
    private final ActivityLifecycleOwner.ActivityLifeCycleModule module;

    public ProvideOwnerProvidesAdapter(ActivityLifecycleOwner.ActivityLifeCycleModule module) {
      // true marks this as a singleton, matching @Singleton on provideOwner, so every consumer
      // shares one listener list.
      super("com.alvavia.sunmax.installer.android.ActivityLifecycleOwner", true, "com.alvavia.sunmax.installer.android.ActivityLifecycleOwner.ActivityLifeCycleModule", "provideOwner");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActivityLifecycleOwner get() {
      return module.provideOwner();
    }
  }
}
