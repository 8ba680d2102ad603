/*
 * Dagger binding that fills the injected fields of a GatewayScanView. attach asks the linker for
 * the presenter, the bar-code helper and the PROVISION_MODE integer by key, getDependencies
 * reports them as member-injection dependencies, and injectMembers copies each binding's value
 * into the view. attach must run before injectMembers, because the three binding fields stay null
 * until then.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.GatewayScan;
import com.alvavia.sunmax.installer.util.BarCodeUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GatewayScanView$$InjectAdapter extends Binding<GatewayScanView> implements MembersInjector<GatewayScanView> {
    private Binding<GatewayScan.Presenter> mPresenter;
    private Binding<BarCodeUtils> mBarCodeUtils;
    private Binding<Integer> mProvisionMode;

    public GatewayScanView$$InjectAdapter() {
        // The null provide key and the false singleton flag make this a members-only binding, so
        // it never constructs a GatewayScanView itself.
        super(null, "members/com.alvavia.sunmax.installer.view.GatewayScanView", false, GatewayScanView.class);
    }

    @Override
    public void attach(Linker linker) {
        mPresenter = (Binding<GatewayScan.Presenter>)linker.requestBinding("com.alvavia.sunmax.installer.screens.GatewayScan$Presenter", GatewayScanView.class, getClass().getClassLoader());
        mBarCodeUtils = (Binding<BarCodeUtils>)linker.requestBinding("com.alvavia.sunmax.installer.util.BarCodeUtils", GatewayScanView.class, getClass().getClassLoader());
        // The Named qualifier is part of the key, so this requests the integer bound under
        // PROVISION_MODE and not just any Integer.
        mProvisionMode = (Binding<Integer>)linker.requestBinding("@javax.inject.Named(value=PROVISION_MODE)/java.lang.Integer", GatewayScanView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mPresenter);
        injectMembersBindings.add(mBarCodeUtils);
        injectMembersBindings.add(mProvisionMode);
    }

    @Override
    public void injectMembers(GatewayScanView object) {
        object.mPresenter = mPresenter.get();
        object.mBarCodeUtils = mBarCodeUtils.get();
        object.mProvisionMode = mProvisionMode.get();
    }

}
