/*
 * Builds and fills PanelList.Presenter instances for the object graph. attach resolves the named
 * site data, the named organization id and the AnalyticsPresenter members binding, and
 * getDependencies reports them as field dependencies. get creates a presenter and passes it to
 * injectMembers, which sets the two fields and then fills the inherited ones. attach must run
 * before get or injectMembers, because until then the binding fields are null.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides and injects {@link PanelList.Presenter}.
 */
public final class PanelList$Presenter$$InjectAdapter extends Binding<PanelList.Presenter> implements Provider<PanelList.Presenter>, MembersInjector<PanelList.Presenter> {
  private Binding<SiteData> mSiteData;
  private Binding<String> mOrganizationId;
  private Binding<AnalyticsPresenter> supertype;

  public PanelList$Presenter$$InjectAdapter() {
    // true makes this a singleton binding under the presenter's class key, in line with its
    // @Singleton annotation.
    super("com.alvavia.sunmax.installer.screens.PanelList$Presenter", "members/com.alvavia.sunmax.installer.screens.PanelList$Presenter", true, PanelList.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", PanelList.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", PanelList.Presenter.class, getClass().getClassLoader());
    // The last two arguments request a superclass members binding that may have no injected fields
    // and is not reported if it goes unused.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", PanelList.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(supertype);
  }

  @Override public PanelList.Presenter get() {
    PanelList.Presenter result = new PanelList.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PanelList.Presenter object) {
    object.mSiteData = mSiteData.get();
    object.mOrganizationId = mOrganizationId.get();
    supertype.injectMembers(object);
  }
}
