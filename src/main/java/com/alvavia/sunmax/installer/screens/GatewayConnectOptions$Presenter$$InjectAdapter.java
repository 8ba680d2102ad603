/*
 * Creates and injects GatewayConnectOptions.Presenter for Dagger's runtime graph. attach must run
 * first: it resolves the SITE_DATA SiteData binding, the ORGANIZATION_ID string binding and the
 * AnalyticsPresenter members binding. getDependencies reports all three as member dependencies.
 * get() builds a presenter with its no-argument constructor and passes it to injectMembers, which
 * assigns the two named fields and then injects the inherited ones.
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
 * A binding that provides and injects {@link GatewayConnectOptions.Presenter}.
 */
public final class GatewayConnectOptions$Presenter$$InjectAdapter extends Binding<GatewayConnectOptions.Presenter> implements Provider<GatewayConnectOptions.Presenter>, MembersInjector<GatewayConnectOptions.Presenter> {
  private Binding<SiteData> mSiteData;
  private Binding<String> mOrganizationId;
  private Binding<AnalyticsPresenter> supertype;

  public GatewayConnectOptions$Presenter$$InjectAdapter() {
    super("com.alvavia.sunmax.installer.screens.GatewayConnectOptions$Presenter", "members/com.alvavia.sunmax.installer.screens.GatewayConnectOptions$Presenter", true, GatewayConnectOptions.Presenter.class);
  }

  /**
   * Used internally by Dagger to fulfill injections for the transitive dependency
   * graph of {@link GatewayConnectOptions.Presenter}.
   */
  @Override public void attach(Linker linker) {
    // The qualifier names are part of each key, so they must match the Named values on the
    // presenter's fields.
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", GatewayConnectOptions.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", GatewayConnectOptions.Presenter.class, getClass().getClassLoader());
    // A members-only request: this binding fills AnalyticsPresenter's own fields and never
    // constructs an object.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", GatewayConnectOptions.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to fulfill injections for the transitive dependency
   * graph of {@link GatewayConnectOptions.Presenter}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(supertype);
  }

  @Override public GatewayConnectOptions.Presenter get() {
    GatewayConnectOptions.Presenter result = new GatewayConnectOptions.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GatewayConnectOptions.Presenter object) {
    // Subclass fields are assigned first and the superclass binding fills the rest afterwards. A
    // null organization ID is stored as null, which onLoad checks for.
    object.mSiteData = mSiteData.get();
    object.mOrganizationId = mOrganizationId.get();
    supertype.injectMembers(object);
  }
}
