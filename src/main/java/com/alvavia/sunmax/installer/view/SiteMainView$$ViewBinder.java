/*
 * Looks up a SiteMainView's install-steps list, address and username text views, and progress bar
 * by id. Each one is cast to its field's type and stored. unbind sets all four fields back to
 * null.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

public class SiteMainView$$ViewBinder<T extends SiteMainView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup here is required, so a layout missing any one of these ids makes bind fail
    // rather than leave a field null.
    view = finder.findRequiredView(source, R.id.install_steps_list, "field 'mTaskItems'");
    target.mTaskItems = finder.castView(view, R.id.install_steps_list, "field 'mTaskItems'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mSmoothProgressBar'");
    target.mSmoothProgressBar = finder.castView(view, R.id.loading, "field 'mSmoothProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mTaskItems = null;
    target.mAddress = null;
    target.mUsername = null;
    target.mSmoothProgressBar = null;
  }
}
