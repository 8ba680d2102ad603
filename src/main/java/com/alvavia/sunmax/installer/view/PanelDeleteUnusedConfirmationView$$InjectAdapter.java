/*
 * Injects PanelDeleteUnusedConfirmationView with its presenter. The constructor registers only a
 * members key, so this binding can fill an existing view but cannot create one. The linker calls
 * attach to resolve the presenter binding, passing the view class as the requirer, and calls
 * getDependencies to expose it. injectMembers then copies the bound presenter into the view's
 * field, and it throws if attach has not yet run.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.PanelDeleteUnusedConfirmationView} field.
 */
public final class PanelDeleteUnusedConfirmationView$$InjectAdapter extends Binding<PanelDeleteUnusedConfirmationView> implements MembersInjector<PanelDeleteUnusedConfirmationView> {

  private Binding<PanelDeleteUnusedConfirmation.Presenter> mPresenter;

  public PanelDeleteUnusedConfirmationView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.PanelDeleteUnusedConfirmationView", false, PanelDeleteUnusedConfirmationView.class);
  }

  @Override public void attach(Linker linker) {
    mPresenter = (Binding<PanelDeleteUnusedConfirmation.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation$Presenter", PanelDeleteUnusedConfirmationView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(PanelDeleteUnusedConfirmationView object) {
    object.mPresenter = mPresenter.get();
  }

}
