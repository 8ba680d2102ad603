/*
 * Connects PanelDeleteAllConfirmationView to its presenter through the Dagger linker. attach
 * requests the binding by the string key of PanelDeleteAllConfirmation$Presenter, loads it through
 * this adapter's class loader, and keeps it in mPresenter. getDependencies adds the binding to the
 * members-injection set so the graph can validate it. injectMembers writes its get() result into
 * the view; the view's field is package-private, which lets this same-package class assign it.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.PanelDeleteAllConfirmationView} field.
 */
public final class PanelDeleteAllConfirmationView$$InjectAdapter extends Binding<PanelDeleteAllConfirmationView> implements MembersInjector<PanelDeleteAllConfirmationView> {

  private Binding<PanelDeleteAllConfirmation.Presenter> mPresenter;

  public PanelDeleteAllConfirmationView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.PanelDeleteAllConfirmationView", false, PanelDeleteAllConfirmationView.class);
  }

  @Override public void attach(Linker linker) {
    mPresenter = (Binding<PanelDeleteAllConfirmation.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation$Presenter", PanelDeleteAllConfirmationView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(PanelDeleteAllConfirmationView object) {
    object.mPresenter = mPresenter.get();
  }

}
