/*
 * Dagger binding that injects LoginView's presenter and DaggerConfig. attach looks up both by key,
 * getDependencies lists them for member injection, and injectMembers sets both fields from them.
 * attach must run first, because the binding fields are null until then.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.screens.Login;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LoginView$$InjectAdapter extends Binding<LoginView> implements MembersInjector<LoginView> {
  private Binding<Login.Presenter> mPresenter;
  private Binding<DaggerConfig> mConfig;

  public LoginView$$InjectAdapter() {
    // The null provide key and the false singleton flag make this a members-only binding that
    // never constructs a LoginView.
    super(null, "members/com.alvavia.sunmax.installer.view.LoginView", false, LoginView.class);
  }

  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<Login.Presenter>)linker.requestBinding("com.alvavia.sunmax.installer.screens.Login$Presenter", LoginView.class, getClass().getClassLoader());
    mConfig = (Binding<DaggerConfig>)linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", LoginView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mConfig);
  }

  @Override
  public void injectMembers(LoginView object) {
    object.mPresenter = mPresenter.get();
    object.mConfig = mConfig.get();
  }
}
