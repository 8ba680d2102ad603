/*
 * Builds and fills GatewayScan.Presenter for the injector. attach() must run first: it looks up
 * one binding per injected field, plus the members binding of AnalyticsPresenter.
 * getDependencies() reports those bindings so the linker can check them. get() creates a presenter
 * and hands it to injectMembers(), which copies each value into its field and then lets the
 * superclass binding fill the inherited fields.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GatewayScan$Presenter$$InjectAdapter extends Binding<GatewayScan.Presenter> implements Provider<GatewayScan.Presenter>, MembersInjector<GatewayScan.Presenter> {
  private Binding<Integer> mProvisionMode;
  private Binding<String> mOrgID;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<DaggerConfig> mConfig;
  private Binding<AnalyticsPresenter> supertype;

  public GatewayScan$Presenter$$InjectAdapter() {
    // The true argument marks the binding as a singleton, matching the @Singleton annotation on
    // the presenter.
    super("com.alvavia.sunmax.installer.screens.GatewayScan$Presenter", "members/com.alvavia.sunmax.installer.screens.GatewayScan$Presenter", true, GatewayScan.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    mProvisionMode = (Binding<Integer>) linker.requestBinding("@javax.inject.Named(value=PROVISION_MODE)/java.lang.Integer", GatewayScan.Presenter.class, getClass().getClassLoader());
    mOrgID = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", GatewayScan.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", GatewayScan.Presenter.class, getClass().getClassLoader());
    // Both DaggerConfig fields ask for the same key, so each receives whatever that one binding
    // returns.
    mConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", GatewayScan.Presenter.class, getClass().getClassLoader());
    // The last two arguments request the superclass binding as one that needs no injectable
    // members of its own and counts as a library binding.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", GatewayScan.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProvisionMode);
    injectMembersBindings.add(mOrgID);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(mConfig);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GatewayScan.Presenter get() {
    GatewayScan.Presenter result = new GatewayScan.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GatewayScan.Presenter object) {
    object.mProvisionMode = mProvisionMode.get();
    object.mOrgID = mOrgID.get();
    object.mDaggerConfig = mDaggerConfig.get();
    object.mConfig = mConfig.get();
    // Inherited AnalyticsPresenter fields are set last, after this class's own four fields.
    supertype.injectMembers(object);
  }
}
