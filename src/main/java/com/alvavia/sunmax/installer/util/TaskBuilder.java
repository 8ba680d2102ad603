/*
 * Holds install-progress flags and turns them into the ordered list of InstallStep entries for an
 * install, choosing a solid or outline icon per step from the flags. Callers set the flags first,
 * then call build with a Context to resolve the step titles.
 */
package com.alvavia.sunmax.installer.util;

import android.content.Context;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.InstallStep;

import java.util.ArrayList;

public class TaskBuilder {
    boolean mGatewaySetup = false;
    boolean mMicroInvertersSetup = false;
    boolean mTestingComplete = false;
    boolean mPhotosAdded = false;
    boolean mEndRunsAllowed = false;
    boolean mEndRunsSetup = false;


    public boolean isGatewaySetup() {
        return mGatewaySetup;
    }

    public void setGatewaySetup(boolean mGatewaySetup) {
        this.mGatewaySetup = mGatewaySetup;
    }

    public boolean isMicroInvertersSetup() {
        return mMicroInvertersSetup;
    }

    public void setMicroInvertersSetup(boolean mMicroInvertersSetup) {
        this.mMicroInvertersSetup = mMicroInvertersSetup;
    }

    public boolean isPhotosAdded() {
        return mPhotosAdded;
    }

    public void setPhotosAdded(boolean mPhotosAdded) {
        this.mPhotosAdded = mPhotosAdded;
    }

    public boolean isTestingComplete() {
        return mTestingComplete;
    }

    public void setTestingComplete(boolean mTestingComplete) {
        this.mTestingComplete = mTestingComplete;
    }

    public void setEndRunsAllowed(boolean allowed){
        this.mEndRunsAllowed = allowed;
    }

    public void setEndRunsSetup(boolean setup){
        this.mEndRunsSetup= setup;
    }

    /**
     * Order is customer info, panels, end runs (only when allowed), gateways, testing. For
     * example, end runs allowed but not set up gives five steps with an outline end-runs icon,
     * while end runs not allowed gives four steps.
     */
    public ArrayList<InstallStep> build(Context context) {

        ArrayList<InstallStep> steps = new ArrayList<>();
        // Customer info always uses the solid icon and testing always the outline one, whatever
        // the flags. End runs reuse the panel layout icons.
        steps.add(new InstallStep(R.drawable.ic_customer_solid, context.getString(R.string.customer_info), null, 0));
        steps.add(new InstallStep(mMicroInvertersSetup ? R.drawable.ic_panellayout_solid : R.drawable.ic_panellayout_outline, context.getString(R.string.panels), null, 4));

        if(mEndRunsAllowed){
            steps.add(new InstallStep(mEndRunsSetup ? R.drawable.ic_panellayout_solid : R.drawable.ic_panellayout_outline, context.getString(R.string.endruns), null, 6));
        }

        steps.add(new InstallStep(mGatewaySetup ? R.drawable.ic_gateway_solid : R.drawable.ic_gateway_outline, context.getString(R.string.gateways), null, 3));
        steps.add(new InstallStep(R.drawable.ic_testing_outline, context.getString(R.string.testing), null, 5));


        return steps;
    }
}
