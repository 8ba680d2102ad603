/*
 * Injects PanelPagerView's named site data and its presenter through Dagger members injection.
 * attach looks up both bindings by key, getDependencies reports them for graph checking, and
 * injectMembers fills the fields from them. attach must run before injectMembers.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.screens.PanelPager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PanelPagerView$$InjectAdapter extends Binding<PanelPagerView> implements MembersInjector<PanelPagerView> {
  private Binding<SiteData> mSiteData;
  private Binding<PanelPager.Presenter> mPresenter;

  public PanelPagerView$$InjectAdapter() {
    // The null provide key registers only field injection for the view; false marks it as not a
    // singleton.
    super(null, "members/com.alvavia.sunmax.installer.view.PanelPagerView", false, com.alvavia.sunmax.installer.view.PanelPagerView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the @Named SITE_DATA qualifier, so it resolves only to a SiteData binding
    // declared with that name, not to an unqualified one.
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", com.alvavia.sunmax.installer.view.PanelPagerView.class, getClass().getClassLoader());
    mPresenter = (Binding<PanelPager.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.PanelPager$Presenter", com.alvavia.sunmax.installer.view.PanelPagerView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public void injectMembers(com.alvavia.sunmax.installer.view.PanelPagerView object) {
    object.mSiteData = mSiteData.get();
    object.mPresenter = mPresenter.get();
  }
}
