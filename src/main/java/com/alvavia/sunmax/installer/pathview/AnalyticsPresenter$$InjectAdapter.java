/*
 * Supplies AnalyticsPresenter instances and fills their injected fields through a Dagger binding.
 * attach resolves a binding for the Tracker and a members binding for mortar's ViewPresenter.
 * getDependencies reports both of these as member-injection dependencies. get builds a presenter
 * with its no-argument constructor and passes it to injectMembers, which sets the tracker and then
 * injects the inherited members. attach must run before get or injectMembers, because both binding
 * fields stay null until then.
 */
package com.alvavia.sunmax.installer.pathview;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class AnalyticsPresenter$$InjectAdapter extends Binding<AnalyticsPresenter> implements Provider<AnalyticsPresenter>, MembersInjector<AnalyticsPresenter> {
  private Binding<Tracker> mTracker;
  private Binding<ViewPresenter> supertype;

  public AnalyticsPresenter$$InjectAdapter() {
    // The presenter is registered under a provide key and a members key; the false flag marks it
    // as not a singleton, so each get call builds a new instance.
    super("com.alvavia.sunmax.installer.pathview.AnalyticsPresenter<T>", "members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", false, com.alvavia.sunmax.installer.pathview.AnalyticsPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    mTracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", com.alvavia.sunmax.installer.pathview.AnalyticsPresenter.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, not for constructing a
    // ViewPresenter.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.alvavia.sunmax.installer.pathview.AnalyticsPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTracker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.alvavia.sunmax.installer.pathview.AnalyticsPresenter get() {
    com.alvavia.sunmax.installer.pathview.AnalyticsPresenter result = new com.alvavia.sunmax.installer.pathview.AnalyticsPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.alvavia.sunmax.installer.pathview.AnalyticsPresenter object) {
    // The presenter's own field is set first, then the superclass binding fills the inherited
    // members.
    object.mTracker = mTracker.get();
    supertype.injectMembers(object);
  }

}
