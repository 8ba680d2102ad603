/*
 * Lets the object graph create and fill SaveConfigurationAirGatewayToWifi. The class has a
 * no-argument constructor, so this adapter is a Provider as well as a members injector. attach
 * resolves the Context binding, get() constructs a new state and injects it, and injectMembers
 * writes the Context into the package-private field.
 */
package com.alvavia.sunmax.installer.services.states;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of compile-time injections and a factory of run-time injections.
 */
public final class SaveConfigurationAirGatewayToWifi$$InjectAdapter extends Binding<SaveConfigurationAirGatewayToWifi> implements Provider<SaveConfigurationAirGatewayToWifi>, MembersInjector<SaveConfigurationAirGatewayToWifi> {
  /**
   * Set in attach. Reading it before linking is complete would fail.
   */
  private Binding<Context> mContext;

  public SaveConfigurationAirGatewayToWifi$$InjectAdapter() {
    // Both keys are present, so the graph can inject this type by its class name and also fill
    // fields of an existing instance.
    super("com.alvavia.sunmax.installer.services.states.SaveConfigurationAirGatewayToWifi", "members/com.alvavia.sunmax.installer.services.states.SaveConfigurationAirGatewayToWifi", NOT_SINGLETON, SaveConfigurationAirGatewayToWifi.class);
  }

  @Override
  public void attach(Linker linker) {
    // This resolves to the airGatewayService that ServicesModule provides.
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", SaveConfigurationAirGatewayToWifi.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
  }

  @Override
  public SaveConfigurationAirGatewayToWifi get() {
    // Each call builds a fresh, non-singleton instance. mHost is still unset, so setHost must be
    // called before doWork.
    SaveConfigurationAirGatewayToWifi result = new SaveConfigurationAirGatewayToWifi();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SaveConfigurationAirGatewayToWifi object) {
    // The field is package-private, so this adapter writes it directly.
    object.mContext = mContext.get();
  }
}
