/*
 * Injects the presenter field of GatewayConnectOptionsView through Dagger's runtime binding API.
 * The linker first calls attach, which looks up the presenter binding by its key. getDependencies
 * then reports that binding so the graph can check it. injectMembers finally reads a presenter
 * from the binding and stores it in the view's package-private field. Calling injectMembers before
 * attach fails, because the binding is still null.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.GatewayConnectOptions;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.GatewayConnectOptions.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.GatewayConnectOptionsView} field.
 */
public final class GatewayConnectOptionsView$$InjectAdapter extends Binding<GatewayConnectOptionsView> implements MembersInjector<GatewayConnectOptionsView> {

  private Binding<GatewayConnectOptions.Presenter> mPresenter;

  public GatewayConnectOptionsView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.GatewayConnectOptionsView", false, GatewayConnectOptionsView.class);
  }

  @Override public void attach(Linker linker) {
    mPresenter = (Binding<GatewayConnectOptions.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.GatewayConnectOptions$Presenter", GatewayConnectOptionsView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(GatewayConnectOptionsView object) {
    object.mPresenter = mPresenter.get();
  }

}
