/*
 * Stand-in for the support library's LinearLayoutManager (recyclerview-v7): lays the items out
 * top to bottom at the RecyclerView's width and scrolls them vertically.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    private int mOffset;
    private int mContentHeight;

    public LinearLayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item is created, bound and laid out on each pass and again on each scroll,
        // including rows outside the view, whereas the library lays out only the rows that fit
        // plus a small margin.
        removeAndRecycleAllViews(recycler);
        mContentHeight = 0;
        int count = getItemCount();
        for (int row = 0; row < count; row += columns()) {
            int rowHeight = 0;
            for (int column = 0; column < columns() && row + column < count; column++) {
                View child = recycler.getViewForPosition(row + column);
                addView(child);
                measureChild(child, getWidth() - getWidth() / columns(), 0);
                int left = column * getWidth() / columns();
                int top = mContentHeight - mOffset;
                layoutDecorated(child, left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            mContentHeight += rowHeight;
        }
    }

    /** Items side by side in a row; one here, more in a grid. */
    int columns() {
        return 1;
    }

    @Override
    int measureContentHeight(int width) {
        int height = 0;
        int count = getItemCount();
        for (int row = 0; row < count; row += columns()) {
            int rowHeight = 0;
            for (int column = 0; column < columns() && row + column < count; column++) {
                View child = mRecyclerView.mRecycler.getViewForPosition(row + column);
                child.measure(View.MeasureSpec.makeMeasureSpec(width / columns(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                if (child.getParent() == null) {
                    mRecyclerView.mRecycler.recycleView(child);
                }
            }
            height += rowHeight;
        }
        return height;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int next = Math.max(0, Math.min(mOffset + dy, mContentHeight - getHeight()));
        int moved = next - mOffset;
        mOffset = next;
        onLayoutChildren(recycler, state);
        return moved;
    }
}
