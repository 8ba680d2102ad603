/*
 * Looks up the image, title and subtitle views of one provisioning option row by id, casts them
 * into the holder's fields, and routes clicks on the row view to the holder's onClick; unbind
 * drops the three field references again.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

// Generated code from Butter Knife. Do not modify!
public class PanelProvisioningOptionsAdapter$PanelProvisioningOptionsViewHolder$$ViewBinder<T extends com.alvavia.sunmax.installer.adapters.recyclers.PanelProvisioningOptionsAdapter.PanelProvisioningOptionsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.panel_provision_type_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.panel_provision_type_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'mSubtitle'");
    target.mSubtitle = finder.castView(view, R.id.subtitle, "field 'mSubtitle'");
    // Every lookup here is required, so a row layout missing any of these ids fails at bind time
    // rather than later; the row view is fetched only to attach its listener and is never stored.
    view = finder.findRequiredView(source, R.id.row, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTitle = null;
    target.mSubtitle = null;
  }
}
