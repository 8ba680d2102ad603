/*
 * Shows panel layouts on a scrollable two-dimensional canvas, with a progress bar for loading. On
 * attach the view binds its children, installs a placeholder 4-column grid and registers with the
 * injected presenter. The presenter then pushes data through onDataAvailable and toggles the bar
 * through displayLoading. onDataAvailable swaps in PanelLayoutManager, which places each item at
 * the rectangle stored in its PanelLayoutParams and scrolls a viewport rectangle over a content
 * area sized from the array metadata. Back navigation jumps to a SiteMain screen in the Flow
 * history.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.recyclers.PanelLayoutAdapter;
import com.alvavia.sunmax.installer.model.Display;
import com.alvavia.sunmax.installer.model.PanelDisplay;
import com.alvavia.sunmax.installer.pathview.HandlesBack;
import com.alvavia.sunmax.installer.screens.PanelLayout;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;
import flow.History;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

public class PanelLayoutView extends RelativeLayout implements HandlesBack {

    @Bind(R.id.grid)
    RecyclerView mRecyclerView;
    @Bind(R.id.loading)
    SmoothProgressBar mLoading;

    @Inject
    PanelLayout.Presenter mPresenter;

    public PanelLayoutView(Context context) {
        super(context);
    }

    /**
     * Injection happens only in this constructor, the one that layout inflation calls; mPresenter
     * stays null after the other two constructors.
     */
    public PanelLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    public PanelLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding must come before the lines below, which dereference mRecyclerView.
        ButterKnife.bind(this);
        // The adapter starts without data and the 4-column grid is a placeholder until
        // onDataAvailable fills the adapter and replaces the layout manager.
        PanelLayoutAdapter adapter = new PanelLayoutAdapter(null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Registering last means that an immediate presenter call to onDataAvailable finds the
        // adapter already installed, ready to be cast and filled.
        mPresenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with takeView, so the presenter does not keep a detached view.
        mPresenter.dropView(this);
    }

    /**
     * Fills the adapter, replaces the layout manager with a PanelLayoutManager whose scroll limits
     * are the metadata's maxHeight and maxWidth (the constructor takes height first), refreshes
     * and shows the list. The cast relies on the adapter installed in onAttachedToWindow still
     * being in place.
     */
    public void onDataAvailable(PanelDisplay.ArrayMetaData metaData, ArrayList<Display> data) {
        ((PanelLayoutAdapter) mRecyclerView.getAdapter()).setData(data);
        mRecyclerView.setLayoutManager(new PanelLayoutManager(metaData.maxHeight, metaData.maxWidth));
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mRecyclerView.setVisibility(VISIBLE);
    }

    /**
     * true shows the bar; false sets it to GONE, so it takes no layout space.
     */
    public void displayLoading(boolean display) {
        mLoading.setVisibility(display ? VISIBLE : GONE);
    }

    /**
     * Walks the Flow history with its reverse iterator and navigates to the first SiteMain screen
     * it meets, returning true to consume the back press. It returns false when the history holds
     * no SiteMain, which leaves the press to the caller.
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

    /**
     * Carries each child's placement in content coordinates. The manager compares bounds with its
     * viewport rectangle and offsets it by that rectangle. takeupFullWidth makes the child span
     * the viewport width and always count as visible.
     */
    public static class PanelLayoutParams extends RecyclerView.LayoutParams {
        public Rect bounds = new Rect();
        public boolean takeupFullWidth = false;

        public PanelLayoutParams(int width, int height) {
            super(width, height);
        }

        public PanelLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public PanelLayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }
    }

    /**
     * Places children at fixed rectangles instead of rows or columns. mBoundsRect is the visible
     * window in content coordinates, and the scroll methods keep it between 0 and the right and
     * bottom limits. Each layout or scroll pass recycles all children and adds back those whose
     * bounds meet the window.
     */
    public static class PanelLayoutManager extends RecyclerView.LayoutManager {
        public static final String TAG = PanelLayoutManager.class.getSimpleName();

        boolean mForceClearOffsets = true;
        int mFirstVisiblePosition = -1;
        Rect mBoundsRect = new Rect();

        /**
         * Content extent: scrolling stops when the window's right or bottom edge reaches these
         * values.
         */
        int mBottomLimit, mRightLimit;

        public PanelLayoutManager(int height, int width) {
            mBottomLimit = height;
            mRightLimit = width;
        }


        @Override
        public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new PanelLayoutParams(c, attrs);
        }

        @Override
        public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            return new PanelLayoutParams(lp);
        }

        /**
         * When this returns false, RecyclerView converts the params through generateLayoutParams,
         * so every child ends up with PanelLayoutParams; the casts in fillVisibleChildren and
         * isVisible depend on that.
         */
        @Override
        public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
            return lp instanceof PanelLayoutParams;
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new PanelLayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        /**
         * With an empty adapter the views are only recycled; otherwise the window is refilled at
         * its current scroll offset.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

            //Remove all attached views and recycle them back to the pool. This will force each row
            //to re-query the adapter for the view type and data based on position.
            if (!hasItems()) {
                removeAndRecycleAllViews(recycler);
            } else {
                fillVisibleChildren(recycler);
            }
        }

        /**
         * Resizes the window to the current RecyclerView size but keeps its top-left offset, so a
         * size change does not reset the scroll position.
         */
        private void updateRect() {
            //Update the rect size.
            mBoundsRect.right = mBoundsRect.left + getHorizontalSpace();
            mBoundsRect.bottom = mBoundsRect.top + getVerticalSpace();
        }

        /**
         * Recycles every attached child, then visits every adapter position. A position with no
         * child at that index is fetched from the recycler and added; it is laid out if visible
         * and recycled otherwise. Each pass therefore touches every item, not only the visible
         * ones.
         */
        private void fillVisibleChildren(RecyclerView.Recycler recycler) {
            removeAndRecycleAllViews(recycler);
            final int minChildCount = getItemCount();
            updateRect();
            for (int i = 0; i < minChildCount; i++) {

                View child = getChildAt(i);
                if (child == null) {
                    child = recycler.getViewForPosition(i);
                    addView(child);
                }
                if (isVisible(child)) {
                    //position the view relative to the current viewport.
                    PanelLayoutParams lp = (PanelLayoutParams) child.getLayoutParams();
                    // A full-width child is measured exactly to the window width and to its own
                    // bounds height, then placed from x 0, so it stays fixed horizontally. For
                    // example, bounds top 300 and bottom 360 with window top 100 place it at y 200
                    // to 260.
                    if (lp.takeupFullWidth) {
                        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                                mBoundsRect.right - mBoundsRect.left,
                                View.MeasureSpec.EXACTLY
                        );

                        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(
                                lp.bounds.bottom - lp.bounds.top,
                                View.MeasureSpec.EXACTLY
                        );
                        child.measure(childWidthSpec, childHeightSpec);
                        layoutDecorated(
                                child,
                                0, lp.bounds.top - mBoundsRect.top,
                                mBoundsRect.width(), lp.bounds.bottom - mBoundsRect.top
                        );
                    } else {
                        // Any other child is measured with no extra used space and placed at its
                        // bounds shifted by the window offset. For example, bounds left 300 and
                        // top 200 with window left 100 and top 50 put it at 200, 150. The bounds
                        // rectangle, not the measured size, decides the placed size.
                        measureChild(child, 0, 0);
                        layoutDecorated(
                                child,
                                lp.bounds.left - mBoundsRect.left,
                                lp.bounds.top - mBoundsRect.top,
                                lp.bounds.right - mBoundsRect.left,
                                lp.bounds.bottom - mBoundsRect.top
                        );
                    }
                } else {
                    removeAndRecycleView(child, recycler);
                }
            }
        }

        /**
         * A null child counts as not visible; any other child is visible if its bounds meet the
         * window or it is full-width.
         */
        private boolean isVisible(View child) {
            boolean isVisible = false;
            if (child != null) {
                PanelLayoutParams lp = (PanelLayoutParams) child.getLayoutParams();
                final Rect bounds = lp.bounds;
                if (Rect.intersects(bounds, mBoundsRect) || lp.takeupFullWidth) {
                    isVisible = true;
                }
            }
            return isVisible;
        }

        /**
         * These return the RecyclerView's own size, so the window tracks the view's dimensions.
         */
        public int getVerticalSpace() {
            return getHeight();
        }

        public int getHorizontalSpace() {
            return getWidth();
        }

        /**
         * Positions at or beyond the item count are ignored; any other position is recorded, and a
         * new layout pass is requested.
         */
        @Override
        public void scrollToPosition(int position) {
            if (position < getItemCount()) {
                mForceClearOffsets = true;
                mFirstVisiblePosition = position;
                requestLayout();
            }
        }

        /**
         * Clamps the window to the range 0 to the right limit and returns the distance actually
         * moved. With limit 1000, width 400, left 500 and dx 200, the right clamp returns 100 and
         * moves left to 600. With left 50 and dx -80, the left clamp returns -50 and moves left to
         * 0.
         */
        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            int desiredDx = dx;
            int maxBoundsLimit = getRightLimit();

            if (mBoundsRect.left + dx < 0) {//limit left
                desiredDx = 0 - mBoundsRect.left;
                mBoundsRect.offsetTo(0, mBoundsRect.top);
            } else if (mBoundsRect.left + dx + getHorizontalSpace() > maxBoundsLimit) {//limit right
                desiredDx = (maxBoundsLimit - mBoundsRect.left - getHorizontalSpace());
                mBoundsRect.offsetTo(maxBoundsLimit - getHorizontalSpace(), mBoundsRect.top);
            } else {//offset as fine.
                mBoundsRect.offset(dx, 0);
            }

            fillVisibleChildren(recycler);

            //Return value determines if a boundary has been reached
            return desiredDx;
        }

        /**
         * Clamps the same way against the bottom limit. With top 0, height 800, limit 1000 and dy
         * 500, it returns 200 and leaves top at 200.
         */
        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            int desiredDy = dy;
            int maxBounds = getBottomLimit();

            if (mBoundsRect.top + dy < 0) {//limit top
                desiredDy = 0 - mBoundsRect.top;
                mBoundsRect.offsetTo(mBoundsRect.left, 0);
            } else if (mBoundsRect.top + dy + getVerticalSpace() > maxBounds) {//limit bottom
                desiredDy = (maxBounds - mBoundsRect.top - getVerticalSpace());
                mBoundsRect.offsetTo(mBoundsRect.left, maxBounds - getVerticalSpace());
            } else {//offset as fine.
                mBoundsRect.offset(0, dy);
            }

            fillVisibleChildren(recycler);

            //Return value determines if a boundary has been reached
            //(for edge effects and flings). If returned value does not
            // match original delta (passed in), RecyclerView will draw
            //an edge effect.
            return desiredDy;
        }

        public int getRightLimit() {
            return mRightLimit;
        }

        public int getBottomLimit() {
            return mBottomLimit;
        }

        @Override
        public boolean canScrollVertically() {
            //Scroll only when the content is taller than the visible space
            return getVerticalSpace() < mBottomLimit;
        }

        @Override
        public boolean canScrollHorizontally() {
            //Scroll only when the content is wider than the visible space
            return getHorizontalSpace() < mRightLimit;
        }

        public boolean hasChildren() {
            return getChildCount() != 0;
        }

        public boolean hasItems() {
            return getItemCount() != 0;
        }

        /**
         * removeAllViews removes the views without recycling them, so none from the old adapter
         * are reused in the next pass.
         */
        @Override
        public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
            //Completely scrap the existing layout
            removeAllViews();
        }
    }
}
