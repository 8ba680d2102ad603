/*
 * Connects a SiteInfoView to its inflated layout. bind finds the edit button and the list by id,
 * stores them in the view's fields, and routes the button's click and long click to the view;
 * unbind clears both fields.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class SiteInfoView$$ViewBinder<T extends SiteInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit, "field 'mEdit', method 'onEdit', and method 'onLongClickEdit'");
    target.mEdit = finder.castView(view, R.id.edit, "field 'mEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEdit();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        // The long-click result is passed through unchanged. SiteInfoView returns true, which
        // consumes the event so a plain click does not also fire.
        return target.onLongClickEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mEdit = null;
    target.mListView = null;
  }
}
