package com.alvavia.sunmax.installer.android;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.Presenter;

/**
 * A binding representing an object that can have members injected into it.
 */
public final class ActivityOnResultOwner$$InjectAdapter extends Binding<ActivityOnResultOwner> implements Provider<ActivityOnResultOwner>, MembersInjector<ActivityOnResultOwner> {
  private Binding<Presenter> supertype;

  public ActivityOnResultOwner$$InjectAdapter() {
    // Takes both a provide key and a members key; false marks the binding as unscoped.
    super("com.alvavia.sunmax.installer.android.ActivityOnResultOwner", "members/com.alvavia.sunmax.installer.android.ActivityOnResultOwner", false, ActivityOnResultOwner.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Resolved when the graph is linked; injectMembers would fail with a null binding if attach
    // had not run.
    supertype = (Binding<Presenter>) linker.requestBinding("members/mortar.Presenter", ActivityOnResultOwner.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve
   * the transitive closure of dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the superclass members binding is a dependency; nothing is needed at construction time.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public ActivityOnResultOwner get() {
    // Uses the no-argument @Inject constructor, then fills in only the Presenter members.
    ActivityOnResultOwner result = new ActivityOnResultOwner();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any members of {@code object} that are fulfilled by bindings
   * contributed by the {@link dagger.Module#complete()} complete set of modules}.
   */
  @Override
  public void injectMembers(ActivityOnResultOwner object) {
    supertype.injectMembers(object);
  }

}
