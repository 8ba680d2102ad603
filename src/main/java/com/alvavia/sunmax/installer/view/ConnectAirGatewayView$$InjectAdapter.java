/*
 * Dagger member-injection binding for ConnectAirGatewayView. attach resolves the presenter and a
 * string qualified by @Named("GATEWAY_MAC_ADDRESS") through the Linker by their string keys.
 * getDependencies reports both as member-injection dependencies, and injectMembers copies their
 * current values into the view's fields. attach must run before injectMembers, or both bindings
 * are still null.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.ConnectAirGateway;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of {@link ConnectAirGatewayView}.
 */
public final class ConnectAirGatewayView$$InjectAdapter extends Binding<ConnectAirGatewayView>
    implements MembersInjector<ConnectAirGatewayView> {
  /* Members */
  private Binding<ConnectAirGateway.Presenter> mPresenter;
  /**
   * Holds the binding for the qualified MAC address string, not the value itself.
   */
  private Binding<String> mGatewayMacAddress;

  public ConnectAirGatewayView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.ConnectAirGatewayView", false, com.alvavia.sunmax.installer.view.ConnectAirGatewayView.class);
  }

  /**
   * Upon attachment, we create Bindings to members.
   */
  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<ConnectAirGateway.Presenter>)linker.requestBinding(
        "com.alvavia.sunmax.installer.screens.ConnectAirGateway$Presenter", com.alvavia.sunmax.installer.view.ConnectAirGatewayView.class, getClass().getClassLoader());
    // The key combines the @Named qualifier and the type. It has to match the provider's qualifier
    // exactly, or linking fails for this view.
    mGatewayMacAddress = (Binding<String>)linker.requestBinding(
        "@javax.inject.Named(value=GATEWAY_MAC_ADDRESS)/java.lang.String", com.alvavia.sunmax.installer.view.ConnectAirGatewayView.class, getClass().getClassLoader());
  }

  /**
   * Register our dependent bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mGatewayMacAddress);
  }

  /**
   * Fill in the members of the component with their dependencies.
   */
  @Override
  public void injectMembers(ConnectAirGatewayView object) {
    object.mPresenter = mPresenter.get();
    // Each get() asks the binding for its value at injection time.
    object.mGatewayMacAddress = mGatewayMacAddress.get();
  }
}
