package com.alvavia.sunmax.installer.model;

/**
 * mComplete is never set here, so it stays false.
 */
public class InstallStep {
    int mImageResource;
    String mLabel1;
    String mLabelStatus;
    boolean mComplete;
    int mStep;

    /**
     * step is the step number returned by getStep.
     */
    public InstallStep(int imageResource, String label1, String labelStatus, int step) {
        mImageResource = imageResource;
        mLabel1 = label1;
        mLabelStatus = labelStatus;
        mStep = step;
    }

    public int getImageResource() {
        return mImageResource;
    }

    public String getLabel() {
        return mLabel1;
    }

    public String getLabelStatus() {
        return mLabelStatus;
    }

    public int getStep() {
        return mStep;
    }
}
