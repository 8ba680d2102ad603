/*
 * Builds and fills WifiCredentials.Presenter for Dagger. attach must run before anything else: it
 * resolves one binding for each of the six injected fields and one for AnalyticsPresenter's
 * members. Two of those keys match the ones the module adapter registers; the rest must be
 * supplied elsewhere in the graph. getDependencies reports all seven bindings so the linker can
 * check them. get builds a presenter with its no-argument constructor and then calls
 * injectMembers, which copies each binding's value into the matching field.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.android.ActivityLifecycleOwner;
import com.alvavia.sunmax.installer.android.ServiceOwner;
import com.alvavia.sunmax.installer.model.WifiFromAirGateway;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation which injects members of
 * WifiCredentials.Presenter and also provides an instance.
 */
public final class WifiCredentials$Presenter$$InjectAdapter extends Binding<WifiCredentials.Presenter> implements Provider<WifiCredentials.Presenter>, MembersInjector<WifiCredentials.Presenter> {
  private Binding<WifiFromAirGateway> mSelectedWifi;
  private Binding<ActionBarOwner.Config.Builder> mBuilder;
  private Binding<String> mSolarGatewayHost;
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<ServiceOwner> mServiceOwner;
  private Binding<ActivityLifecycleOwner> mLifecycleOwner;
  private Binding<AnalyticsPresenter> supertype;

  public WifiCredentials$Presenter$$InjectAdapter() {
    // The third argument marks the binding as a singleton, matching @Singleton on the presenter,
    // so the graph hands out one shared instance.
    super("com.alvavia.sunmax.installer.screens.WifiCredentials$Presenter", "members/com.alvavia.sunmax.installer.screens.WifiCredentials$Presenter", true, WifiCredentials.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    mSelectedWifi = (Binding<WifiFromAirGateway>) linker.requestBinding("com.alvavia.sunmax.installer.model.WifiFromAirGateway", WifiCredentials.Presenter.class, getClass().getClassLoader());
    // Resolves only if some module in the graph provides a builder qualified as
    // DEFAULT_GREEN_TOOLBAR.
    mBuilder = (Binding<ActionBarOwner.Config.Builder>) linker.requestBinding("@javax.inject.Named(value=DEFAULT_GREEN_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", WifiCredentials.Presenter.class, getClass().getClassLoader());
    mSolarGatewayHost = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=SOLAR_GATEWAY_HOST)/java.lang.String", WifiCredentials.Presenter.class, getClass().getClassLoader());
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", WifiCredentials.Presenter.class, getClass().getClassLoader());
    mServiceOwner = (Binding<ServiceOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ServiceOwner", WifiCredentials.Presenter.class, getClass().getClassLoader());
    mLifecycleOwner = (Binding<ActivityLifecycleOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActivityLifecycleOwner", WifiCredentials.Presenter.class, getClass().getClassLoader());
    // The trailing false lets AnalyticsPresenter have no @Inject members of its own, and true
    // treats that binding as a library binding.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", WifiCredentials.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.  Only called by Dagger.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into the members set and none into the get set, because the presenter receives
    // its dependencies through fields; its constructor takes none.
    injectMembersBindings.add(mSelectedWifi);
    injectMembersBindings.add(mBuilder);
    injectMembersBindings.add(mSolarGatewayHost);
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mServiceOwner);
    injectMembersBindings.add(mLifecycleOwner);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of {@code com.alvavia.sunmax.installer.screens.WifiCredentials$Presenter}
   * with its {@code @Inject}-annotated members injected.
   */
  @Override public WifiCredentials.Presenter get() {
    WifiCredentials.Presenter result = new WifiCredentials.Presenter();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject}-annotated members
   * on {@code com.alvavia.sunmax.installer.screens.WifiCredentials$Presenter}.
   */
  @Override public void injectMembers(WifiCredentials.Presenter object) {
    // Each field is read from its binding once per injection, so the presenter keeps whatever
    // value the module returns at this moment.
    object.mSelectedWifi = mSelectedWifi.get();
    object.mBuilder = mBuilder.get();
    object.mSolarGatewayHost = mSolarGatewayHost.get();
    object.mActionBarOwner = mActionBarOwner.get();
    object.mServiceOwner = mServiceOwner.get();
    object.mLifecycleOwner = mLifecycleOwner.get();
    // The superclass's members are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }
}
