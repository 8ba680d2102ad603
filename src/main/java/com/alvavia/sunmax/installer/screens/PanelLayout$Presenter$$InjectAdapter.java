/*
 * Builds and fills PanelLayout.Presenter instances for the object graph. attach resolves the named
 * site data, the named organization id, the display metrics and the superclass members binding.
 * getDependencies reports all four as field dependencies. get creates a presenter and passes it to
 * injectMembers, which sets the three fields and then fills the inherited AnalyticsPresenter
 * fields. attach must run first, or the binding fields are still null.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import android.util.DisplayMetrics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides and injects {@link PanelLayout.Presenter}.
 */
public final class PanelLayout$Presenter$$InjectAdapter extends Binding<PanelLayout.Presenter> implements Provider<PanelLayout.Presenter>, MembersInjector<PanelLayout.Presenter> {
  private Binding<SiteData> mSiteData;
  private Binding<String> mOrganizationId;
  /**
   * The metrics are requested by type alone, with no name qualifier, unlike the two string-keyed
   * fields above.
   */
  private Binding<DisplayMetrics> mMetrics;
  private Binding<AnalyticsPresenter> supertype;

  public PanelLayout$Presenter$$InjectAdapter() {
    // true makes this a singleton binding under the presenter's class key, in line with its
    // @Singleton annotation.
    super("com.alvavia.sunmax.installer.screens.PanelLayout$Presenter", "members/com.alvavia.sunmax.installer.screens.PanelLayout$Presenter", true, PanelLayout.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", PanelLayout.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", PanelLayout.Presenter.class, getClass().getClassLoader());
    mMetrics = (Binding<DisplayMetrics>) linker.requestBinding("android.util.DisplayMetrics", PanelLayout.Presenter.class, getClass().getClassLoader());
    // The last two arguments request a superclass members binding that may have no injected fields
    // and is not reported if it goes unused.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", PanelLayout.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(mMetrics);
    injectMembersBindings.add(supertype);
  }

  @Override public PanelLayout.Presenter get() {
    PanelLayout.Presenter result = new PanelLayout.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PanelLayout.Presenter object) {
    object.mSiteData = mSiteData.get();
    object.mOrganizationId = mOrganizationId.get();
    object.mMetrics = mMetrics.get();
    supertype.injectMembers(object);
  }
}
