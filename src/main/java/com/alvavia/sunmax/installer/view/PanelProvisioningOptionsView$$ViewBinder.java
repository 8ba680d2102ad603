/*
 * Binds the RecyclerView with id recycler into PanelProvisioningOptionsView and clears the
 * reference again on unbind.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

/**
 * A {@code ViewBinder<PanelProvisioningOptionsView>} implementation which satisfies
 * Butterknife's compile-time verification requirements.
 */
public class PanelProvisioningOptionsView$$ViewBinder<T extends PanelProvisioningOptionsView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the detached view hierarchy be released.
    target.mRecyclerView = null;
  }
}
