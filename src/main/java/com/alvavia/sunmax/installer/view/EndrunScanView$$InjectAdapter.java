/*
 * Dagger member-injection binding for EndrunScanView that supplies a presenter, a barcode helper
 * and a named String. attach resolves all three bindings through the Linker by key, and
 * getDependencies lists them for graph validation. injectMembers then copies one instance from
 * each binding into the view's matching fields, so attach has to be called before it.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.EndrunScan;
import com.alvavia.sunmax.installer.util.BarCodeUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EndrunScanView$$InjectAdapter extends Binding<EndrunScanView> implements MembersInjector<EndrunScanView> {
  private Binding<EndrunScan.Presenter> mPresenter;
  private Binding<BarCodeUtils> mBarCodeUtils;
  private Binding<String> mPanelArrayID;

  public EndrunScanView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.EndrunScanView", false, EndrunScanView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<EndrunScan.Presenter>)linker.requestBinding("com.alvavia.sunmax.installer.screens.EndrunScan$Presenter", EndrunScanView.class, getClass().getClassLoader());
    mBarCodeUtils = (Binding<BarCodeUtils>)linker.requestBinding("com.alvavia.sunmax.installer.util.BarCodeUtils", EndrunScanView.class, getClass().getClassLoader());
    // The key includes the @Named qualifier, so only a String provider named PANEL_ARRAY_ID
    // satisfies it, not an unqualified String.
    mPanelArrayID = (Binding<String>)linker.requestBinding("@javax.inject.Named(value=PANEL_ARRAY_ID)/java.lang.String", EndrunScanView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mBarCodeUtils);
    injectMembersBindings.add(mPanelArrayID);
  }

  @Override
  public void injectMembers(EndrunScanView object) {
    // Each field gets its value from its own binding's get(), in the same order attach requested
    // them.
    object.mPresenter = mPresenter.get();
    object.mBarCodeUtils = mBarCodeUtils.get();
    object.mPanelArrayID = mPanelArrayID.get();
  }
}
