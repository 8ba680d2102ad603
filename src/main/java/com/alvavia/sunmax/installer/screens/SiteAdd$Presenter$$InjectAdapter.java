/*
 * Builds and fills SiteAdd.Presenter for Dagger. attach looks up a binding for each injected field
 * by its key, including the named REGIONS, ORGANIZATION_ID and RX_TRANSFORMER values, plus a
 * members binding for the SiteAddEdit superclass. getDependencies reports all eight as
 * members-injection dependencies. get creates the presenter through its no-argument constructor,
 * and injectMembers copies each binding's value into the matching field before the superclass
 * binding injects its own fields.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.presenters.SiteAddEdit;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A {@code javax.inject.Provider} implementation that injects instances for
 * members of {@link com.alvavia.sunmax.installer.screens.SiteAdd.Presenter}.
 */
public final class SiteAdd$Presenter$$InjectAdapter extends Binding<SiteAdd.Presenter> implements Provider<SiteAdd.Presenter>, MembersInjector<SiteAdd.Presenter> {
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<Regions> mRegions;
  private Binding<String> mOrganizationId;
  private Binding<Observable.Transformer> mTransformer;
  private Binding<sunMaxService> mService;
  private Binding<SiteAdd.SiteCreatorBuilder> mBuilder;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<SiteAddEdit> supertype;

  public SiteAdd$Presenter$$InjectAdapter() {
    // The provide key and the members key differ only by the "members/" prefix. The true argument
    // marks the binding singleton, matching @Singleton on the presenter, so the graph hands out
    // one instance.
    super("com.alvavia.sunmax.installer.screens.SiteAdd$Presenter", "members/com.alvavia.sunmax.installer.screens.SiteAdd$Presenter", true, SiteAdd.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", SiteAdd.Presenter.class, getClass().getClassLoader());
    mRegions = (Binding<Regions>) linker.requestBinding("@javax.inject.Named(value=REGIONS)/com.alvavia.sunmax.installer.model.Regions", SiteAdd.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", SiteAdd.Presenter.class, getClass().getClassLoader());
    mTransformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", SiteAdd.Presenter.class, getClass().getClassLoader());
    mService = (Binding<sunMaxService>) linker.requestBinding("com.alvavia.sunmax.installer.networking.sunMaxService", SiteAdd.Presenter.class, getClass().getClassLoader());
    // The builder is provided by SiteAdd.Module's onRequest, so this lookup resolves through that
    // module's provides binding and needs the service, organization id and transformer bindings as
    // well.
    mBuilder = (Binding<SiteAdd.SiteCreatorBuilder>) linker.requestBinding("com.alvavia.sunmax.installer.screens.SiteAdd$SiteCreatorBuilder", SiteAdd.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", SiteAdd.Presenter.class, getClass().getClassLoader());
    // The two extra arguments ask for a members-only binding of the superclass. That binding is
    // not required to have injectable members and is treated as a library binding.
    supertype = (Binding<SiteAddEdit>) linker.requestBinding("members/com.alvavia.sunmax.installer.presenters.SiteAddEdit", SiteAdd.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mRegions);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(mTransformer);
    injectMembersBindings.add(mService);
    injectMembersBindings.add(mBuilder);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(supertype);
  }

  @Override public SiteAdd.Presenter get() {
    SiteAdd.Presenter result = new SiteAdd.Presenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SiteAdd.Presenter object) {
    object.mActionBarOwner = mActionBarOwner.get();
    object.mRegions = mRegions.get();
    object.mOrganizationId = mOrganizationId.get();
    object.mTransformer = mTransformer.get();
    object.mService = mService.get();
    object.mBuilder = mBuilder.get();
    object.mDaggerConfig = mDaggerConfig.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
