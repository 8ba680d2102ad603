/*
 * Dagger binding that fills EndrunListView's presenter and row adapter fields by member injection.
 * attach must run first: it asks the Linker for each dependency by its string key. getDependencies
 * then reports both bindings as member-injection dependencies for graph validation, and
 * injectMembers takes an instance from each binding and writes it into the view's non-private
 * fields.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.adapters.recyclers.EndrunListRowAdapter;
import com.alvavia.sunmax.installer.screens.EndrunList;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EndrunListView$$InjectAdapter extends Binding<EndrunListView> implements MembersInjector<EndrunListView> {
  private Binding<EndrunList.Presenter> mPresenter;
  private Binding<EndrunListRowAdapter> mAdapter;

  public EndrunListView$$InjectAdapter() {
    // The "members/" key with a null provide key declares member injection only; the graph never
    // constructs the view itself, and false marks it as not a singleton.
    super(null, "members/com.alvavia.sunmax.installer.view.EndrunListView", false, EndrunListView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are binary class names, with $ for the nested Presenter type, and must match what the
    // graph's providers register.
    mPresenter = (Binding<EndrunList.Presenter>)linker.requestBinding("com.alvavia.sunmax.installer.screens.EndrunList$Presenter", EndrunListView.class, getClass().getClassLoader());
    mAdapter = (Binding<EndrunListRowAdapter>)linker.requestBinding("com.alvavia.sunmax.installer.adapters.recyclers.EndrunListRowAdapter", EndrunListView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mAdapter);
  }

  @Override
  public void injectMembers(EndrunListView object) {
    // Each get() returns whatever instance its provider yields, so scoping rules decide whether
    // views share a presenter.
    object.mPresenter = mPresenter.get();
    object.mAdapter = mAdapter.get();
  }
}
