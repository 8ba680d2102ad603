/*
 * Butter Knife binder that wires a WifiCredentialsView's six child views to its fields and hooks
 * the show-password toggle and save button to its methods. bind runs the lookups in sequence, and
 * unbind nulls every field it set. The listeners are attached straight to the views, so they call
 * back into the target for as long as those views live.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class WifiCredentialsView$$ViewBinder<T extends com.alvavia.sunmax.installer.view.WifiCredentialsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.password_label, "field 'mPasswordLabel'");
    // The field is typed View, so no cast is needed.
    target.mPasswordLabel = view;
    view = finder.findRequiredView(source, R.id.show_password, "field 'mShowPassword' and method 'onCheckChanged'");
    target.mShowPassword = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCheckChanged(isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.save, "field 'mButton' and method 'onSave'");
    target.mButton = finder.castView(view, R.id.save, "field 'mButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onSave(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.loading, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.country_code, "field 'mSpinner'");
  }

  @Override public void unbind(T target) {
    target.mPassword = null;
    target.mPasswordLabel = null;
    target.mShowPassword = null;
    target.mButton = null;
    target.mProgressBar = null;
    target.mSpinner = null;
  }
}
