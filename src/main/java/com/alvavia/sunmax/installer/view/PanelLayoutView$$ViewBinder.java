/*
 * Binds PanelLayoutView's grid and loading views from its layout by id, and clears both fields on
 * unbind. findRequiredView fails, naming the quoted field in its message, when an id is missing,
 * so both views must exist in the inflated layout; castView converts each view to its field's
 * type.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

public class PanelLayoutView$$ViewBinder<T extends PanelLayoutView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.grid, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLoading = null;
  }
}
