package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.model.WifiFromAirGateway;
import com.alvavia.sunmax.installer.screens.WifiCredentials;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger adapter that injects the members of {@link WifiCredentialsView}.
 */
public final class WifiCredentialsView$$InjectAdapter extends Binding<WifiCredentialsView> implements
    MembersInjector<WifiCredentialsView> {
  /**
   * Both bindings are linked in attach before injectMembers reads them.
   */
  private Binding<WifiFromAirGateway> mWifi;
  private Binding<WifiCredentials.Presenter> mPresenter;

  /** Create an unlinked Binding. */
  public WifiCredentialsView$$InjectAdapter() {
    // Null provider key marks this as a members-only binding; the string key names the class for
    // members injection.
    super(null, "members/com.alvavia.sunmax.installer.view.WifiCredentialsView", false, WifiCredentialsView.class);
  }

  /** Requests the bindings this type depends on. */
  @Override public void attach(Linker linker) {
    // Requests the Wi-Fi model by its class-name key; injection fails at link time if no module
    // provides it.
    mWifi = (Binding<WifiFromAirGateway>) linker.requestBinding("com.alvavia.sunmax.installer.model.WifiFromAirGateway", WifiCredentialsView.class, getClass().getClassLoader());
    // Nested type keys use '$', so this must match the binary name of WifiCredentials.Presenter.
    mPresenter = (Binding<WifiCredentials.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.WifiCredentials$Presenter", WifiCredentialsView.class, getClass().getClassLoader());
  }

  /** Gets the set of all bindings this Binding depends on. */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both go into the members-injection set so the linker checks them before this view is
    // injected.
    injectMembersBindings.add(mWifi);
    injectMembersBindings.add(mPresenter);
  }

  /** Inject the dependencies of the arguments into the provided instance. */
  @Override public void injectMembers(WifiCredentialsView object) {
    // Each get call asks its binding for an instance; whether it is shared depends on that
    // binding's scope.
    object.mWifi = mWifi.get();
    object.mPresenter = mPresenter.get();
  }
}
