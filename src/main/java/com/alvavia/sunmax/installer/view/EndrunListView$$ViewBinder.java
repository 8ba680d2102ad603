/*
 * Looks up the recycler and loading views by id in the given source and casts them into the
 * target's fields, and unbind clears both fields. findRequiredView fails, naming the field, if
 * either id is absent from the layout.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

public class EndrunListView$$ViewBinder<T extends EndrunListView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    // castView casts the found view to the field's declared type, RecyclerView here.
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLoading = null;
  }
}
