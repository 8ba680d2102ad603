package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.MainActivity;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.util.TaskBuilder;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@link com.alvavia.sunmax.installer.screens.SiteMain.Module}.
 *
 * <p>Contributing types: <ul>
 * <li>{@link com.alvavia.sunmax.installer.screens.SiteMain.Module#getActivity} [com.alvavia.sunmax.installer.MainActivity]
 * <li>{@link com.alvavia.sunmax.installer.screens.SiteMain.Module#getTasks} [com.alvavia.sunmax.installer.util.TaskBuilder]
 * </ul>
 *
 * <p>Library modules: <ul>
 * <li>{@link com.alvavia.sunmax.installer.screens.SiteMain.Module}
 * </ul>
 *
 * @see dagger.internal.ModuleAdapter
 * @see dagger.internal.Binding
 * @see dagger.internal.ProvidesBinding
 * @see dagger.Provides
 */
public final class SiteMain$Module$$ModuleAdapter extends ModuleAdapter<SiteMain.Module> {
  private static final String[] INJECTS = { "members/com.alvavia.sunmax.installer.view.SiteMainView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public SiteMain$Module$$ModuleAdapter() {
    // The trailing flags mark this module as overriding nothing, complete as true (the
    // annotation's default, as with addsTo), and library true, so unused bindings are not reported.
    super(SiteMain.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  public void getBindings(BindingsGroup map, SiteMain.Module module) {
    // Binding keys are fully qualified type names; they must match the keys consumers request or
    // linking fails.
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.MainActivity", new GetActivityProvidesAdapter(module));
    map.contributeProvidesBinding("com.alvavia.sunmax.installer.util.TaskBuilder", new GetTasksProvidesAdapter(module));
  }

  /**
   * A {@code Binding<MainActivity>} implementation which satisfies
   * dependencies by calling {link SiteMain.Module#getActivity}.
   */
  public static final class GetActivityProvidesAdapter extends ProvidesBinding<MainActivity>
      implements Provider<MainActivity> {
    private final SiteMain.Module module;
    private Binding<ActionBarOwner> owner;

    public GetActivityProvidesAdapter(SiteMain.Module module) {
      // The false flag leaves this binding unscoped, so each request calls getActivity again.
      super("com.alvavia.sunmax.installer.MainActivity", false, "com.alvavia.sunmax.installer.screens.SiteMain.Module", "getActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // ActionBarOwner must come from the parent graph, as this module does not provide it.
      owner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", SiteMain.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(owner);
    }

    @Override
    public MainActivity get() {
      return module.getActivity(owner.get());
    }
  }

  /**
   * A {@code Binding<TaskBuilder>} implementation which satisfies
   * dependencies by calling {link SiteMain.Module#getTasks}.
   */
  public static final class GetTasksProvidesAdapter extends ProvidesBinding<TaskBuilder>
      implements Provider<TaskBuilder> {
    private final SiteMain.Module module;

    public GetTasksProvidesAdapter(SiteMain.Module module) {
      // The true flag makes this binding a singleton, matching @Singleton on getTasks.
      super("com.alvavia.sunmax.installer.util.TaskBuilder", true, "com.alvavia.sunmax.installer.screens.SiteMain.Module", "getTasks");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public TaskBuilder get() {
      return module.getTasks();
    }
  }
}
