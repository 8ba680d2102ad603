/*
 * Builds and fills SitesList.Presenter for Dagger through field injection rather than a
 * constructor. attach resolves one binding per injected field, plus a members injector for the
 * AnalyticsPresenter superclass. getDependencies reports all nine as members-injection
 * dependencies, so the graph checks them when it validates this presenter. get creates the
 * presenter with its no-argument constructor and then calls injectMembers. injectMembers copies
 * one value from each binding into the matching package-visible field and then lets the superclass
 * injector fill the inherited fields. attach must have run before get or injectMembers, since
 * every binding field is null until then.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.Site;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

public final class SitesList$Presenter$$InjectAdapter extends Binding<SitesList.Presenter> implements Provider<SitesList.Presenter>, MembersInjector<SitesList.Presenter> {
  private Binding<ActionBarOwner.Config.Builder> mToolbarBuilder;
  private Binding<Observable<Site>> mSites;
  private Binding<SiteData> mActiveSiteData;
  private Binding<String> mOrganizationId;
  private Binding<Observable.Transformer> mTransformer;
  private Binding<sunMaxService> mService;
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<AnalyticsPresenter> supertype;

  public SitesList$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, singleton true to match @Singleton on
    // the presenter, and the class that requires it.
    super("com.alvavia.sunmax.installer.screens.SitesList$Presenter", "members/com.alvavia.sunmax.installer.screens.SitesList$Presenter", true, SitesList.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    mToolbarBuilder = (Binding<ActionBarOwner.Config.Builder>) linker.requestBinding("@javax.inject.Named(value=DEFAULT_GREEN_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", SitesList.Presenter.class, getClass().getClassLoader());
    // This is the same SITES key the module adapter contributes. That binding is not a singleton,
    // so each injection hands the presenter its own observable.
    mSites = (Binding<Observable<Site>>) linker.requestBinding("@javax.inject.Named(value=SITES)/rx.Observable<com.alvavia.sunmax.installer.model.Site>", SitesList.Presenter.class, getClass().getClassLoader());
    mActiveSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", SitesList.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", SitesList.Presenter.class, getClass().getClassLoader());
    mTransformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", SitesList.Presenter.class, getClass().getClassLoader());
    mService = (Binding<sunMaxService>) linker.requestBinding("com.alvavia.sunmax.installer.networking.sunMaxService", SitesList.Presenter.class, getClass().getClassLoader());
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", SitesList.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", SitesList.Presenter.class, getClass().getClassLoader());
    // The two extra flags request a binding that need not declare injections and is treated as
    // library, so a superclass with no injected fields still links.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", SitesList.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mToolbarBuilder);
    injectMembersBindings.add(mSites);
    injectMembersBindings.add(mActiveSiteData);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(mTransformer);
    injectMembersBindings.add(mService);
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mDaggerConfig);
    // Every dependency goes into the members-injection set and none into the get set, because the
    // presenter receives nothing through its constructor.
    injectMembersBindings.add(supertype);
  }

  @Override public SitesList.Presenter get() {
    // The presenter is built with no arguments and only becomes usable after injectMembers below
    // has filled its fields.
    SitesList.Presenter result = new SitesList.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SitesList.Presenter object) {
    object.mToolbarBuilder = mToolbarBuilder.get();
    object.mSites = mSites.get();
    object.mActiveSiteData = mActiveSiteData.get();
    object.mOrganizationId = mOrganizationId.get();
    object.mTransformer = mTransformer.get();
    object.mService = mService.get();
    object.mActionBarOwner = mActionBarOwner.get();
    object.mDaggerConfig = mDaggerConfig.get();
    // The superclass fields are filled after this class's own fields.
    supertype.injectMembers(object);
  }
}
