/*
 * Fills the @Inject Context field of an existing GetNetworksFromSolarGateway. attach asks the
 * linker for the Context binding, and injectMembers writes its value into the package-private
 * field. There is no Provider, since the state's only constructor takes a host string and
 * instances are built by hand.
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
public final class GetNetworksFromSolarGateway$$InjectAdapter extends Binding<GetNetworksFromSolarGateway> implements MembersInjector<GetNetworksFromSolarGateway> {
  private Binding<Context> mContext;

  public GetNetworksFromSolarGateway$$InjectAdapter() {
    // The null provide key means the graph cannot construct this class. It can only inject fields,
    // keyed by the "members/" name.
    super(null, "members/com.alvavia.sunmax.installer.services.states.GetNetworksFromSolarGateway", NOT_SINGLETON, GetNetworksFromSolarGateway.class);
  }

  @Override
  public void attach(Linker linker) {
    // The Context resolved here is the airGatewayService from ServicesModule.
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", GetNetworksFromSolarGateway.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
  }

  @Override
  public void injectMembers(GetNetworksFromSolarGateway object) {
    // This must run before doWork, which reads mContext at once.
    object.mContext = mContext.get();
  }
}
