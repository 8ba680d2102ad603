/*
 * Stand-in for the support library's GridLayoutManager (recyclerview-v7): the items in rows of
 * spanCount equal columns.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 becomes 1 here. The library throws IllegalArgumentException
        // instead.
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    int columns() {
        return mSpanCount;
    }
}
