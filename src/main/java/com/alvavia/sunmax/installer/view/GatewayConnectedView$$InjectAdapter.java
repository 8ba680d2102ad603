/*
 * Supplies GatewayConnectedView with its presenter at runtime. attach must run first: it asks the
 * linker for the binding keyed by the presenter's class name, naming the view class as the one
 * that requires it. getDependencies lists that binding among the members-injection dependencies.
 * injectMembers then assigns the value of its get() to the view's mPresenter field.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.GatewayConnected;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.GatewayConnected.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.GatewayConnectedView} field.
 */
public final class GatewayConnectedView$$InjectAdapter extends Binding<GatewayConnectedView> implements MembersInjector<GatewayConnectedView> {

  private Binding<GatewayConnected.Presenter> mPresenter;

  public GatewayConnectedView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.GatewayConnectedView", false, GatewayConnectedView.class);
  }

  @Override public void attach(Linker linker) {
    mPresenter = (Binding<GatewayConnected.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.GatewayConnected$Presenter", GatewayConnectedView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(GatewayConnectedView object) {
    object.mPresenter = mPresenter.get();
  }

}
