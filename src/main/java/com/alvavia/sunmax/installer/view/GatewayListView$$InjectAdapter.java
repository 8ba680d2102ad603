/*
 * Dagger member-injection binding that gives GatewayListView its presenter and gateway row
 * adapter. Calls must come in order: attach resolves both string keys through the Linker,
 * getDependencies reports the two bindings for graph validation, and injectMembers assigns one
 * instance from each to the view's non-private fields.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.adapters.recyclers.GatewayListRowAdapter;
import com.alvavia.sunmax.installer.screens.GatewayList;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GatewayListView$$InjectAdapter extends Binding<GatewayListView> implements MembersInjector<GatewayListView> {
  private Binding<GatewayList.Presenter> mPresenter;
  private Binding<GatewayListRowAdapter> mAdapter;

  public GatewayListView$$InjectAdapter() {
    // The null provide key plus the "members/" key mean the graph only fills fields and never
    // constructs this view.
    super(null, "members/com.alvavia.sunmax.installer.view.GatewayListView", false, GatewayListView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The nested Presenter is named with $, its binary name, which must match the key registered
    // by the graph's provider.
    mPresenter = (Binding<GatewayList.Presenter>)linker.requestBinding("com.alvavia.sunmax.installer.screens.GatewayList$Presenter", GatewayListView.class, getClass().getClassLoader());
    mAdapter = (Binding<GatewayListRowAdapter>)linker.requestBinding("com.alvavia.sunmax.installer.adapters.recyclers.GatewayListRowAdapter", GatewayListView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mAdapter);
  }

  @Override
  public void injectMembers(GatewayListView object) {
    // Instances come from the providers, so whether views share a presenter depends on how it is
    // scoped in the graph.
    object.mPresenter = mPresenter.get();
    object.mAdapter = mAdapter.get();
  }
}
