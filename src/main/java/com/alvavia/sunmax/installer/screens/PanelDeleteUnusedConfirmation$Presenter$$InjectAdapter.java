/*
 * Creates and injects the presenter of the delete-unused-panel-locations screen. attach has to run
 * before anything else: it resolves six field bindings (the action bar owner, the service, the
 * SITE_DATA SiteData, the ORGANIZATION_ID string, the RX_TRANSFORMER transformer and
 * DaggerConfig), plus the member binding of AnalyticsPresenter. get builds the presenter with its
 * no-argument constructor and calls injectMembers, which sets each field from its binding and then
 * lets the superclass binding fill inherited fields.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

public final class PanelDeleteUnusedConfirmation$Presenter$$InjectAdapter extends Binding<PanelDeleteUnusedConfirmation.Presenter> implements Provider<PanelDeleteUnusedConfirmation.Presenter>, MembersInjector<PanelDeleteUnusedConfirmation.Presenter> {
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<sunMaxService> mService;
  private Binding<SiteData> mSiteData;
  private Binding<String> mOrganizationId;
  private Binding<Observable.Transformer> mTransformer;
  private Binding<com.alvavia.sunmax.installer.DaggerConfig> mDaggerConfig;
  private Binding<AnalyticsPresenter> supertype;

  public PanelDeleteUnusedConfirmation$Presenter$$InjectAdapter() {
    // The true flag marks the binding as a singleton, in line with @Singleton on the presenter.
    super("com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation$Presenter", "members/com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation$Presenter", true, com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Presenter.class, getClass().getClassLoader());
    // The service binding is unqualified and is looked up by its class name alone.
    mService = (Binding<sunMaxService>) linker.requestBinding("com.alvavia.sunmax.installer.networking.sunMaxService", com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Presenter.class, getClass().getClassLoader());
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Presenter.class, getClass().getClassLoader());
    // A plain String binding is ambiguous, so the ORGANIZATION_ID name in the key is what picks
    // this value; without the qualifier the lookup would ask for an unqualified String.
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Presenter.class, getClass().getClassLoader());
    mTransformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<com.alvavia.sunmax.installer.DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Presenter.class, getClass().getClassLoader());
    // The two extra flags let the superclass link even if it has no injectable members of its own.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a member dependency: construction takes no arguments, so nothing goes
    // into getBindings.
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mService);
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(mTransformer);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.alvavia.sunmax.installer.screens.PanelDeleteUnusedConfirmation.Presenter get() {
    PanelDeleteUnusedConfirmation.Presenter result = new PanelDeleteUnusedConfirmation.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PanelDeleteUnusedConfirmation.Presenter object) {
    object.mActionBarOwner = mActionBarOwner.get();
    object.mService = mService.get();
    object.mSiteData = mSiteData.get();
    // The organization id is read once, when the presenter is injected, and kept in the field from
    // then on.
    object.mOrganizationId = mOrganizationId.get();
    object.mTransformer = mTransformer.get();
    object.mDaggerConfig = mDaggerConfig.get();
    // Inherited fields are injected last, after all of this class's own fields.
    supertype.injectMembers(object);
  }
}
