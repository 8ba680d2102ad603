/*
 * Lists panel locations in a vertical list whose rows take touch gestures through an
 * ItemTouchHelper, with a progress bar for loading. After takeView the presenter drives the view:
 * onLoading shows the bar, onClearData and onDataAvailable change the adapter's contents, and
 * onDoneLoadingData refreshes the list and hides the bar. Errors and messages appear as toasts.
 * Back navigation returns to a SiteMain screen in the Flow history.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.recyclers.BenchItemTouchHelperCallback;
import com.alvavia.sunmax.installer.adapters.recyclers.PanelListRowAdapter;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.pathview.HandlesBack;
import com.alvavia.sunmax.installer.screens.PanelList;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;
import flow.History;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

public class PanelListView extends RelativeLayout implements HandlesBack {

    @Bind(R.id.recycler)
    RecyclerView mRecyclerView;

    @Bind(R.id.loading)
    SmoothProgressBar mLoading;

    @Inject
    PanelList.Presenter mPresenter;
    @Inject
    PanelListRowAdapter mBenchPanelAdapter;

    public PanelListView(Context context) {
        super(context);
    }

    /**
     * Injection happens only in this constructor; mPresenter and mBenchPanelAdapter stay null
     * after the other two constructors.
     */
    public PanelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    public PanelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this);

        // takeView runs before the adapter is installed. Presenter calls made now only change the
        // injected adapter's contents, which the list shows once setAdapter runs below.
        mPresenter.takeView(this);

        ViewConfiguration vc = ViewConfiguration.get(getContext());

        // The callback receives the adapter and the device's scaled touch slop, which is the
        // distance a finger must move before the motion counts as a gesture.
        BenchItemTouchHelperCallback touchHelperCallback = new BenchItemTouchHelperCallback(mBenchPanelAdapter, vc.getScaledTouchSlop());

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.setAdapter(mBenchPanelAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mLoading.setIndeterminate(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    public void onLoading() {
        mLoading.setVisibility(VISIBLE);
    }

    public void onClearData() {
        mBenchPanelAdapter.clearContents();
    }

    public void onDataAvailable(ArrayList<SiteData.PanelLocation> detailsArrayList) {
        // Contents are replaced without notifying the adapter; the list redraws only when
        // onDoneLoadingData calls notifyDataSetChanged.
        mBenchPanelAdapter.setContents(detailsArrayList);
    }

    public void onDoneLoadingData() {
        mBenchPanelAdapter.notifyDataSetChanged();
        mLoading.setVisibility(GONE);
    }

    /**
     * If the throwable has no message, string concatenation shows it as "null".
     */
    public void onPanelLoadError(Throwable e) {
        Toast.makeText(getContext(), "Panel Load Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void onMessage(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the same history search as PanelLayoutView: go to the first SiteMain found, otherwise
     * return false.
     */
    @Override
    public boolean onBackPressed() {
        final History history = Flow.get(getContext()).getHistory();

        Iterator<Object> it = history.reverseIterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof SiteMain) {
                Flow.get(getContext()).set(o);
                return true;
            }
        }

        return false;
    }
}
