package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.TestingList;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger adapter that injects the members of {@link TestingListView}.
 */
public final class TestingListView$$InjectAdapter extends Binding<TestingListView> implements
    MembersInjector<TestingListView> {
  /**
   * Filled by attach, read once per injectMembers call.
   */
  private Binding<TestingList.Presenter> mPresenter;

  /** Create an unlinked Binding. */
  public TestingListView$$InjectAdapter() {
    // Null provider key: this binding only injects members and is never provided itself.
    super(null, "members/com.alvavia.sunmax.installer.view.TestingListView", false, TestingListView.class);
  }

  /** Requests the bindings this type depends on. */
  @Override public void attach(Linker linker) {
    // The key uses the nested-class name with '$', matching how TestingList.Presenter is
    // registered.
    mPresenter = (Binding<TestingList.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.TestingList$Presenter", TestingListView.class, getClass().getClassLoader());
  }

  /** Gets the set of all bindings this Binding depends on. */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Added as a members-injection dependency, not a provision one, so linking fails if no
    // presenter binding exists.
    injectMembersBindings.add(mPresenter);
  }

  /** Inject the dependencies of the arguments into the provided instance. */
  @Override public void injectMembers(TestingListView object) {
    object.mPresenter = mPresenter.get();
  }
}
