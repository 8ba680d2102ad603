/*
 * Looks up the four required views of an end-run row by id, casts each into the matching holder
 * field, and routes clicks on the delete view to the holder's delete method; unbind nulls those
 * fields so the holder drops its view references.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class EndrunListRowAdapter$EndrunViewHolder$$ViewBinder<T extends EndrunListRowAdapter.EndrunViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
    target.mCheck = finder.castView(view, R.id.check, "field 'mCheck'");
    view = finder.findRequiredView(source, R.id.endrun_label, "field 'mEndrunLabel'");
    target.mEndrunLabel = finder.castView(view, R.id.endrun_label, "field 'mEndrunLabel'");
    view = finder.findRequiredView(source, R.id.mac_address, "field 'mMacAddress'");
    target.mMacAddress = finder.castView(view, R.id.mac_address, "field 'mMacAddress'");
    // If this view is missing, the lookup fails with an error, and this description names both the
    // field and the click method in that error.
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'delete'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    // The debouncing listener keeps a quick double tap from calling delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCheck = null;
    target.mEndrunLabel = null;
    target.mMacAddress = null;
    target.mDelete = null;
  }
}
