/*
 * Records which of the four system-test item kinds it last visited. Each visit stores the item in
 * type and a numeric code. Callers read getReturnValue and getType after accept. resetReturnValue
 * sets the code back to 0, the same value as the gateway code, and leaves type unchanged.
 */
package com.alvavia.sunmax.installer.model;

public class SystemTestTypeVisitor
        implements SystemTestVisitor {

    Object type;

    int GATEWAY = 0;
    int PANEL_ARRAY = 1;
    int PANEL = 2;
    int ENDRUN = 3;

    int mReturnValue = 0;

    public void resetReturnValue() {
        mReturnValue = 0;
    }

    public int getReturnValue() {
        return mReturnValue;
    }

    @Override
    public void visit(Gateway gatewayDetails) {
        type = gatewayDetails;
        mReturnValue = GATEWAY;
    }

    @Override
    public void visit(PanelArrayDetails panelArrayDetails) {
        type = panelArrayDetails;
        mReturnValue = PANEL_ARRAY;
    }

    @Override
    public void visit(Panel panelDetails) {
        type = panelDetails;
        mReturnValue = PANEL;
    }

    @Override
    public void visit(Endrun endrunDetails) {
        type = endrunDetails;
        mReturnValue = ENDRUN;
    }

    public Object getType() {
        return type;
    }
}
