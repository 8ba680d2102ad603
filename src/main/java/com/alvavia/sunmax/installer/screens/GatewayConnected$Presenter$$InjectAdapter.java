/*
 * Creates and injects GatewayConnected.Presenter for Dagger's runtime graph. attach must run
 * first: it resolves the ORGANIZATION_ID string binding and the AnalyticsPresenter members
 * binding, and getDependencies reports both as member dependencies. get() builds a presenter with
 * its no-argument constructor and hands it to injectMembers. injectMembers sets mOrganizationId
 * and then fills the inherited fields.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides and injects {@link GatewayConnected.Presenter}.
 */
public final class GatewayConnected$Presenter$$InjectAdapter extends Binding<GatewayConnected.Presenter> implements Provider<GatewayConnected.Presenter>, MembersInjector<GatewayConnected.Presenter> {
  private Binding<String> mOrganizationId;
  private Binding<AnalyticsPresenter> supertype;

  public GatewayConnected$Presenter$$InjectAdapter() {
    super("com.alvavia.sunmax.installer.screens.GatewayConnected$Presenter", "members/com.alvavia.sunmax.installer.screens.GatewayConnected$Presenter", true, GatewayConnected.Presenter.class);
  }

  /**
   * Used internally by Dagger to fulfill injections for the transitive dependency
   * graph of {@link GatewayConnected.Presenter}.
   */
  @Override public void attach(Linker linker) {
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", GatewayConnected.Presenter.class, getClass().getClassLoader());
    // The members/ prefix yields a binding that only injects fields. It is used here for the
    // superclass part of the presenter.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", GatewayConnected.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to fulfill injections for the transitive dependency
   * graph of {@link GatewayConnected.Presenter}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(supertype);
  }

  @Override public GatewayConnected.Presenter get() {
    GatewayConnected.Presenter result = new GatewayConnected.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GatewayConnected.Presenter object) {
    // Stored unchecked; onLoad responds to a null organization ID by returning to Login.
    object.mOrganizationId = mOrganizationId.get();
    supertype.injectMembers(object);
  }
}
