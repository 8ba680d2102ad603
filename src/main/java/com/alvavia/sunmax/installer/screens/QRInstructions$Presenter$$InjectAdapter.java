/*
 * Builds and fills QRInstructions.Presenter instances. attach finds the Integer binding named
 * PROVISION_MODE and the AnalyticsPresenter members binding. injectMembers copies the mode into
 * the presenter and then fills the inherited fields. get makes a presenter with its no-argument
 * constructor and injects it. attach must run before either method.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides and injects {@link QRInstructions.Presenter}.
 */
public final class QRInstructions$Presenter$$InjectAdapter extends Binding<QRInstructions.Presenter> implements Provider<QRInstructions.Presenter>, MembersInjector<QRInstructions.Presenter> {
  private Binding<Integer> mProvisionMode;
  private Binding<AnalyticsPresenter> supertype;

  public QRInstructions$Presenter$$InjectAdapter() {
    // true makes this a singleton binding under the presenter's class key.
    super("com.alvavia.sunmax.installer.screens.QRInstructions$Presenter", "members/com.alvavia.sunmax.installer.screens.QRInstructions$Presenter", true, QRInstructions.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    mProvisionMode = (Binding<Integer>) linker.requestBinding("@javax.inject.Named(value=PROVISION_MODE)/java.lang.Integer", QRInstructions.Presenter.class, getClass().getClassLoader());
    // Requests a superclass members binding that may have no injected fields of its own and is not
    // reported if it goes unused.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", QRInstructions.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProvisionMode);
    injectMembersBindings.add(supertype);
  }

  @Override public QRInstructions.Presenter get() {
    QRInstructions.Presenter result = new QRInstructions.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(QRInstructions.Presenter object) {
    object.mProvisionMode = mProvisionMode.get();
    supertype.injectMembers(object);
  }
}
