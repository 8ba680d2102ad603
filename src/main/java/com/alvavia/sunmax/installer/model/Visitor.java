/*
 * Declares visit overloads for panel display objects and panel-array display objects.
 */
package com.alvavia.sunmax.installer.model;

public interface Visitor {

    void visit(PanelDisplay panelDisplay);

    void visit(PanelArrayDisplay PanelArrayDisplay);
}
