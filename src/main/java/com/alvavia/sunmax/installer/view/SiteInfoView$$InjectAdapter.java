/*
 * Injects the SiteInfo presenter into a SiteInfoView's mPresenter field through Dagger's linker.
 * attach resolves the presenter binding by its key, getDependencies reports that binding as a
 * members-injection dependency, and injectMembers copies the binding's value into the view.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.SiteInfo;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.SiteInfo.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.SiteInfoView} field.
 */
public final class SiteInfoView$$InjectAdapter extends Binding<SiteInfoView> implements MembersInjector<SiteInfoView> {

  private Binding<SiteInfo.Presenter> mPresenter;

  public SiteInfoView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.SiteInfoView", false, SiteInfoView.class);
  }

  @Override public void attach(Linker linker) {
    // This must run before injectMembers, which would otherwise dereference a null binding. The
    // key uses the nested class's binary name, with a dollar sign.
    mPresenter = (Binding<SiteInfo.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.SiteInfo$Presenter", SiteInfoView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(SiteInfoView object) {
    object.mPresenter = mPresenter.get();
  }

}
