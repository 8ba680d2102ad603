/*
 * Wires a row holder's icon and label fields to the views of one row, and clears them again; bind
 * looks up each view by id and casts it to the field's type, and unbind drops both references.
 */
package com.alvavia.sunmax.installer.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

/**
 * Binds the icon and label views of an install step row.
 */
public class InstallStepAdapter$InstallStepView$$ViewBinder<T extends InstallStepAdapter.InstallStepView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the row lacks this id; the quoted string names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.status_indicator, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.status_indicator, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.description, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.description, "field 'mLabel'");
  }

  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mLabel = null;
  }
}
