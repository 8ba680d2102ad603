/*
 * Builds and fills Login.Presenter for the injector. attach() must run before the other methods:
 * it resolves bindings for the action bar owner, the config and the credentials store, plus the
 * members binding of AnalyticsPresenter. getDependencies() reports these bindings for linking.
 * get() makes a presenter and passes it to injectMembers(), which sets the three fields and then
 * the inherited ones.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.util.CredentialsStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class Login$Presenter$$InjectAdapter extends Binding<Login.Presenter> implements Provider<Login.Presenter>, MembersInjector<Login.Presenter> {
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<CredentialsStore> mCredentialsStore;
  private Binding<AnalyticsPresenter> supertype;

  public Login$Presenter$$InjectAdapter() {
    // The true argument marks the binding as a singleton, in line with @Singleton on the
    // presenter.
    super("com.alvavia.sunmax.installer.screens.Login$Presenter", "members/com.alvavia.sunmax.installer.screens.Login$Presenter", true, Login.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", Login.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", Login.Presenter.class, getClass().getClassLoader());
    mCredentialsStore = (Binding<CredentialsStore>) linker.requestBinding("com.alvavia.sunmax.installer.util.CredentialsStore", Login.Presenter.class, getClass().getClassLoader());
    // The superclass binding is requested as one that needs no injectable members and counts as a
    // library binding.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", Login.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(mCredentialsStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public Login.Presenter get() {
    Login.Presenter result = new Login.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Login.Presenter object) {
    object.mActionBarOwner = mActionBarOwner.get();
    object.mDaggerConfig = mDaggerConfig.get();
    object.mCredentialsStore = mCredentialsStore.get();
    // Inherited fields are filled last, after the three fields above.
    supertype.injectMembers(object);
  }
}
