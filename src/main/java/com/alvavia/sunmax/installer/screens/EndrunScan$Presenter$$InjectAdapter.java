/*
 * Builds and fills EndrunScan.Presenter for Dagger's runtime graph. attach must run first: it
 * looks up six bindings by key through the Linker, and getDependencies reports every one of them
 * as a member-injection dependency so the graph can link them. get() creates a presenter with its
 * no-argument constructor and hands it to injectMembers. injectMembers copies each binding's value
 * into the presenter's package-visible fields, then lets the AnalyticsPresenter members binding
 * inject the inherited fields.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides and injects {@link com.alvavia.sunmax.installer.screens.EndrunScan.Presenter}.
 */
public final class EndrunScan$Presenter$$InjectAdapter extends Binding<EndrunScan.Presenter> implements Provider<EndrunScan.Presenter>, MembersInjector<EndrunScan.Presenter> {
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<SiteData> mSiteData;
  private Binding<String> mOrganizationId;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<sunMaxService> mService;
  /**
   * This binding covers only the fields declared on AnalyticsPresenter. It injects an existing
   * object and is never used to construct one.
   */
  private Binding<AnalyticsPresenter> supertype;

  public EndrunScan$Presenter$$InjectAdapter() {
    super("com.alvavia.sunmax.installer.screens.EndrunScan$Presenter", "members/com.alvavia.sunmax.installer.screens.EndrunScan$Presenter", true, EndrunScan.Presenter.class);
  }

  /**
   * Used internally by Dagger to fulfill injections for the transitive dependency
   * graph of {@link com.alvavia.sunmax.installer.screens.EndrunScan.Presenter}.
   */
  @Override public void attach(Linker linker) {
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", EndrunScan.Presenter.class, getClass().getClassLoader());
    // Named qualifiers form part of these keys, so they resolve only to providers registered under
    // the same SITE_DATA and ORGANIZATION_ID names.
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", EndrunScan.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", EndrunScan.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", EndrunScan.Presenter.class, getClass().getClassLoader());
    mService = (Binding<sunMaxService>) linker.requestBinding("com.alvavia.sunmax.installer.networking.sunMaxService", EndrunScan.Presenter.class, getClass().getClassLoader());
    // The members/ prefix asks for a binding that injects fields into an existing object rather
    // than one that creates the type.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", EndrunScan.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to fulfill injections for the transitive dependency
   * graph of {@link com.alvavia.sunmax.installer.screens.EndrunScan.Presenter}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No get dependencies are listed because the presenter is built with a plain constructor and
    // receives everything through fields.
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(mService);
    injectMembersBindings.add(supertype);
  }

  @Override public EndrunScan.Presenter get() {
    EndrunScan.Presenter result = new EndrunScan.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(EndrunScan.Presenter object) {
    // Each binding's value is stored unchecked, so a null is kept as null. onLoad relies on this,
    // because it tests mOrganizationId for null.
    object.mActionBarOwner = mActionBarOwner.get();
    object.mSiteData = mSiteData.get();
    object.mOrganizationId = mOrganizationId.get();
    object.mDaggerConfig = mDaggerConfig.get();
    object.mService = mService.get();
    // Runs after the subclass fields are set, so inherited AnalyticsPresenter fields are filled by
    // their own binding.
    supertype.injectMembers(object);
  }
}
