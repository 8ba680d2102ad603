/*
 * Hosts a panel pager with its tab strip and keeps the injected presenter registered while the
 * view is attached. On attach the view binds its children, links the tabs to the pager and then
 * picks the opening page from the injected site data.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.screens.PanelPager;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import io.karim.MaterialTabs;

import javax.inject.Inject;
import javax.inject.Named;

public class PanelPagerView extends LinearLayout {

  @Inject @Named("SITE_DATA")
  protected SiteData mSiteData;

  @Inject
  protected PanelPager.Presenter mPresenter;

  @Bind(R.id.pager)
  public ViewPager mViewPager;

  @Bind(R.id.tabs)
  public MaterialTabs mTabs;

  public PanelPagerView(Context context) {
    super(context);
  }

  /**
   * Injection happens only in this constructor; after the one-argument constructor, mSiteData and
   * mPresenter stay null.
   */
  public PanelPagerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    ObjectGraphService.inject(context, this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    ButterKnife.bind(this);
    this.mPresenter.takeView(this);

    // The tabs are linked before setCurrentItem, so the highlighted tab follows the chosen page.
    mTabs.setViewPager(mViewPager);

    // Page 0 opens only when the site has panel arrays and also has empty panel locations; in
    // every other case page 1 opens.
    mViewPager.setCurrentItem(mSiteData.hasPanelArrays() && mSiteData.hasEmptyPanelLocations() ? 0 : 1);
  }

  @Override
  protected void onDetachedFromWindow() {
    // The view is dropped before super detaches it, which reverses the order used on attach.
    this.mPresenter.dropView(this);
    super.onDetachedFromWindow();
  }
}
