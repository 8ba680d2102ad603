/*
 * List screen that shows system tests supplied by an injected presenter, with a loading spinner
 * and a "no devices" message. Inflating from layout injects the presenter, and attaching to the
 * window binds the child views and hands this view to the presenter, which then drives it through
 * onLoadingData, onDataAvailable, onDataUpdate and onDoneLoadingData. The adapter created on first
 * data is kept in mTempTest and reused for later updates. Detaching hands the view back to the
 * presenter.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.SystemTestAdapter;
import com.alvavia.sunmax.installer.model.SystemTestVisitable;
import com.alvavia.sunmax.installer.screens.TestingList;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import java.util.ArrayList;

import javax.inject.Inject;

public class TestingListView extends RelativeLayout {
    @Inject
    TestingList.Presenter mPresenter;

    @Bind(R.id.no_devices)
    TextView mNoDevices;
    @Bind(R.id.testing_list_view)
    ListView mTestingListView;


    @Bind(R.id.loading)
    ProgressBar mProgress;

    /**
     * Null until onDataAvailable runs; isDataSet and notifyDataSet test it before use.
     */
    SystemTestAdapter mTempTest;

    public TestingListView(Context context) {
        super(context);
    }

    public TestingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor fills mPresenter, and onAttachedToWindow dereferences it.
        ObjectGraphService.inject(context, this);
    }

    public TestingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are bound before takeView, so presenter callbacks made during takeView can reach
        // them.
        ButterKnife.bind(this);
        mPresenter.takeView(this);
        mProgress.setIndeterminate(true);
        onLoadingData();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    public void onLoadingData() {
        mProgress.setVisibility(VISIBLE);
    }

    public void onDoneLoadingData() {
        mProgress.setVisibility(GONE);
        // Shows the empty message both when no data has arrived and when the adapter has zero
        // rows.
        if (mTempTest == null || mTempTest.getCount() == 0)
            mNoDevices.setVisibility(VISIBLE);
        else
            mNoDevices.setVisibility(GONE);
    }

    /**
     * Each call replaces the adapter with a new one rather than updating the old one.
     */
    public void onDataAvailable(ArrayList<SystemTestVisitable> contents) {
        mTempTest = new SystemTestAdapter(contents);
        mTestingListView.setAdapter(mTempTest);
    }

    /**
     * Needs onDataAvailable to have run first, since mTempTest is dereferenced without a check;
     * isDataSet lets callers choose between the two.
     */
    public void onDataUpdate(ArrayList<SystemTestVisitable> newContents) {
        mTempTest.setContents(newContents);
        mTempTest.notifyDataSetChanged();
    }

    public boolean isDataSet() {
        return mTempTest != null;
    }

    public void notifyDataSet() {
        if (mTempTest != null) mTempTest.notifyDataSetChanged();
    }
}
