/*
 * Binds the QRConfirmation presenter into QRConfirmationView. Dagger's linker calls attach to look
 * up that binding by key, then getDependencies to record it as needed for member injection. Later,
 * injectMembers sets the view's mPresenter to the binding's value. The binding field stays null
 * until attach runs, so the calls must come in that order.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.QRConfirmation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.QRConfirmation.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.QRConfirmationView} field.
 */
public final class QRConfirmationView$$InjectAdapter extends Binding<QRConfirmationView> implements MembersInjector<QRConfirmationView> {

  private Binding<QRConfirmation.Presenter> mPresenter;

  public QRConfirmationView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.QRConfirmationView", false, QRConfirmationView.class);
  }

  @Override public void attach(Linker linker) {
    mPresenter = (Binding<QRConfirmation.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.QRConfirmation$Presenter", QRConfirmationView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(QRConfirmationView object) {
    object.mPresenter = mPresenter.get();
  }

}
