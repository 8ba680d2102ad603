/*
 * Fills a SiteMainView's mPresenter field with the SiteMain presenter through Dagger. attach asks
 * the linker for the presenter's binding, getDependencies lists it for members injection, and
 * injectMembers assigns the binding's value to the view.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.SiteMain;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.SiteMain.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.SiteMainView} field.
 */
public final class SiteMainView$$InjectAdapter extends Binding<SiteMainView> implements MembersInjector<SiteMainView> {

  private Binding<SiteMain.Presenter> mPresenter;

  public SiteMainView$$InjectAdapter() {
    // The null provide key means this binding only injects the members of an existing view and
    // does not create views itself.
    super(null, "members/com.alvavia.sunmax.installer.view.SiteMainView", false, SiteMainView.class);
  }

  @Override public void attach(Linker linker) {
    mPresenter = (Binding<SiteMain.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.SiteMain$Presenter", SiteMainView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(SiteMainView object) {
    object.mPresenter = mPresenter.get();
  }

}
