/*
 * Dagger binding that builds TurnWifiOnState objects and sets their two injected fields: the
 * Context and the SearchForAirGatewayState to run next. attach asks the linker for both bindings.
 * get then creates the state with its no-argument constructor and hands it to injectMembers, which
 * fills the fields from those bindings. attach has to run first, or the bindings are still null
 * when get is called.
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

public final class TurnWifiOnState$$InjectAdapter extends Binding<TurnWifiOnState>
        implements Provider<TurnWifiOnState>, MembersInjector<TurnWifiOnState> {
    private Binding<Context> mContext;
    private Binding<SearchForAirGatewayState> mLookForAirGatewayState;

    public TurnWifiOnState$$InjectAdapter() {
        super("com.alvavia.sunmax.installer.services.states.TurnWifiOnState", "members/com.alvavia.sunmax.installer.services.states.TurnWifiOnState", false, TurnWifiOnState.class);
    }

    @Override
    public void attach(Linker linker) {
        mContext = (Binding<Context>) linker.requestBinding("android.content.Context", TurnWifiOnState.class, getClass().getClassLoader());
        // The search state is resolved through the linker like any other binding, so it arrives
        // already built and with its own Context injected.
        mLookForAirGatewayState = (Binding<SearchForAirGatewayState>) linker.requestBinding("com.alvavia.sunmax.installer.services.states.SearchForAirGatewayState", TurnWifiOnState.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mContext);
        // Both are members dependencies because they are assigned to fields; the constructor takes
        // nothing, so getBindings stays empty.
        injectMembersBindings.add(mLookForAirGatewayState);
    }

    @Override
    public TurnWifiOnState get() {
        TurnWifiOnState result = new TurnWifiOnState();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TurnWifiOnState object) {
        object.mContext = mContext.get();
        object.mLookForAirGatewayState = mLookForAirGatewayState.get();
    }

}
