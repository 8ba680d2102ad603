/*
 * Fills the injected presenter field of a PanelProvisioningOptionsView: attach resolves the
 * presenter binding through the Linker, getDependencies reports it for graph validation, and
 * injectMembers copies its value into the view. attach must run first, because the binding field
 * stays null until then.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.PanelProvisioningOptions;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PanelProvisioningOptionsView>} implementation which satisfies Dagger's
 * compile-time verification requirements.
 */
public final class PanelProvisioningOptionsView$$InjectAdapter extends Binding<PanelProvisioningOptionsView> implements MembersInjector<PanelProvisioningOptionsView> {
  private Binding<PanelProvisioningOptions.Presenter> mPresenter;

  public PanelProvisioningOptionsView$$InjectAdapter() {
    // A null provide key together with the members key makes this binding inject fields into an
    // existing view, never construct one; false marks it as not a singleton.
    super(null, "members/com.alvavia.sunmax.installer.view.PanelProvisioningOptionsView", false, PanelProvisioningOptionsView.class);
  }

  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<PanelProvisioningOptions.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.PanelProvisioningOptions$Presenter", PanelProvisioningOptionsView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public void injectMembers(PanelProvisioningOptionsView object) {
    // Writes straight to the package-private field, so the field must stay non-private.
    object.mPresenter = mPresenter.get();
  }

}
