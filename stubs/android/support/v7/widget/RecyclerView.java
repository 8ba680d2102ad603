/*
 * Stand-in for the support library's RecyclerView (recyclerview-v7), which no registry serves:
 * a ViewGroup that takes its children from an Adapter through a LayoutManager, keeps unused
 * holders per view type for reuse, and binds all items again after notifyDataSetChanged().
 * Item touch listeners see each touch before the rows do.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerView extends ViewGroup {

    private Adapter mAdapter;
    private LayoutManager mLayout;
    final Recycler mRecycler = new Recycler();
    private final State mState = new State();
    private final List<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        Adapter old = mAdapter;
        if (old != null) {
            old.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        mRecycler.clear();
        if (mLayout != null) {
            mLayout.onAdapterChanged(old, adapter);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.removeAndRecycleAllViews(mRecycler);
            mLayout.mRecyclerView = null;
        }
        // A manager already attached to another RecyclerView is taken without complaint here,
        // whereas the library throws IllegalArgumentException.
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /** Scrolls the content through the layout manager, as a drag would. */
    @Override
    public void scrollBy(int dx, int dy) {
        if (mLayout == null || mAdapter == null) {
            return;
        }
        if (dx != 0 && mLayout.canScrollHorizontally()) {
            mLayout.scrollHorizontallyBy(dx, mRecycler, mState);
        }
        if (dy != 0 && mLayout.canScrollVertically()) {
            mLayout.scrollVerticallyBy(dy, mRecycler, mState);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY && mLayout != null && mAdapter != null) {
            int content = mLayout.measureContentHeight(width);
            height = MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST ? Math.min(content, height) : content;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null && mAdapter != null) {
            mLayout.onLayoutChildren(mRecycler, mState);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return mLayout != null ? mLayout.generateLayoutParams(getContext(), attrs) : new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams() : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return mLayout != null ? mLayout.generateLayoutParams(p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (mLayout == null || mLayout.checkLayoutParams((LayoutParams) p));
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : mOnItemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /** Sees a touch before the rows; returning true takes it from them. */
    public interface OnItemTouchListener {
        /**
         * Only interception exists here: once a listener takes a touch, the later events of the
         * gesture are not sent to it, whereas the library's listener also gets onTouchEvent for
         * them.
         */
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    /** The holder of a child view, or null. */
    public ViewHolder getChildViewHolder(View child) {
        // Answers from the recycler's map, so a view held elsewhere still gives its holder or
        // null, whereas the library throws IllegalArgumentException for a view whose parent is
        // another group.
        return mRecycler.mHolders.get(child);
    }

    void dataChanged() {
        mRecycler.mChanged = true;
        requestLayout();
        invalidate();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.dataChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public static class State {
    }

    /** Hands out item views: reuses a spare holder of the item's type, or has the adapter create one. */
    public final class Recycler {
        final Map<View, ViewHolder> mHolders = new WeakHashMap<>();
        private final Map<Integer, List<ViewHolder>> mSpare = new HashMap<>();
        boolean mChanged;

        @SuppressWarnings("unchecked")
        public View getViewForPosition(int position) {
            int type = mAdapter.getItemViewType(position);
            List<ViewHolder> spare = mSpare.get(type);
            ViewHolder holder = spare != null && !spare.isEmpty() ? spare.remove(spare.size() - 1) : null;
            if (holder == null) {
                holder = mAdapter.onCreateViewHolder(RecyclerView.this, type);
                holder.mItemViewType = type;
                mHolders.put(holder.itemView, holder);
            }
            View view = holder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                view.setLayoutParams(generateDefaultLayoutParams());
            } else if (!checkLayoutParams(lp)) {
                view.setLayoutParams(generateLayoutParams(lp));
            }
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
            return view;
        }

        public void recycleView(View view) {
            ViewHolder holder = mHolders.get(view);
            if (holder != null) {
                List<ViewHolder> spare = mSpare.get(holder.mItemViewType);
                if (spare == null) {
                    spare = new ArrayList<>();
                    mSpare.put(holder.mItemViewType, spare);
                }
                holder.mPosition = -1;
                // Spares are kept without limit, and a view that still has a parent is accepted,
                // whereas the library's pool keeps five per view type by default and rejects an
                // attached view.
                spare.add(holder);
            }
        }

        void clear() {
            mSpare.clear();
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            return lp instanceof ViewGroup.MarginLayoutParams
                    ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
        }

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        /**
         * Does nothing, and neither stubbed layout manager overrides it, whereas the library's
         * LinearLayoutManager brings the position into view.
         */
        public void scrollToPosition(int position) {
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public void onAdapterChanged(Adapter oldAdapter, Adapter newAdapter) {
        }

        /** The height the items need when laid out at this width; 0 unless the manager knows. */
        int measureContentHeight(int width) {
            return 0;
        }

        public void removeAndRecycleAllViews(Recycler recycler) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                removeAndRecycleView(getChildAt(i), recycler);
            }
        }

        public void removeAndRecycleView(View child, Recycler recycler) {
            mRecyclerView.removeViewInLayout(child);
            recycler.recycleView(child);
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public void addView(View child) {
            mRecyclerView.addViewInLayout(child, -1, child.getLayoutParams(), true);
        }

        public void measureChild(View child, int widthUsed, int heightUsed) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            RecyclerView rv = mRecyclerView;
            child.measure(
                    getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                            rv.getPaddingLeft() + rv.getPaddingRight() + widthUsed, lp.width),
                    getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY),
                            rv.getPaddingTop() + rv.getPaddingBottom() + heightUsed, lp.height));
        }

        public void layoutDecorated(View child, int left, int top, int right, int bottom) {
            child.layout(left, top, right, bottom);
        }

        public int getWidth() {
            return mRecyclerView == null ? 0 : mRecyclerView.getWidth();
        }

        public int getHeight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getHeight();
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        public void removeAllViews() {
            if (mRecyclerView != null) {
                mRecyclerView.removeAllViewsInLayout();
            }
        }
    }
}
