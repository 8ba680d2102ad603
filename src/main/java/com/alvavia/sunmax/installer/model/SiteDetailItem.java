/*
 * Pairs a drawable resource id, a text and a label for one site detail row. All three are set by
 * the constructor and can be replaced through the setters. The label is stored as an int, not as
 * text.
 */
package com.alvavia.sunmax.installer.model;

public class SiteDetailItem {

    int mSiteDrawableResourceID = 0;

    String mText;

    int mLabel;

    public SiteDetailItem(int imageResourceID, String text, int label) {
        mSiteDrawableResourceID = imageResourceID;
        mText = text;
        mLabel = label;
    }

    public int getSiteDrawableResourceID() {
        return mSiteDrawableResourceID;
    }

    public void setSiteDrawableResourceID(int siteDrawableResourceID) {
        this.mSiteDrawableResourceID = siteDrawableResourceID;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public int getLabel() {
        return mLabel;
    }

    public void setLabel(int textLabel) {
        this.mLabel = textLabel;
    }

}
