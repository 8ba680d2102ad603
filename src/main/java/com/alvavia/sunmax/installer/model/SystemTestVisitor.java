/*
 * Declares one visit overload for each system-test item kind: gateway, panel array, panel and end
 * run.
 */
package com.alvavia.sunmax.installer.model;

public interface SystemTestVisitor {
    void visit(Gateway gatewayDetails);

    void visit(PanelArrayDetails panelArrayDetails);

    void visit(Panel panelDetails);

    void visit(Endrun endrunDetails);
}
