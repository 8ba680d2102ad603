/*
 * Finds the status indicator, description and error views of one task step row by id and casts
 * them into the holder's fields; unbind sets those three fields back to null. Each lookup is
 * required, so a row layout missing any id fails when the holder is built.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

// Generated code from Butter Knife. Do not modify!
public class TaskProgressEventAdapter$StepViewHolder$$ViewBinder<T extends com.alvavia.sunmax.installer.adapters.recyclers.TaskProgressEventAdapter.StepViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_indicator, "field 'mStatusIndicator'");
    target.mStatusIndicator = finder.castView(view, R.id.status_indicator, "field 'mStatusIndicator'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.error, "field 'mError'");
    target.mError = finder.castView(view, R.id.error, "field 'mError'");
  }

  @Override public void unbind(T target) {
    target.mStatusIndicator = null;
    target.mDescription = null;
    target.mError = null;
  }
}
