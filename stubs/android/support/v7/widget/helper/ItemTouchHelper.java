/*
 * Stand-in for the support library's ItemTouchHelper (recyclerview-v7): once attached, a
 * horizontal swipe across a row that its Callback allows is handed to Callback.onSwiped.
 */
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHelper {

    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    private final Callback mCallback;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float mDownX, mDownY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getX();
                    mDownY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float dx = event.getX() - mDownX;
                    View row = null;
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View child = recyclerView.getChildAt(i);
                        if (mDownY >= child.getTop() && mDownY < child.getBottom()) {
                            row = child;
                        }
                    }
                    // The row must have moved a quarter of its width by the time the finger lifts.
                    // The library's default threshold is half the width, and a fast fling also
                    // counts there. The library animates the row away before calling onSwiped.
                    if (row == null || Math.abs(dx) < row.getWidth() / 4f) {
                        return false;
                    }
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
                    int direction = dx < 0 ? LEFT : RIGHT;
                    int allowed = mCallback.getMovementFlags(recyclerView, holder) >> 8;
                    if ((allowed & direction) != 0) {
                        mCallback.onSwiped(holder, direction);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public abstract static class Callback {

        /** Drag directions in the low byte, swipe directions in the next. */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            // The library puts drag directions in the third byte and both kinds in the low byte.
            // This stub keeps drag in the low byte and never calls onMove.
            return dragFlags | swipeFlags << 8;
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }
}
