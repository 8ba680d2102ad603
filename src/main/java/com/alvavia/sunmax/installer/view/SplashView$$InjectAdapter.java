/*
 * Injects the Splash presenter into SplashView's mPresenter field. attach resolves the presenter
 * binding through the linker by its key string, getDependencies reports it for graph validation,
 * and injectMembers copies its value into the view. The adapter registers a members key only, and
 * injectMembers relies on attach having already filled the binding field.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.Splash;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@code com.alvavia.sunmax.installer.screens.Splash.Presenter} to a {@code members/com.alvavia.sunmax.installer.view.SplashView} field.
 */
public final class SplashView$$InjectAdapter extends Binding<SplashView> implements MembersInjector<SplashView> {

  private Binding<Splash.Presenter> mPresenter;

  public SplashView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.SplashView", false, SplashView.class);
  }

  @Override public void attach(Linker linker) {
    mPresenter = (Binding<Splash.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.Splash$Presenter", SplashView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(SplashView object) {
    object.mPresenter = mPresenter.get();
  }

}
