/*
 * Creates and injects the presenter of the delete-all-panels screen. attach, which has to run
 * before get or injectMembers, resolves four bindings: the action bar owner, the SITE_DATA-named
 * SiteData, DaggerConfig and the member binding of AnalyticsPresenter. get builds the presenter
 * with its no-argument constructor, then injectMembers copies one instance from each field binding
 * into the presenter's fields and lets the superclass binding fill the inherited ones.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PanelDeleteAllConfirmation$Presenter$$InjectAdapter extends Binding<PanelDeleteAllConfirmation.Presenter> implements Provider<PanelDeleteAllConfirmation.Presenter>, MembersInjector<PanelDeleteAllConfirmation.Presenter> {
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<SiteData> mSiteData;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<AnalyticsPresenter> supertype;

  public PanelDeleteAllConfirmation$Presenter$$InjectAdapter() {
    // Keyed by the presenter's class name, with a members/ key for field-only injection; true
    // makes the binding a singleton, as the presenter's @Singleton asks.
    super("com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation$Presenter", "members/com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation$Presenter", true, com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation.Presenter.class, getClass().getClassLoader());
    // The @javax.inject.Named(value=SITE_DATA) prefix in the key selects the qualified SiteData
    // binding rather than an unqualified one.
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation.Presenter.class, getClass().getClassLoader());
    // The two extra flags let the superclass binding link even if AnalyticsPresenter has no
    // injectable members of its own.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.alvavia.sunmax.installer.screens.PanelDeleteAllConfirmation.Presenter get() {
    PanelDeleteAllConfirmation.Presenter result = new PanelDeleteAllConfirmation.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PanelDeleteAllConfirmation.Presenter object) {
    object.mActionBarOwner = mActionBarOwner.get();
    object.mSiteData = mSiteData.get();
    object.mDaggerConfig = mDaggerConfig.get();
    // Inherited fields are injected last, after this class's own fields are set.
    supertype.injectMembers(object);
  }
}
