/*
 * Butter Knife binder that looks up the three child views of a TestingListView by resource id and
 * stores them in its fields; bind must run before the view touches them, and unbind clears the
 * same three fields.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

public class TestingListView$$ViewBinder<T extends com.alvavia.sunmax.installer.view.TestingListView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error reported if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.testing_list_view, "field 'mTestingListView'");
    target.mTestingListView = finder.castView(view, R.id.testing_list_view, "field 'mTestingListView'");
    view = finder.findRequiredView(source, R.id.no_devices, "field 'mNoDevices'");
    target.mNoDevices = finder.castView(view, R.id.no_devices, "field 'mNoDevices'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.loading, "field 'mProgress'");
  }

  /**
   * Only the field references are cleared; the views themselves stay in the layout.
   */
  @Override public void unbind(T target) {
    target.mTestingListView = null;
    target.mNoDevices = null;
    target.mProgress = null;
  }
}
