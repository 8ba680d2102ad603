/*
 * Builds and fills AirGatewaySearch.Presenter instances for Dagger's object graph. attach must run
 * first, because it looks up the bindings that get and injectMembers read: the action bar owner,
 * the service owner, the green-toolbar config builder, the two named Strings and the
 * AnalyticsPresenter supertype. getDependencies reports them all as member-injection dependencies.
 * get creates the presenter with its no-argument constructor. injectMembers copies each binding's
 * value into the presenter's package-private fields, then lets the supertype binding fill the
 * inherited ones.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.android.ServiceOwner;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} of {@link AirGatewaySearch.Presenter}.
 *
 */
public final class AirGatewaySearch$Presenter$$InjectAdapter extends Binding<AirGatewaySearch.Presenter>
    implements Provider<AirGatewaySearch.Presenter>, MembersInjector<AirGatewaySearch.Presenter> {
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<ServiceOwner> mServiceOwner;
  private Binding<ActionBarOwner.Config.Builder> mBuilder;
  private Binding<String> mGatewayMac;
  private Binding<String> mOrganizationId;
  private Binding<AnalyticsPresenter> supertype;

  public AirGatewaySearch$Presenter$$InjectAdapter() {
    // The true argument marks the binding as a singleton, matching the @Singleton on Presenter, so
    // the graph keeps one presenter instance.
    super("com.alvavia.sunmax.installer.screens.AirGatewaySearch$Presenter", "members/com.alvavia.sunmax.installer.screens.AirGatewaySearch$Presenter", true, AirGatewaySearch.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", AirGatewaySearch.Presenter.class, getClass().getClassLoader());
    mServiceOwner = (Binding<ServiceOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ServiceOwner", AirGatewaySearch.Presenter.class, getClass().getClassLoader());
    mBuilder = (Binding<ActionBarOwner.Config.Builder>) linker.requestBinding("@javax.inject.Named(value=DEFAULT_GREEN_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", AirGatewaySearch.Presenter.class, getClass().getClassLoader());
    // Uses the same key string the AirGatewaySearch module adapter contributes, so this value is
    // the MAC passed to the screen's constructor.
    mGatewayMac = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=QR_GATEWAY_MAC)/java.lang.String", AirGatewaySearch.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", AirGatewaySearch.Presenter.class, getClass().getClassLoader());
    // The extra false and true arguments let the supertype binding resolve even if
    // AnalyticsPresenter has no injected members of its own, and mark it as a library binding.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", AirGatewaySearch.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Nothing goes into getBindings because the presenter is created with a plain constructor; every
   * dependency is a field.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mServiceOwner);
    injectMembersBindings.add(mBuilder);
    injectMembersBindings.add(mGatewayMac);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AirGatewaySearch.Presenter get() {
    AirGatewaySearch.Presenter result = new AirGatewaySearch.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AirGatewaySearch.Presenter object) {
    object.mActionBarOwner = mActionBarOwner.get();
    object.mServiceOwner = mServiceOwner.get();
    object.mBuilder = mBuilder.get();
    object.mGatewayMac = mGatewayMac.get();
    object.mOrganizationId = mOrganizationId.get();
    supertype.injectMembers(object);
  }
}
