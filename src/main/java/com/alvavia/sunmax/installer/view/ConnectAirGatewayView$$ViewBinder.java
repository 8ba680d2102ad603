/*
 * Binds the connect-gateway screen's image and two text views to fields of ConnectAirGatewayView,
 * and routes the next button to its onClick. unbind clears the three fields.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class ConnectAirGatewayView$$ViewBinder<T extends ConnectAirGatewayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.graphic, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.graphic, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.contents, "field 'mContents'");
    target.mContents = finder.castView(view, R.id.contents, "field 'mContents'");
    // The next button is looked up only to attach a click listener; it is not kept in a field.
    view = finder.findRequiredView(source, R.id.next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTitle = null;
    target.mContents = null;
  }
}
