/*
 * Injects the SitesList presenter into a SitesListView's mPresenter field through Dagger. attach
 * resolves the presenter binding from the linker, getDependencies adds it to the members-injection
 * set, and injectMembers copies its value into the view.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.SitesList;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.SitesList.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.SitesListView} field.
 */
public final class SitesListView$$InjectAdapter extends Binding<SitesListView> implements MembersInjector<SitesListView> {

  private Binding<SitesList.Presenter> mPresenter;

  public SitesListView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.SitesListView", false, SitesListView.class);
  }

  @Override public void attach(Linker linker) {
    // This must run before injectMembers, which reads the binding it stores. The key names the
    // nested Presenter class with a dollar sign.
    mPresenter = (Binding<SitesList.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.SitesList$Presenter", SitesListView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(SitesListView object) {
    object.mPresenter = mPresenter.get();
  }

}
