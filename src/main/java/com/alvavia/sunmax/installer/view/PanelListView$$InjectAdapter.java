/*
 * Injects PanelListView's presenter and its row adapter through Dagger members injection. attach
 * looks up both bindings by key, and getDependencies reports them so the graph can be checked.
 * injectMembers then fills the two fields from those bindings. Both bindings must be linked by
 * attach before injectMembers runs, or the get calls meet null fields.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.adapters.recyclers.PanelListRowAdapter;
import com.alvavia.sunmax.installer.screens.PanelList;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PanelListView$$InjectAdapter extends Binding<PanelListView> implements MembersInjector<PanelListView> {
  private Binding<PanelList.Presenter> mPresenter;
  private Binding<PanelListRowAdapter> mBenchPanelAdapter;

  public PanelListView$$InjectAdapter() {
    // The null provide key and the members key register this binding only for injecting fields;
    // false marks it as not a singleton.
    super(null, "members/com.alvavia.sunmax.installer.view.PanelListView", false, com.alvavia.sunmax.installer.view.PanelListView.class);
  }

  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<PanelList.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.PanelList$Presenter", com.alvavia.sunmax.installer.view.PanelListView.class, getClass().getClassLoader());
    // Requesting the adapter by its class name means the view receives whatever instance the
    // object graph supplies for PanelListRowAdapter.
    mBenchPanelAdapter = (Binding<PanelListRowAdapter>) linker.requestBinding("com.alvavia.sunmax.installer.adapters.recyclers.PanelListRowAdapter", com.alvavia.sunmax.installer.view.PanelListView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mBenchPanelAdapter);
  }

  @Override
  public void injectMembers(com.alvavia.sunmax.installer.view.PanelListView object) {
    object.mPresenter = mPresenter.get();
    object.mBenchPanelAdapter = mBenchPanelAdapter.get();
  }
}
