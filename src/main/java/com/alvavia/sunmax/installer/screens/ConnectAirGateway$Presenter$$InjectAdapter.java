/*
 * Lets Dagger's runtime create and inject ConnectAirGateway.Presenter. attach requests the members
 * binding of AnalyticsPresenter, getDependencies reports it as a member-injection dependency, and
 * get constructs a presenter and then injects it. The presenter declares no injected fields of its
 * own, so injection only fills what the superclass declares.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides and injects {@link ConnectAirGateway.Presenter}.
 */
public final class ConnectAirGateway$Presenter$$InjectAdapter extends Binding<ConnectAirGateway.Presenter> implements Provider<ConnectAirGateway.Presenter>, MembersInjector<ConnectAirGateway.Presenter> {
  private Binding<AnalyticsPresenter> supertype;

  public ConnectAirGateway$Presenter$$InjectAdapter() {
    // The third argument marks the binding singleton, matching the presenter's @Singleton.
    super("com.alvavia.sunmax.installer.screens.ConnectAirGateway$Presenter", "members/com.alvavia.sunmax.installer.screens.ConnectAirGateway$Presenter", true, ConnectAirGateway.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The members/ key asks only for field injection of the superclass, not for a way to construct
    // it.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", ConnectAirGateway.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override public ConnectAirGateway.Presenter get() {
    ConnectAirGateway.Presenter result = new ConnectAirGateway.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ConnectAirGateway.Presenter object) {
    supertype.injectMembers(object);
  }
}
