/*
 * Provides field injection for QRInstructionsView. The binding is keyed as members-only and is
 * unscoped. attach obtains the QRInstructions presenter binding from the linker, getDependencies
 * adds it to the members-injection dependencies, and injectMembers assigns the value of its get()
 * to the view's mPresenter. attach has to come first, or injectMembers dereferences a null
 * binding.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.QRInstructions;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.QRInstructions.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.QRInstructionsView} field.
 */
public final class QRInstructionsView$$InjectAdapter extends Binding<QRInstructionsView> implements MembersInjector<QRInstructionsView> {

  private Binding<QRInstructions.Presenter> mPresenter;

  public QRInstructionsView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.QRInstructionsView", false, QRInstructionsView.class);
  }

  @Override public void attach(Linker linker) {
    mPresenter = (Binding<QRInstructions.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.QRInstructions$Presenter", QRInstructionsView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(QRInstructionsView object) {
    object.mPresenter = mPresenter.get();
  }

}
