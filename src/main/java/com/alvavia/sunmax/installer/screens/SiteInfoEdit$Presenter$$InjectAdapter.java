/*
 * Creates and injects SiteInfoEdit.Presenter for a Dagger object graph. attach resolves bindings
 * for five fields plus a members binding for the SiteAddEdit superclass. get() builds the
 * presenter with its no-argument constructor and runs injectMembers. injectMembers fills this
 * class's five fields and then hands the same object to the superclass binding, which fills the
 * inherited fields. The binding is marked singleton, so the graph reuses the first instance.
 * attach must run before get() or injectMembers.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.presenters.SiteAddEdit;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SiteInfoEdit.Presenter>} implementation which satisfies Dagger's
 * infrastructure requirements including:
 *
 * <ul>
 * <li>Ownership of the {@code SiteInfoEdit.Presenter} binding</li>
 * <li>Injection of dependencies</li>
 * <li>Creation of instances via {@code com.alvavia.sunmax.installer.screens.SiteInfoEdit$Presenter()}
 * <li>Deferred resolution of the type's supertypes</li>
 * </ul>
 */
public final class SiteInfoEdit$Presenter$$InjectAdapter extends Binding<SiteInfoEdit.Presenter> implements Provider<SiteInfoEdit.Presenter>, MembersInjector<SiteInfoEdit.Presenter> {
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<SiteData> mSiteData;
  private Binding<Regions> mRegions;
  private Binding<SiteInfoEdit.SitePatchBuilder> mBuilder;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<SiteAddEdit> supertype;

  public SiteInfoEdit$Presenter$$InjectAdapter() {
    // Provision key and members key for the presenter; true marks it singleton, matching its
    // @Singleton annotation.
    super("com.alvavia.sunmax.installer.screens.SiteInfoEdit$Presenter", "members/com.alvavia.sunmax.installer.screens.SiteInfoEdit$Presenter", true, SiteInfoEdit.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime according
   * to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", SiteInfoEdit.Presenter.class, getClass().getClassLoader());
    mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", SiteInfoEdit.Presenter.class, getClass().getClassLoader());
    mRegions = (Binding<Regions>) linker.requestBinding("@javax.inject.Named(value=REGIONS)/com.alvavia.sunmax.installer.model.Regions", SiteInfoEdit.Presenter.class, getClass().getClassLoader());
    mBuilder = (Binding<SiteInfoEdit.SitePatchBuilder>) linker.requestBinding("com.alvavia.sunmax.installer.screens.SiteInfoEdit$SitePatchBuilder", SiteInfoEdit.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", SiteInfoEdit.Presenter.class, getClass().getClassLoader());
    // The trailing false, true let SiteAddEdit have no injectable members and mark the request as
    // library, so the request does not fail validation if the superclass injects nothing.
    supertype = (Binding<SiteAddEdit>) linker.requestBinding("members/com.alvavia.sunmax.installer.presenters.SiteAddEdit", SiteInfoEdit.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes in the members set rather than the get set, because the constructor
    // takes no arguments and all values arrive by field injection.
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mSiteData);
    injectMembersBindings.add(mRegions);
    injectMembersBindings.add(mBuilder);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(supertype);
  }

  @Override public SiteInfoEdit.Presenter get() {
    SiteInfoEdit.Presenter result = new SiteInfoEdit.Presenter();
    injectMembers(result);
    return result;
  }

  /**
   * Performs injection of the injectable fields of the given instance.
   */
  @Override public void injectMembers(SiteInfoEdit.Presenter object) {
    object.mActionBarOwner = mActionBarOwner.get();
    object.mSiteData = mSiteData.get();
    object.mRegions = mRegions.get();
    object.mBuilder = mBuilder.get();
    object.mDaggerConfig = mDaggerConfig.get();
    // Inherited fields are filled last, on the same object, after the five fields above.
    supertype.injectMembers(object);
  }

}
