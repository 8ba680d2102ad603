/*
 * Registers PanelPager.Module with the Dagger object graph. It lists PanelPagerView as the
 * module's members-injection entry point and contributes one provides binding that turns the
 * graph's ActionBarOwner into a MainActivity. The linker first calls attach to resolve the
 * ActionBarOwner binding, and getDependencies then reports it for graph validation. After that,
 * get calls the module's getActivity with the resolved owner whenever a MainActivity is requested.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.MainActivity;
import com.alvavia.sunmax.installer.android.ActionBarOwner;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger module adapter for {@link PanelPager.Module}.
 */
public final class PanelPager$Module$$ModuleAdapter extends ModuleAdapter<PanelPager.Module> {
  /**
   * Keys with the members/ prefix name types whose fields this module may inject, here
   * PanelPagerView.
   */
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.PanelPagerView", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public PanelPager$Module$$ModuleAdapter() {
    // After the arrays, the flags set overrides to false and both complete and library to true, so
    // this module's bindings are not reported as errors when nothing uses them.
    super(PanelPager.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, PanelPager.Module module) {
    // The MainActivity binding is keyed by the plain class name with no qualifier, so unqualified
    // MainActivity requests, such as the presenter's mActivity field, resolve here.
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.MainActivity", new GetActivityProvidesAdapter(module));
  }

  /**
   * Provides {@link MainActivity} through {@link PanelPager.Module#getActivity}.
   */
  public static final class GetActivityProvidesAdapter extends ProvidesBinding<MainActivity> implements Provider<MainActivity> {
    private final PanelPager.Module module;
    /**
     * Filled in by attach; get relies on linking having happened first, or owner is still null.
     */
    private Binding<ActionBarOwner> owner;

    public GetActivityProvidesAdapter(PanelPager.Module module) {
      super("com.alvavia.sunmax.installer.MainActivity", false, "com.alvavia.sunmax.installer.screens.PanelPager.Module", "getActivity");
      this.module = module;
      // The library flag keeps the graph from flagging this binding when nothing requests a
      // MainActivity.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      owner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", PanelPager.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(owner);
    }

    @Override public MainActivity get() {
      return module.getActivity(owner.get());
    }
  }
}
