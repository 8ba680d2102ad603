package com.alvavia.sunmax.installer.model;

/**
 * A positioned item with a label and top, left, bottom and right int edges, each with a getter and
 * setter, that accepts a Visitor.
 */
public interface Display {
    void accept(Visitor visitor);
    public String getLabel();
    public int getTop();
    public int getLeft();
    public int getBottom();
    public int getRight();
    public void setLabel(String label);
    public void setTop(int top);
    public void setLeft(int left);
    public void setBottom(int bottom);
    public void setRight(int right);
}
