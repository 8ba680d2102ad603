/*
 * Defines an empty FrameLayout that adds nothing beyond its three superclass constructors, so it
 * can hold a place in a layout without content.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// A blank view
public class ReplacementView extends FrameLayout {
    public ReplacementView(Context context) {
        super(context);
    }

    public ReplacementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplacementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
