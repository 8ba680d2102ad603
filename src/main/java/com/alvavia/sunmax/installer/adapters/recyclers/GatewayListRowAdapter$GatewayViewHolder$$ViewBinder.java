/*
 * Finds the four required views of a gateway row by id and casts them into the holder's fields. It
 * also sends clicks on the delete view to the holder's delete method. unbind clears those same
 * fields so the holder stops referencing the views.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class GatewayListRowAdapter$GatewayViewHolder$$ViewBinder<T extends GatewayListRowAdapter.GatewayViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
    target.mCheck = finder.castView(view, R.id.check, "field 'mCheck'");
    view = finder.findRequiredView(source, R.id.gateway_label, "field 'mGatewayLabel'");
    target.mGatewayLabel = finder.castView(view, R.id.gateway_label, "field 'mGatewayLabel'");
    view = finder.findRequiredView(source, R.id.mac_address, "field 'mMacAddress'");
    target.mMacAddress = finder.castView(view, R.id.mac_address, "field 'mMacAddress'");
    // The lookup fails with an error if this view is absent, and the description names both the
    // field and the click method.
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'delete'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    // Debouncing stops a rapid double tap from starting two deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCheck = null;
    target.mGatewayLabel = null;
    target.mMacAddress = null;
    target.mDelete = null;
  }
}
