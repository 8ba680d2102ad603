/*
 * Shows the steps of one task and a loading bar, updated by events from the default EventBus.
 * register must come first, because it creates the adapter and subscribes, and onAttachedToWindow
 * then gives that adapter to the RecyclerView. Each event for this task replaces the adapter's
 * contents and decides whether the bar spins or stops.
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
import com.alvavia.sunmax.installer.adapters.recyclers.TaskProgressEventAdapter;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskProgressView extends RelativeLayout {

    TaskProgressEventAdapter mAdapter;

    UUID mTaskID;

    @Bind(R.id.recycler) RecyclerView mRecyclerView;
    @Bind(R.id.loading) SmoothProgressBar mLoading;

    public TaskProgressView(Context context) {
        super(context);
    }

    public TaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(TaskProgressView.this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        updateLoadingVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The dialog that shows this view is gone, so the bus lets go of it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void register(UUID TaskID) {
        mAdapter = new TaskProgressEventAdapter();
        this.mTaskID = TaskID;
        EventBus.getDefault().register(TaskProgressView.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskProgressEvent(TaskProgressEvent event) {
        // The bus can deliver events for other tasks, so only events whose ID equals mTaskID are
        // shown.
        if (event.getTaskID().equals(mTaskID)) {
            // setContents must run first, because updateLoadingVisibility reads the steps from
            // mAdapter.event.
            mAdapter.setContents(event);
            updateLoadingVisibility();
            mAdapter.notifyDataSetChanged();
        }
    }

    void updateLoadingVisibility() {
        // This returns early when register has not run yet or the bar is not bound, since then
        // there is nothing to read or change.
        if(mAdapter == null || mLoading == null) return;

        boolean endStatus = true;
        boolean failure = false;

        // For example, steps OK, FAILED, OK end with both endStatus and failure true. FAILED
        // followed by a pending step breaks with failure true. OK, then pending, then FAILED
        // breaks before reaching the failure, so both flags end false. An empty list leaves
        // endStatus true.
        for (TaskProgressEvent.Step step : mAdapter.event.getSteps()) {
            // status 2: step failed
            if(step.getStatus() == TaskProgressEvent.STEP_FAILED) {
                failure = true;
                continue;
            }

            // status 1: step finished
            if(step.getStatus() != TaskProgressEvent.STEP_OK) {
                endStatus = false;
                break;
            }
        }

        // Each finished case stops the bar at progress 1; only when both flags are false does the
        // bar keep spinning.
        if(endStatus || failure) {
            mLoading.setProgress(1);
            mLoading.setIndeterminate(false);
        }  else {
            mLoading.setIndeterminate(true);
        }
    }
}
