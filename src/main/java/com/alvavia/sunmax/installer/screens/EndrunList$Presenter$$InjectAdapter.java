/*
 * Lets Dagger's runtime build and inject EndrunList.Presenter. attach links the named SITE_DATA
 * and ORGANIZATION_ID bindings and the members binding of AnalyticsPresenter. injectMembers writes
 * the two values straight into the presenter's fields before the superclass members are injected.
 * get constructs a presenter with its no-argument constructor and injects it the same way.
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
 * A binding that provides and injects {@link EndrunList.Presenter}.
 */
public final class EndrunList$Presenter$$InjectAdapter extends Binding<EndrunList.Presenter> implements Provider<EndrunList.Presenter>, MembersInjector<EndrunList.Presenter> {
  private Binding<SiteData> mSiteData;
  private Binding<String> mOrganizationId;
  private Binding<AnalyticsPresenter> supertype;

  public EndrunList$Presenter$$InjectAdapter() {
    // The third argument marks the binding singleton, matching @Singleton on the presenter.
    super("com.alvavia.sunmax.installer.screens.EndrunList$Presenter", "members/com.alvavia.sunmax.installer.screens.EndrunList$Presenter", true, EndrunList.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", EndrunList.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", EndrunList.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", EndrunList.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member-injection dependencies, because the presenter takes nothing through its
    // constructor.
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(supertype);
  }

  @Override public EndrunList.Presenter get() {
    EndrunList.Presenter result = new EndrunList.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(EndrunList.Presenter object) {
    // Direct field access works because this class is in the same package as the presenter and the
    // fields are package-private.
    object.mSiteData = mSiteData.get();
    object.mOrganizationId = mOrganizationId.get();
    supertype.injectMembers(object);
  }
}
