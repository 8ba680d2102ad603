/*
 * Dagger binding that builds and field-injects SiteMain.Presenter. attach looks up one binding per
 * injected field, plus the members binding of the AnalyticsPresenter superclass. getDependencies
 * reports them all as members-injection dependencies. get creates the presenter with its
 * no-argument constructor and then calls injectMembers, which fills the fields from those bindings
 * and hands the object to the superclass binding last. attach must run before get or
 * injectMembers, because until then every binding field is null.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.util.TaskBuilder;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A {@code dagger.internal.Binding} implementation which satisfies
 * the Dagger contract for {@link com.alvavia.sunmax.installer.screens.SiteMain.Presenter},
 * automatically linking together its dependencies.
 *
 * @see dagger.internal.Binding
 */
public final class SiteMain$Presenter$$InjectAdapter extends Binding<SiteMain.Presenter> implements Provider<SiteMain.Presenter>, MembersInjector<SiteMain.Presenter> {
  private Binding<SiteData> mSiteData;
  private Binding<Regions> mRegions;
  private Binding<TaskBuilder> mTaskBuilder;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<ActionBarOwner.Config.Builder> mToolbarBuilder;
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<String> mOrganizationId;
  private Binding<Observable.Transformer> mTransformer;
  private Binding<sunMaxService> mService;
  private Binding<AnalyticsPresenter> supertype;

  public SiteMain$Presenter$$InjectAdapter() {
    // The first key is the one used to provide the presenter and the "members/" key is the one
    // used to inject its fields. The true flag marks the binding as a singleton, which matches the
    // @Singleton annotation on Presenter.
    super("com.alvavia.sunmax.installer.screens.SiteMain$Presenter", "members/com.alvavia.sunmax.installer.screens.SiteMain$Presenter", true, SiteMain.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // A qualified key is written as the @Named annotation text, a slash, and the type name. It
    // must match, character for character, the key that some module contributes for that name, or
    // linking cannot resolve it.
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", SiteMain.Presenter.class, getClass().getClassLoader());
    mRegions = (Binding<Regions>) linker.requestBinding("@javax.inject.Named(value=REGIONS)/com.alvavia.sunmax.installer.model.Regions", SiteMain.Presenter.class, getClass().getClassLoader());
    mTaskBuilder = (Binding<TaskBuilder>) linker.requestBinding("com.alvavia.sunmax.installer.util.TaskBuilder", SiteMain.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", SiteMain.Presenter.class, getClass().getClassLoader());
    mToolbarBuilder = (Binding<ActionBarOwner.Config.Builder>) linker.requestBinding("@javax.inject.Named(value=DEFAULT_GREEN_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", SiteMain.Presenter.class, getClass().getClassLoader());
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", SiteMain.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", SiteMain.Presenter.class, getClass().getClassLoader());
    mTransformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", SiteMain.Presenter.class, getClass().getClassLoader());
    mService = (Binding<sunMaxService>) linker.requestBinding("com.alvavia.sunmax.installer.networking.sunMaxService", SiteMain.Presenter.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for a way to
    // construct it. The two extra flags say that the superclass need not have injectable members
    // and that the binding may go unused.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", SiteMain.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is an injected field and the constructor takes no parameters, so the
    // getBindings set is left empty.
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mRegions);
    injectMembersBindings.add(mTaskBuilder);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(mToolbarBuilder);
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(mTransformer);
    injectMembersBindings.add(mService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SiteMain.Presenter get() {
    // No @Inject constructor exists, so the presenter is created directly and every injected value
    // arrives afterwards through injectMembers.
    SiteMain.Presenter result = new SiteMain.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SiteMain.Presenter object) {
    // Each field is read from its own binding at injection time, so a binding declared as a
    // singleton hands over its shared instance rather than a new one.
    object.mSiteData = mSiteData.get();
    object.mRegions = mRegions.get();
    object.mTaskBuilder = mTaskBuilder.get();
    object.mDaggerConfig = mDaggerConfig.get();
    object.mToolbarBuilder = mToolbarBuilder.get();
    object.mActionBarOwner = mActionBarOwner.get();
    object.mOrganizationId = mOrganizationId.get();
    object.mTransformer = mTransformer.get();
    object.mService = mService.get();
    // The superclass fields are injected after the subclass fields, so the superclass binding sees
    // an object whose own fields are already set.
    supertype.injectMembers(object);
  }
}
