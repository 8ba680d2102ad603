/*
 * Plugs ServiceOwnerModule into Dagger's object graph. newModule creates the module, and
 * getBindings registers one provides binding under the ServiceOwner key; that binding's get()
 * calls the module's provideServiceOwner.
 */
package com.alvavia.sunmax.installer.android;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of Modules and Bindings that can be used to create a graph of Binding
 * instances.
 */
public final class ServiceOwner$ServiceOwnerModule$$ModuleAdapter extends ModuleAdapter<ServiceOwner.ServiceOwnerModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ServiceOwner$ServiceOwnerModule$$ModuleAdapter() {
    // The empty arrays mean the module names no injection entry points, no static injections and
    // no included modules.
    super(ServiceOwner.ServiceOwnerModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public ServiceOwner.ServiceOwnerModule newModule() {
    return new ServiceOwner.ServiceOwnerModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ServiceOwner.ServiceOwnerModule module) {
    // The key is the plain class name with no qualifier, so only unqualified requests for
    // ServiceOwner resolve to this binding.
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.android.ServiceOwner", new ProvideServiceOwnerProvidesAdapter(module));
  }

  /**
   * Provides an instance of {@link com.alvavia.sunmax.installer.android.ServiceOwner}
   * suitable for use in any {@link dagger.ObjectGraph} that supports
   * {@link com.alvavia.sunmax.installer.android.ServiceOwner}
   */
  public static final class ProvideServiceOwnerProvidesAdapter extends ProvidesBinding<ServiceOwner>
      implements Provider<ServiceOwner> {
    private final ServiceOwner.ServiceOwnerModule module;

    public ProvideServiceOwnerProvidesAdapter(ServiceOwner.ServiceOwnerModule module) {
      // Along with the key, this passes a singleton flag of true to match @Singleton, plus the
      // module and method names that identify where the binding comes from.
      super("com.alvavia.sunmax.installer.android.ServiceOwner", true, "com.alvavia.sunmax.installer.android.ServiceOwner.ServiceOwnerModule", "provideServiceOwner");
      this.module = module;
      // Marks the binding as a library binding, matching the module's library = true.
      setLibrary(true);
    }

    @Override
    public ServiceOwner get() {
      return module.provideServiceOwner();
    }
  }
}
