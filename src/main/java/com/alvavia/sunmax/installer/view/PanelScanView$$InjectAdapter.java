/*
 * Injects four fields into a PanelScanView: the scan presenter, the bar code helper, the location
 * id string and the DaggerConfig. attach resolves each one by key through the Linker,
 * getDependencies registers all four as members-injection dependencies, and injectMembers reads
 * each binding and writes it into the view. injectMembers relies on attach having run, since every
 * binding is null before that.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.screens.PanelScan;
import com.alvavia.sunmax.installer.util.BarCodeUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PanelScanView>} implementation which satisfies Dagger's
 * compile-time verification requirements.
 */
public final class PanelScanView$$InjectAdapter extends Binding<PanelScanView> implements MembersInjector<PanelScanView> {
  private Binding<PanelScan.Presenter> mPresenter;
  private Binding<BarCodeUtils> mBarCodeUtils;
  /**
   * Keyed by the LOCATION_ID qualifier, so a plain String binding will not satisfy it.
   */
  private Binding<String> mLocationID;
  private Binding<DaggerConfig> mDaggerConfig;

  public PanelScanView$$InjectAdapter() {
    // Null provide key means only field injection is offered; false means not a singleton.
    super(null, "members/com.alvavia.sunmax.installer.view.PanelScanView", false, PanelScanView.class);
  }

  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<PanelScan.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.PanelScan$Presenter", PanelScanView.class, getClass().getClassLoader());
    mBarCodeUtils = (Binding<BarCodeUtils>) linker.requestBinding("com.alvavia.sunmax.installer.util.BarCodeUtils", PanelScanView.class, getClass().getClassLoader());
    // The key puts the Named qualifier in front of the type, and it must match the provider's key
    // exactly for linking to succeed.
    mLocationID = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=LOCATION_ID)/java.lang.String", PanelScanView.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", PanelScanView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are added to the members set, none to the get set, because they feed fields and not
    // a constructor.
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mBarCodeUtils);
    injectMembersBindings.add(mLocationID);
    injectMembersBindings.add(mDaggerConfig);
  }

  @Override
  public void injectMembers(PanelScanView object) {
    // Each get() is read at injection time, so the view keeps whatever instances the graph hands
    // out then.
    object.mPresenter = mPresenter.get();
    object.mBarCodeUtils = mBarCodeUtils.get();
    object.mLocationID = mLocationID.get();
    object.mDaggerConfig = mDaggerConfig.get();
  }

}
