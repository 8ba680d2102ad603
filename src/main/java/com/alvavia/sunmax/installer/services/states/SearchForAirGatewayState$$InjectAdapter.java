/*
 * Dagger binding that builds SearchForAirGatewayState objects and fills in their injected Context
 * field. The linker calls attach first to look up the Context binding. After that, get constructs
 * an instance with the no-argument constructor and passes it to injectMembers, which copies the
 * Context in.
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

public final class SearchForAirGatewayState$$InjectAdapter extends Binding<SearchForAirGatewayState>
        implements Provider<SearchForAirGatewayState>, MembersInjector<SearchForAirGatewayState> {
    private Binding<Context> mContext;

    public SearchForAirGatewayState$$InjectAdapter() {
        // The binding is registered under both the plain key and the members/ key, so the same
        // adapter serves new instances and injection into existing ones.
        super("com.alvavia.sunmax.installer.services.states.SearchForAirGatewayState", "members/com.alvavia.sunmax.installer.services.states.SearchForAirGatewayState", false, SearchForAirGatewayState.class);
    }

    @Override
    public void attach(Linker linker) {
        mContext = (Binding<Context>) linker.requestBinding("android.content.Context", SearchForAirGatewayState.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Context goes only in the members set because it is assigned to a field rather than
        // passed to the constructor, so getBindings stays empty.
        injectMembersBindings.add(mContext);
    }

    @Override
    public SearchForAirGatewayState get() {
        SearchForAirGatewayState result = new SearchForAirGatewayState();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SearchForAirGatewayState object) {
        object.mContext = mContext.get();
    }

}
