/*
 * Creates and injects Blank.Presenter for Dagger's object graph. attach must run before get or
 * injectMembers, since it fills the two binding fields those methods read. injectMembers sets the
 * presenter's DaggerConfig field, then lets the AnalyticsPresenter binding fill the inherited
 * members. getDependencies reports both bindings as member-injection dependencies.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} of {@link Blank.Presenter}.
 *
 */
public final class Blank$Presenter$$InjectAdapter extends Binding<Blank.Presenter>
    implements Provider<Blank.Presenter>, MembersInjector<Blank.Presenter> {
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<AnalyticsPresenter> supertype;

  public Blank$Presenter$$InjectAdapter() {
    // The true flag makes the binding a singleton, matching @Singleton on Blank.Presenter.
    super("com.alvavia.sunmax.installer.screens.Blank$Presenter", "members/com.alvavia.sunmax.installer.screens.Blank$Presenter", true, Blank.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", Blank.Presenter.class, getClass().getClassLoader());
    // Requested without requiring the supertype to have injections of its own, and as a library
    // binding.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", Blank.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(supertype);
  }

  @Override
  public Blank.Presenter get() {
    Blank.Presenter result = new Blank.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Blank.Presenter object) {
    object.mDaggerConfig = mDaggerConfig.get();
    supertype.injectMembers(object);
  }
}
