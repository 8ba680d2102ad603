/*
 * Binds the icon and SSID text of a Wi-Fi row holder to the widgets with the matching ids, and
 * nulls both on unbind so the holder drops its view references.
 */
package com.alvavia.sunmax.installer.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

public class WifiAdapter$WifiAdapterView$$ViewBinder<T extends WifiAdapter.WifiAdapterView> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a row layout missing either id fails here, with the quoted field
   * name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.access_point_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.access_point_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.access_point_ssid, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.access_point_ssid, "field 'mLabel'");
  }

  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mLabel = null;
  }
}
