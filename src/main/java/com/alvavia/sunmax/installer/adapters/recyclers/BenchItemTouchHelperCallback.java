package com.alvavia.sunmax.installer.adapters.recyclers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swiping a row to the left shows its delete button, swiping it to the right hides it again.
 * Rows are not dragged.
 */
public class BenchItemTouchHelperCallback extends ItemTouchHelper.Callback {

    final ItemTouchHelperCallback mAdapter;

    public BenchItemTouchHelperCallback(ItemTouchHelperCallback adapter, int touchSlop) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions; only horizontal swipes are reported.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (direction == ItemTouchHelper.LEFT) {
            mAdapter.onSwipeShow(viewHolder);
        } else {
            mAdapter.onSwipeHide(viewHolder);
        }
    }
}
