/*
 * Fills the mPresenter field of NoOrganizationsView from the object graph. The super call
 * registers the adapter under the members key only, with no provide key and no singleton scope,
 * because it only injects fields. attach resolves the presenter binding, getDependencies reports
 * it, and injectMembers stores its value; injectMembers needs attach to have run first.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.NoOrganizations;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.NoOrganizations.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.NoOrganizationsView} field.
 */
public final class NoOrganizationsView$$InjectAdapter extends Binding<NoOrganizationsView> implements MembersInjector<NoOrganizationsView> {

  private Binding<NoOrganizations.Presenter> mPresenter;

  public NoOrganizationsView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.NoOrganizationsView", false, NoOrganizationsView.class);
  }

  @Override public void attach(Linker linker) {
    mPresenter = (Binding<NoOrganizations.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.NoOrganizations$Presenter", NoOrganizationsView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(NoOrganizationsView object) {
    object.mPresenter = mPresenter.get();
  }

}
