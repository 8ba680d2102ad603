package com.alvavia.sunmax.installer.model;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * The header of one array in the drawn layout: a 32 dp high band with the array's name.
 */
public class PanelArrayDisplay implements Display {

    /**
     * Converted with the display density; at density 2 the header is 64 px high.
     */
    static final float HEADER_HEIGHT_DP = 32;

    String label;
    int top, left, bottom, right;

    public PanelArrayDisplay() {}

    /**
     * The band starts at (left, top); its width is left to the view, which draws it across.
     */
    public static PanelArrayDisplay generatePanelArrayDisplay(DisplayMetrics metrics, String arrayId, String label, int left, int top) {
        PanelArrayDisplay display = new PanelArrayDisplay();
        display.label = label;
        display.left = left;
        display.top = top;
        // Right equals left, so the stored width is zero.
        display.right = left;
        // The cast truncates: at density 1.33 the 42.56 px become 42.
        display.bottom = top + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEADER_HEIGHT_DP, metrics);
        return display;
    }

    public int getHeight() {
        // The header height, unless a setter has moved top or bottom.
        return bottom - top;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public String getLabel() {
        return label;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
