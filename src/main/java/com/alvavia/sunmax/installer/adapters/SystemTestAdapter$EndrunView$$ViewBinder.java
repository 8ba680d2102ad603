/*
 * Binds the five widgets of an endrun status row to its holder by resource id, and clears them on
 * unbind. The gateway and panel holders look up the same ids, since all three kinds inflate one
 * row layout.
 */
package com.alvavia.sunmax.installer.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

public class SystemTestAdapter$EndrunView$$ViewBinder<T extends SystemTestAdapter.EndrunView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is first found as a required view and then cast to its declared type. The quoted
   * field name goes into the error raised when an id is absent or the widget has another class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_indicator, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.status_indicator, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.serial_number, "field 'mSerialNumber'");
    target.mSerialNumber = finder.castView(view, R.id.serial_number, "field 'mSerialNumber'");
    view = finder.findRequiredView(source, R.id.status_text, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.status_text, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.faults, "field 'mFaults'");
    target.mFaults = finder.castView(view, R.id.faults, "field 'mFaults'");
  }

  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mLabel = null;
    target.mSerialNumber = null;
    target.mStatus = null;
    target.mFaults = null;
  }
}
