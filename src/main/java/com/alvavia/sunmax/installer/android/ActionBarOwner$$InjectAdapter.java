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
public final class ActionBarOwner$$InjectAdapter extends Binding<ActionBarOwner> implements Provider<ActionBarOwner>, MembersInjector<ActionBarOwner> {
  /**
   * Only the Presenter superclass contributes injectable members; ActionBarOwner has no injected
   * fields of its own.
   */
  private Binding<Presenter> supertype;

  public ActionBarOwner$$InjectAdapter() {
    super("com.alvavia.sunmax.installer.android.ActionBarOwner", "members/com.alvavia.sunmax.installer.android.ActionBarOwner", false, ActionBarOwner.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Resolved lazily when the graph is linked, so it is null until attach runs.
    supertype = (Binding<Presenter>) linker.requestBinding("members/mortar.Presenter", ActionBarOwner.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve
   * the transitive closure of dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public ActionBarOwner get() {
    // Built through the @Inject constructor, and then only the superclass members are injected.
    ActionBarOwner result = new ActionBarOwner();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any members of {@code object} that are fulfilled by bindings
   * contributed by the {@link dagger.Module#complete()} complete set of modules}.
   */
  @Override
  public void injectMembers(ActionBarOwner object) {
    supertype.injectMembers(object);
  }

}
