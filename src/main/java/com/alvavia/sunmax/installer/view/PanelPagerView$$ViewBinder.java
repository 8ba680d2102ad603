/*
 * Binds PanelPagerView's pager and tab strip from its layout by id, and clears both fields on
 * unbind. findRequiredView fails, naming the quoted field, when an id is missing; castView
 * converts each view to the field's type, ViewPager or MaterialTabs.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;

public class PanelPagerView$$ViewBinder<T extends PanelPagerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabs = null;
  }
}
