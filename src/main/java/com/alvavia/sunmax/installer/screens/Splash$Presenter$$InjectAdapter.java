/*
 * Builds and fills Splash.Presenter for Dagger. attach resolves the ActionBarOwner binding and the
 * members injector for the AnalyticsPresenter superclass. get creates the presenter with its
 * no-argument constructor and calls injectMembers, which sets mActionBarOwner and then fills the
 * inherited fields. attach must run before either method.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class Splash$Presenter$$InjectAdapter extends Binding<Splash.Presenter> implements Provider<Splash.Presenter>, MembersInjector<Splash.Presenter> {
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<AnalyticsPresenter> supertype;

  public Splash$Presenter$$InjectAdapter() {
    // The third argument marks the binding as a singleton, matching @Singleton on the presenter.
    super("com.alvavia.sunmax.installer.screens.Splash$Presenter", "members/com.alvavia.sunmax.installer.screens.Splash$Presenter", true, Splash.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", Splash.Presenter.class, getClass().getClassLoader());
    // The superclass is requested as a library binding that need not declare injections.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", Splash.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(supertype);
  }

  @Override public Splash.Presenter get() {
    Splash.Presenter result = new Splash.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(Splash.Presenter object) {
    object.mActionBarOwner = mActionBarOwner.get();
    // Superclass fields are injected after this class's own field.
    supertype.injectMembers(object);
  }
}
