package com.alvavia.sunmax.installer.model;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * One panel location of the drawn layout: a rectangle sized by the panel's orientation, with the
 * location's id and whether a panel is mounted on it.
 */
public class PanelDisplay implements Display {

    /** The short and long side of a panel, in dp. */
    static final float PANEL_WIDTH_DP = 40;
    static final float PANEL_HEIGHT_DP = 64;

    /**
     * The right and bottom edges of the whole layout.
     */
    public static class ArrayMetaData {
        /**
         * Plain fields, both zero until set.
         */
        public int maxWidth;
        public int maxHeight;

        public ArrayMetaData() {}
    }

    String id;
    String orientation;
    boolean provisioned;
    String label;
    int top, left, bottom, right;

    public PanelDisplay() {}

    /**
     * A portrait panel is 40 by 64 dp with its top left corner at (left, top); any other
     * orientation lies on its side.
     */
    public static PanelDisplay generatePanelDisplay(DisplayMetrics metrics, PanelLocation location, String label, int left, int top) {
        PanelDisplay display = new PanelDisplay();
        display.id = location.getId();
        display.orientation = location.getOrientation();
        // Fixed at creation; mounting a panel later does not change it.
        display.provisioned = location.getPanel() != null;
        display.label = label;
        // A null or unknown orientation is drawn lying on its side, as equals on the literal
        // accepts null.
        boolean portrait = "portrait".equals(location.getOrientation());
        display.left = left;
        display.top = top;
        // At density 2 a portrait panel spans 80 by 128 px, one on its side 128 by 80.
        display.right = left + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, portrait ? PANEL_WIDTH_DP : PANEL_HEIGHT_DP, metrics);
        // Each side is truncated to whole pixels on its own.
        display.bottom = top + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, portrait ? PANEL_HEIGHT_DP : PANEL_WIDTH_DP, metrics);
        return display;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public String getId() {
        return id;
    }

    public String getOrientation() {
        return orientation;
    }

    public boolean isProvisioned() {
        return provisioned;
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
