/*
 * Finds the access point icon and SSID label of one Wi-Fi row by id and casts them into the
 * holder's fields, with unbind clearing both; the holder sets its own click handling, not this
 * binder.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

// Generated code from Butter Knife. Do not modify!
public class WifiViaSolarGatewayAdapter$WifiHolder$$ViewBinder<T extends com.alvavia.sunmax.installer.adapters.recyclers.WifiViaSolarGatewayAdapter.WifiHolder> implements ButterKnife.ViewBinder<T> {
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
