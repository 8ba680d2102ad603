/*
 * Creates and fills SiteInfo.Presenter for Dagger. attach resolves a binding for each injected
 * field by its key, using the "@javax.inject.Named(value=NAME)/type" form for SITE_DATA, REGIONS,
 * DEFAULT_GREEN_TOOLBAR and ORGANIZATION_ID, plus a members binding for the AnalyticsPresenter
 * superclass. getDependencies reports all seven as members-injection dependencies. get builds the
 * presenter with its no-argument constructor, and injectMembers copies each value into its field,
 * ending with the superclass injection.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation that injects instances for
 * members of {@link com.alvavia.sunmax.installer.screens.SiteInfo.Presenter}.
 */
public final class SiteInfo$Presenter$$InjectAdapter extends Binding<SiteInfo.Presenter> implements Provider<SiteInfo.Presenter>, MembersInjector<SiteInfo.Presenter> {
  private Binding<SiteData> mSiteData;
  private Binding<Regions> mRegions;
  private Binding<ActionBarOwner.Config.Builder> mToolbarBuilder;
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<String> mOrganizationId;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<AnalyticsPresenter> supertype;

  public SiteInfo$Presenter$$InjectAdapter() {
    // The true argument marks the binding singleton, matching @Singleton on the presenter.
    super("com.alvavia.sunmax.installer.screens.SiteInfo$Presenter", "members/com.alvavia.sunmax.installer.screens.SiteInfo$Presenter", true, SiteInfo.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", SiteInfo.Presenter.class, getClass().getClassLoader());
    mRegions = (Binding<Regions>) linker.requestBinding("@javax.inject.Named(value=REGIONS)/com.alvavia.sunmax.installer.model.Regions", SiteInfo.Presenter.class, getClass().getClassLoader());
    // The nested builder type is keyed by its binary name with "$" separators, so the string must
    // keep that form to match the provided binding.
    mToolbarBuilder = (Binding<ActionBarOwner.Config.Builder>) linker.requestBinding("@javax.inject.Named(value=DEFAULT_GREEN_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", SiteInfo.Presenter.class, getClass().getClassLoader());
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", SiteInfo.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", SiteInfo.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", SiteInfo.Presenter.class, getClass().getClassLoader());
    // Members-only lookup of the superclass. It is not required to have injectable members and is
    // treated as a library binding.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", SiteInfo.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mRegions);
    injectMembersBindings.add(mToolbarBuilder);
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(supertype);
  }

  @Override public SiteInfo.Presenter get() {
    SiteInfo.Presenter result = new SiteInfo.Presenter();
    injectMembers(result);
    return result;
  }

  /**
   * Each binding is read at injection time. A null organization id is stored as is, and the
   * presenter's onLoad handles that case.
   */
  @Override public void injectMembers(SiteInfo.Presenter object) {
    object.mSiteData = mSiteData.get();
    object.mRegions = mRegions.get();
    object.mToolbarBuilder = mToolbarBuilder.get();
    object.mActionBarOwner = mActionBarOwner.get();
    object.mOrganizationId = mOrganizationId.get();
    object.mDaggerConfig = mDaggerConfig.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
