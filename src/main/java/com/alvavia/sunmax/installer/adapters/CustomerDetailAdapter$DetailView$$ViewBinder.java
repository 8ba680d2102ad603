/*
 * Butter Knife binder for a detail row holder. bind finds the icon, label and text views in the
 * row by id and casts them into the holder's fields, and unbind sets those fields back to null.
 */
package com.alvavia.sunmax.installer.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

/**
 * Binds the icon, label and value views of a site detail row.
 */
public class CustomerDetailAdapter$DetailView$$ViewBinder<T extends CustomerDetailAdapter.DetailView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the row, and the message names the
    // field.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
  }

  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mLabel = null;
    target.mText = null;
  }
}
