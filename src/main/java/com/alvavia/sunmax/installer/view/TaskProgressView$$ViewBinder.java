/*
 * Finds a TaskProgressView's recycler and loading bar by id, casts them to their field types and
 * stores them. unbind clears both fields.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

public class TaskProgressView$$ViewBinder<T extends TaskProgressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
  }

  /**
   * Setting the fields to null drops the view's references to these children.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLoading = null;
  }
}
