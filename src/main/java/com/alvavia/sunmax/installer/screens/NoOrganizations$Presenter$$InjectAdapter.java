/*
 * Builds and fills NoOrganizations.Presenter for the injector. attach has to run first: it looks
 * up the RX_TRANSFORMER-named transformer binding and the member binding of AnalyticsPresenter.
 * get then makes a presenter with its no-argument constructor, and injectMembers sets the
 * transformer field before handing the same object to the superclass binding for its inherited
 * fields.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

public final class NoOrganizations$Presenter$$InjectAdapter extends Binding<NoOrganizations.Presenter> implements Provider<NoOrganizations.Presenter>, MembersInjector<NoOrganizations.Presenter> {
  private Binding<Observable.Transformer> mTransformer;
  private Binding<AnalyticsPresenter> supertype;

  public NoOrganizations$Presenter$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching @Singleton on the presenter; the
    // second key, prefixed members/, is the one used when only fields are injected.
    super("com.alvavia.sunmax.installer.screens.NoOrganizations$Presenter", "members/com.alvavia.sunmax.installer.screens.NoOrganizations$Presenter", true, com.alvavia.sunmax.installer.screens.NoOrganizations.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    mTransformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", com.alvavia.sunmax.installer.screens.NoOrganizations.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", com.alvavia.sunmax.installer.screens.NoOrganizations.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both lookups are member dependencies only, since building the presenter needs no constructor
    // arguments.
    injectMembersBindings.add(mTransformer);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.alvavia.sunmax.installer.screens.NoOrganizations.Presenter get() {
    NoOrganizations.Presenter result = new NoOrganizations.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NoOrganizations.Presenter object) {
    object.mTransformer = mTransformer.get();
    supertype.injectMembers(object);
  }
}
