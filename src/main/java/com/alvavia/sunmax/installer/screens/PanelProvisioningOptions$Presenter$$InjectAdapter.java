/*
 * Creates and field-injects PanelProvisioningOptions.Presenter for the Dagger graph. attach
 * resolves unqualified DaggerConfig and ActionBarOwner bindings plus the AnalyticsPresenter
 * superclass members binding, and getDependencies reports them for validation. get builds a
 * presenter with its no-argument constructor and passes it to injectMembers, which sets both
 * fields and then runs superclass injection. attach must run before get, since the bindings are
 * null until then.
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

/**
 * Dagger binding that creates and injects {@link PanelProvisioningOptions.Presenter}.
 */
public final class PanelProvisioningOptions$Presenter$$InjectAdapter extends Binding<PanelProvisioningOptions.Presenter> implements MembersInjector<PanelProvisioningOptions.Presenter>, Provider<PanelProvisioningOptions.Presenter> {
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<AnalyticsPresenter> supertype;

  public PanelProvisioningOptions$Presenter$$InjectAdapter() {
    // The true flag gives one shared presenter per graph, in line with the class's @Singleton.
    super("com.alvavia.sunmax.installer.screens.PanelProvisioningOptions$Presenter", "members/com.alvavia.sunmax.installer.screens.PanelProvisioningOptions$Presenter", true, PanelProvisioningOptions.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", PanelProvisioningOptions.Presenter.class, getClass().getClassLoader());
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", PanelProvisioningOptions.Presenter.class, getClass().getClassLoader());
    // Not requiring injectable members and marking the request as a library request lets the
    // superclass binding link even if it declares no fields itself.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", PanelProvisioningOptions.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set because injection happens through fields after
    // construction, not through constructor arguments.
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PanelProvisioningOptions.Presenter get() {
    PanelProvisioningOptions.Presenter result = new PanelProvisioningOptions.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PanelProvisioningOptions.Presenter object) {
    object.mDaggerConfig = mDaggerConfig.get();
    object.mActionBarOwner = mActionBarOwner.get();
    // Superclass injection runs after the two subclass fields are set.
    supertype.injectMembers(object);
  }
}
