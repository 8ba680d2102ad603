/*
 * Holds an image resource ID, a label, a status label and a step number for one install step;
 * these are fixed by the constructor and exposed only through getters.
 */
package com.alvavia.sunmax.installer.model;

public class InstallStep {
    int mImageResource;
    String mLabel;
    String mLabelStatus;
    boolean mComplete;
    int mStep;

    public InstallStep(int imageResource, String label, String labelStatus, int step) {
        mImageResource = imageResource;
        mLabel = label;
        mLabelStatus = labelStatus;
        mStep = step;
    }

    public int getImageResource() {
        return mImageResource;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getLabelStatus() {
        return mLabelStatus;
    }

    public int getStep() {
        return mStep;
    }
}
