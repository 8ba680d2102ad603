/*
 * Creates and fills SelectWifi.Presenter for the object graph. attach resolves a binding for the
 * config, the named toolbar builder, the action bar owner, and the AnalyticsPresenter superclass.
 * getDependencies lists them all as members-injection dependencies, because the constructor takes
 * no arguments. get builds the Presenter and calls injectMembers, which sets this class's fields
 * before letting the superclass binding fill its own. attach has to run before either method,
 * because until then the binding fields are null.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SelectWifi$Presenter$$InjectAdapter extends Binding<SelectWifi.Presenter> implements Provider<SelectWifi.Presenter>, MembersInjector<SelectWifi.Presenter> {
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<ActionBarOwner.Config.Builder> mBuilder;
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<AnalyticsPresenter> supertype;

  public SelectWifi$Presenter$$InjectAdapter() {
    // The true flag makes the binding a singleton, matching @Singleton on the Presenter.
    super("com.alvavia.sunmax.installer.screens.SelectWifi$Presenter", "members/com.alvavia.sunmax.installer.screens.SelectWifi$Presenter", true, SelectWifi.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", SelectWifi.Presenter.class, getClass().getClassLoader());
    // The key combines the DEFAULT_GREEN_TOOLBAR qualifier with the builder's binary name, where $
    // separates the nested classes.
    mBuilder = (Binding<ActionBarOwner.Config.Builder>) linker.requestBinding("@javax.inject.Named(value=DEFAULT_GREEN_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", SelectWifi.Presenter.class, getClass().getClassLoader());
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", SelectWifi.Presenter.class, getClass().getClassLoader());
    // The superclass is linked with mustHaveInjections false and library true, so it links even if
    // it has no injected fields.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", SelectWifi.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(mBuilder);
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SelectWifi.Presenter get() {
    SelectWifi.Presenter result = new SelectWifi.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SelectWifi.Presenter object) {
    object.mDaggerConfig = mDaggerConfig.get();
    object.mBuilder = mBuilder.get();
    object.mActionBarOwner = mActionBarOwner.get();
    // The superclass's fields are injected last, after this class's three fields.
    supertype.injectMembers(object);
  }
}
