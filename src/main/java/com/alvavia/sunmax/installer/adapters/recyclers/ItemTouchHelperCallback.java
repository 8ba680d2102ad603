/*
 * Two callbacks the row adapters implement to reveal or hide a row's delete button.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperCallback {

    void onSwipeShow(RecyclerView.ViewHolder vh);
    void onSwipeHide(RecyclerView.ViewHolder vh);

}
