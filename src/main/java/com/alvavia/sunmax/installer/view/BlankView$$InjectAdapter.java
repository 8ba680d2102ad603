/*
 * Fills the presenter field of BlankView from the object graph; it only injects fields and never
 * constructs a view.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.Blank;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.Blank.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.BlankView} field.
 */
public final class BlankView$$InjectAdapter extends Binding<BlankView> implements MembersInjector<BlankView> {

  private Binding<Blank.Presenter> mPresenter;

  public BlankView$$InjectAdapter() {
    // The null first key and the false flag mean that no binding provides BlankView itself; only
    // its members key is registered.
    super(null, "members/com.alvavia.sunmax.installer.view.BlankView", false, BlankView.class);
  }

  @Override public void attach(Linker linker) {
    mPresenter = (Binding<Blank.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.Blank$Presenter", BlankView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as a field dependency, so the graph links the presenter binding before it injects.
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(BlankView object) {
    object.mPresenter = mPresenter.get();
  }

}
