/*
 * Binds an ExistingPanelViewHolder to its row views. It looks up five required views (the check
 * image, label, MAC text and two delete buttons) and casts each into the holder's field. Debounced
 * click listeners go on the two delete buttons: the panel-delete button calls delete() and the
 * location-delete button calls deleteLocation(). unbind sets all five fields back to null.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class PanelListRowAdapter$ExistingPanelViewHolder$$ViewBinder<T extends PanelListRowAdapter.ExistingPanelViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
    target.mCheck = finder.<ImageView>castView(view, R.id.check, "field 'mCheck'");
    view = finder.findRequiredView(source, R.id.delete_location, "field 'mDeleteLocation' and method 'deleteLocation'");
    target.mDeleteLocation = finder.<ImageView>castView(view, R.id.delete_location, "field 'mDeleteLocation'");
    // Attached to the view just cast into mDeleteLocation, before view is reassigned to the next
    // lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.deleteLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.panel_label, "field 'mPanelLabel'");
    target.mPanelLabel = finder.<TextView>castView(view, R.id.panel_label, "field 'mPanelLabel'");
    view = finder.findRequiredView(source, R.id.mac_address, "field 'mMacAddress'");
    target.mMacAddress = finder.<TextView>castView(view, R.id.mac_address, "field 'mMacAddress'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'delete'");
    target.mDelete = finder.<ImageView>castView(view, R.id.delete, "field 'mDelete'");
    // At this point view holds the delete button, so this listener sends its clicks to the
    // holder's delete method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCheck = null;
    target.mDeleteLocation = null;
    target.mPanelLabel = null;
    target.mMacAddress = null;
    target.mDelete = null;
  }
}
