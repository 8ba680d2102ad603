/*
 * Injects the select-wifi presenter, the list of networks reported by the gateway and the solar
 * gateway host string into a SelectWifiView. attach looks up each of the three by key through the
 * Linker, getDependencies lists all three as members-injection dependencies, and injectMembers
 * copies their values into the view's fields. attach must precede injectMembers, because the
 * bindings start out null.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.model.WifiFromAirGateway;
import com.alvavia.sunmax.installer.screens.SelectWifi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.ArrayList;
import java.util.Set;

/**
 * A {@code Binding<SelectWifiView>} implementation which satisfies Dagger's
 * compile-time verification requirements.
 */
public final class SelectWifiView$$InjectAdapter extends Binding<SelectWifiView> implements MembersInjector<SelectWifiView> {
  private Binding<SelectWifi.Presenter> mPresenter;
  /**
   * Keyed by the full parameterized type, so only a provider of exactly ArrayList of
   * WifiFromAirGateway satisfies it.
   */
  private Binding<ArrayList<WifiFromAirGateway>> mContents;
  /**
   * Keyed by the SOLAR_GATEWAY_HOST qualifier, distinct from any unqualified String.
   */
  private Binding<String> mSolarGatewayHost;

  public SelectWifiView$$InjectAdapter() {
    // Null provide key means this binding only injects an existing view; false means not a
    // singleton.
    super(null, "members/com.alvavia.sunmax.installer.view.SelectWifiView", false, SelectWifiView.class);
  }

  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<SelectWifi.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.SelectWifi$Presenter", SelectWifiView.class, getClass().getClassLoader());
    mContents = (Binding<ArrayList<WifiFromAirGateway>>) linker.requestBinding("java.util.ArrayList<com.alvavia.sunmax.installer.model.WifiFromAirGateway>", SelectWifiView.class, getClass().getClassLoader());
    // The Named qualifier precedes the type in the key string and must match the provider exactly.
    mSolarGatewayHost = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=SOLAR_GATEWAY_HOST)/java.lang.String", SelectWifiView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Registered as members dependencies so linking fails early if any is missing.
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mContents);
    injectMembersBindings.add(mSolarGatewayHost);
  }

  @Override
  public void injectMembers(SelectWifiView object) {
    object.mPresenter = mPresenter.get();
    // The view receives whatever list instance the graph supplies at injection time.
    object.mContents = mContents.get();
    object.mSolarGatewayHost = mSolarGatewayHost.get();
  }

}
