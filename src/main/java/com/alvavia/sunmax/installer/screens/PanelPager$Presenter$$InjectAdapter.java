/*
 * Builds PanelPager.Presenter for the Dagger graph by field injection rather than constructor
 * arguments. attach asks the linker for one binding per injected field, using qualified keys for
 * the @Named fields, plus a members binding for the AnalyticsPresenter superclass. getDependencies
 * lists all of them as members-injection dependencies. get constructs a presenter with the
 * no-argument constructor and hands it to injectMembers, which copies each binding's value into
 * the matching field and then lets the superclass binding inject its own fields. attach must
 * finish before get or injectMembers, since the bindings start out null.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.MainActivity;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * Dagger binding that creates and injects {@link PanelPager.Presenter}.
 */
public final class PanelPager$Presenter$$InjectAdapter extends Binding<PanelPager.Presenter> implements MembersInjector<PanelPager.Presenter>, Provider<PanelPager.Presenter> {
  private Binding<SiteData> mSiteData;
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<ActionBarOwner.Config.Builder> mToolbarBuilder;
  private Binding<String> mOrganizationId;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<Observable.Transformer> mTransformer;
  private Binding<MainActivity> mActivity;
  private Binding<AnalyticsPresenter> supertype;

  public PanelPager$Presenter$$InjectAdapter() {
    // Registers both the provide key and the members/ key, and the true flag makes the graph keep
    // one shared presenter, matching the @Singleton on the class.
    super("com.alvavia.sunmax.installer.screens.PanelPager$Presenter", "members/com.alvavia.sunmax.installer.screens.PanelPager$Presenter", true, PanelPager.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Qualified keys take the form @javax.inject.Named(value=NAME)/type, so the NAME here must
    // match the @Named value on the presenter's field exactly, or a different binding is looked
    // up.
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", PanelPager.Presenter.class, getClass().getClassLoader());
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", PanelPager.Presenter.class, getClass().getClassLoader());
    mToolbarBuilder = (Binding<ActionBarOwner.Config.Builder>) linker.requestBinding("@javax.inject.Named(value=DEFAULT_GREEN_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", PanelPager.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", PanelPager.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", PanelPager.Presenter.class, getClass().getClassLoader());
    mTransformer = (Binding<Observable.Transformer>) linker.requestBinding("@javax.inject.Named(value=RX_TRANSFORMER)/rx.Observable$Transformer", PanelPager.Presenter.class, getClass().getClassLoader());
    mActivity = (Binding<MainActivity>) linker.requestBinding("com.alvavia.sunmax.installer.MainActivity", PanelPager.Presenter.class, getClass().getClassLoader());
    // The two extra arguments mean the superclass need not declare injectable members itself, and
    // the request counts as a library request, so it is not reported as unused.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", PanelPager.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set because the presenter receives them through fields;
    // the constructor takes none, so getBindings stays empty.
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mToolbarBuilder);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(mTransformer);
    injectMembersBindings.add(mActivity);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PanelPager.Presenter get() {
    PanelPager.Presenter result = new PanelPager.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PanelPager.Presenter object) {
    // These fields have package access, which is why this adapter sits in the same package as
    // PanelPager.
    object.mSiteData = mSiteData.get();
    object.mActionBarOwner = mActionBarOwner.get();
    object.mToolbarBuilder = mToolbarBuilder.get();
    object.mOrganizationId = mOrganizationId.get();
    object.mDaggerConfig = mDaggerConfig.get();
    object.mTransformer = mTransformer.get();
    object.mActivity = mActivity.get();
    // Superclass fields are injected last, after this class's own fields are set.
    supertype.injectMembers(object);
  }
}
