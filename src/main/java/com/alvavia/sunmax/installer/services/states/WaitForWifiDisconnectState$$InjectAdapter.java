/*
 * Dagger binding that builds WaitForWifiDisconnectState objects and injects their Context field.
 * attach resolves the Context binding through the linker and must run before get or injectMembers.
 * get creates an instance with the no-argument constructor and fills the field through
 * injectMembers.
 */
package com.alvavia.sunmax.installer.services.states;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the properties that are annotated with @Inject in the Class.
 */

public final class WaitForWifiDisconnectState$$InjectAdapter extends Binding<WaitForWifiDisconnectState>
        implements Provider<WaitForWifiDisconnectState>, MembersInjector<WaitForWifiDisconnectState> {
    private Binding<Context> mContext;

    public WaitForWifiDisconnectState$$InjectAdapter() {
        // The binding is registered under both the plain key and the members/ key, so the adapter
        // can provide new instances and also inject into existing ones.
        super("com.alvavia.sunmax.installer.services.states.WaitForWifiDisconnectState", "members/com.alvavia.sunmax.installer.services.states.WaitForWifiDisconnectState", false, WaitForWifiDisconnectState.class);
    }

    @Override
    public void attach(Linker linker) {
        mContext = (Binding<Context>) linker.requestBinding("android.content.Context", WaitForWifiDisconnectState.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Context is a field dependency only, so it goes in the members set and getBindings is
        // left untouched.
        injectMembersBindings.add(mContext);
    }

    @Override
    public WaitForWifiDisconnectState get() {
        WaitForWifiDisconnectState result = new WaitForWifiDisconnectState();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WaitForWifiDisconnectState object) {
        object.mContext = mContext.get();
    }

}
