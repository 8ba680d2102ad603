/*
 * Shows the panel provisioning options as a vertical list and ties the view to its presenter for
 * as long as it is attached. Dependencies arrive through the object graph at inflation, child
 * views are bound on attach, and the presenter receives the view on attach and loses it on detach.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.recyclers.PanelProvisioningOptionsAdapter;
import com.alvavia.sunmax.installer.screens.PanelProvisioningOptions;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import javax.inject.Inject;

public class PanelProvisioningOptionsView extends RelativeLayout {

  @Bind(R.id.recycler) RecyclerView mRecyclerView;

  /**
   * Filled only by the two-argument constructor; the other constructors leave it unset.
   */
  @Inject PanelProvisioningOptions.Presenter mPresenter;

  public PanelProvisioningOptionsView(Context context) {
    super(context);
  }

  public PanelProvisioningOptionsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Layout inflation uses this constructor, so XML-declared views are injected here, before any
    // attach callback.
    ObjectGraphService.inject(context, this);
  }

  public PanelProvisioningOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Binding happens here rather than in a constructor because the child views exist once
    // inflation has finished.
    ButterKnife.bind(this);
    mPresenter.takeView(this);

    // Each attach builds a fresh default adapter, so the list is rebuilt every time the view
    // returns to a window.
    PanelProvisioningOptionsAdapter adapter = PanelProvisioningOptionsAdapter.generateDefaultAdapter();

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    mRecyclerView.setAdapter(adapter);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Matches the takeView call in onAttachedToWindow, so the presenter keeps no detached view.
    mPresenter.dropView(this);
  }

}
