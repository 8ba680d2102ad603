/*
 * Fills the @Inject Context field of a ConnectToWifiState that already exists. attach resolves the
 * Context binding through the linker, and injectMembers copies its current value into the field.
 * It offers no Provider, because the state is built by hand with a ScanResult and the graph never
 * creates one.
 */
package com.alvavia.sunmax.installer.services.states;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A manager of compile-time injections and a factory of run-time injections.
 */
public final class ConnectToWifiState$$InjectAdapter extends Binding<ConnectToWifiState> implements MembersInjector<ConnectToWifiState> {
  private Binding<Context> mContext;

  public ConnectToWifiState$$InjectAdapter() {
    // The provide key is null, so only members injection is served. The members key matches an
    // INJECTS entry of the services module.
    super(null, "members/com.alvavia.sunmax.installer.services.states.ConnectToWifiState", NOT_SINGLETON, ConnectToWifiState.class);
  }

  @Override
  public void attach(Linker linker) {
    // Resolved against the graph that includes ServicesModule, where Context is the running
    // service.
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", ConnectToWifiState.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
  }

  @Override
  public void injectMembers(ConnectToWifiState object) {
    // mContext is package-private, which lets this adapter, in the same package, write it
    // directly.
    object.mContext = mContext.get();
  }
}
