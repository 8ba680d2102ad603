/*
 * Builds and fills TestingList.Presenter for the injection graph. attach looks up a binding for
 * each of the presenter's nine @Inject fields and for the members binding of its superclass, and
 * getDependencies reports all of them as member dependencies. injectMembers copies each binding's
 * current value into the matching field, then lets the superclass binding fill the inherited
 * fields. get creates the presenter through its no-argument constructor and then injects it, so
 * attach must have run first.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.Endrun;
import com.alvavia.sunmax.installer.model.Gateway;
import com.alvavia.sunmax.installer.model.Panel;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A binding for {@link TestingList.Presenter}'s constructor and members.
 */
public final class TestingList$Presenter$$InjectAdapter extends Binding<TestingList.Presenter> implements MembersInjector<TestingList.Presenter>, Provider<TestingList.Presenter> {
  /**
   * Each field holds the lookup for the presenter field of the same name, not the value itself.
   * Values are read at injection time.
   */
  private Binding<ActionBarOwner> mActionBar;
  private Binding<Observable<Long>> mIntervalObservable;
  private Binding<Observable<Gateway>> mGatewayObservable;
  private Binding<Observable<Panel>> mPanelDetailsObservable;
  private Binding<Observable<Endrun>> mEndrunDetailsObservable;
  private Binding<SiteData> mSiteData;
  private Binding<String> mOrganizationId;
  private Binding<ActionBarOwner.Config.Builder> mToolbarBuilder;
  /**
   * This is requested with the same key as mActionBar, so both presenter fields are filled from
   * one binding.
   */
  private Binding<ActionBarOwner> mActionBarOwner;
  /**
   * This binding fills the injected fields that the presenter inherits from AnalyticsPresenter. It
   * is used only to inject members and never to construct an object.
   */
  private Binding<AnalyticsPresenter> supertype;

  public TestingList$Presenter$$InjectAdapter() {
    // The first key is used when the presenter is requested as a value, and the members/ key is
    // used when only its fields are injected. false marks the binding as not a singleton, so every
    // get() builds a new presenter.
    super("com.alvavia.sunmax.installer.screens.TestingList$Presenter", "members/com.alvavia.sunmax.installer.screens.TestingList$Presenter", false, TestingList.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    mActionBar = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", TestingList.Presenter.class, getClass().getClassLoader());
    mIntervalObservable = (Binding<Observable<Long>>) linker.requestBinding("@javax.inject.Named(value=REFRESH_OBSERVABLE)/rx.Observable<java.lang.Long>", TestingList.Presenter.class, getClass().getClassLoader());
    mGatewayObservable = (Binding<Observable<Gateway>>) linker.requestBinding("@javax.inject.Named(value=GATEWAY_OBSERVABLE)/rx.Observable<com.alvavia.sunmax.installer.model.Gateway>", TestingList.Presenter.class, getClass().getClassLoader());
    mPanelDetailsObservable = (Binding<Observable<Panel>>) linker.requestBinding("@javax.inject.Named(value=PANEL_DETAILS_OBSERVABLE)/rx.Observable<com.alvavia.sunmax.installer.model.Panel>", TestingList.Presenter.class, getClass().getClassLoader());
    mEndrunDetailsObservable = (Binding<Observable<Endrun>>) linker.requestBinding("@javax.inject.Named(value=ENDRUN_DETAILS_OBSERVABLE)/rx.Observable<com.alvavia.sunmax.installer.model.Endrun>", TestingList.Presenter.class, getClass().getClassLoader());
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", TestingList.Presenter.class, getClass().getClassLoader());
    mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", TestingList.Presenter.class, getClass().getClassLoader());
    mToolbarBuilder = (Binding<ActionBarOwner.Config.Builder>) linker.requestBinding("@javax.inject.Named(value=DEFAULT_GREEN_TOOLBAR)/com.alvavia.sunmax.installer.android.ActionBarOwner$Config$Builder", TestingList.Presenter.class, getClass().getClassLoader());
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", TestingList.Presenter.class, getClass().getClassLoader());
    // The two extra flags let the superclass have no injectable members without an error, and mark
    // this binding as a library binding.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", TestingList.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings because the constructor takes no arguments, so
    // all of the presenter's dependencies live in its fields.
    injectMembersBindings.add(mActionBar);
    injectMembersBindings.add(mIntervalObservable);
    injectMembersBindings.add(mGatewayObservable);
    injectMembersBindings.add(mPanelDetailsObservable);
    injectMembersBindings.add(mEndrunDetailsObservable);
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mOrganizationId);
    injectMembersBindings.add(mToolbarBuilder);
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(TestingList.Presenter object) {
    // Fields are set in declaration order. The observable providers are not singletons, so each
    // injection gives this presenter streams of its own.
    object.mActionBar = mActionBar.get();
    object.mIntervalObservable = mIntervalObservable.get();
    object.mGatewayObservable = mGatewayObservable.get();
    object.mPanelDetailsObservable = mPanelDetailsObservable.get();
    object.mEndrunDetailsObservable = mEndrunDetailsObservable.get();
    object.mSiteData = mSiteData.get();
    object.mOrganizationId = mOrganizationId.get();
    object.mToolbarBuilder = mToolbarBuilder.get();
    object.mActionBarOwner = mActionBarOwner.get();
    // Superclass fields are filled last, after all of this class's own fields.
    supertype.injectMembers(object);
  }

  @Override
  public TestingList.Presenter get() {
    // The empty constructor runs first and the fields are injected afterwards, so the injected
    // fields are still null inside the constructor.
    TestingList.Presenter result = new TestingList.Presenter();
    injectMembers(result);
    return result;
  }
}
