/*
 * Supplies the presenter to a PanelLayoutView through Dagger members injection. attach looks up
 * the PanelLayout$Presenter binding by its key, getDependencies reports it so the graph can be
 * checked, and injectMembers writes the fetched instance into the view's field. attach must run
 * before injectMembers, because the binding field is null until then.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.PanelLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PanelLayoutView$$InjectAdapter extends Binding<PanelLayoutView> implements MembersInjector<PanelLayoutView> {
  private Binding<PanelLayout.Presenter> mPresenter;

  public PanelLayoutView$$InjectAdapter() {
    // The null provide key and the members key register this binding only for injecting fields,
    // not for providing a view; false marks it as not a singleton.
    super(null, "members/com.alvavia.sunmax.installer.view.PanelLayoutView", false, com.alvavia.sunmax.installer.view.PanelLayoutView.class);
  }

  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<PanelLayout.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.PanelLayout$Presenter", com.alvavia.sunmax.installer.view.PanelLayoutView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public void injectMembers(com.alvavia.sunmax.installer.view.PanelLayoutView object) {
    object.mPresenter = mPresenter.get();
  }
}
