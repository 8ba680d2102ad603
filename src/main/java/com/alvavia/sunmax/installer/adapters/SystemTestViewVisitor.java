/*
 * Declares one visit overload per row holder kind, so filling a row dispatches on the holder's
 * class instead of on type checks.
 */
package com.alvavia.sunmax.installer.adapters;

public interface SystemTestViewVisitor {
    void visit(SystemTestAdapter.GatewayView gatewayViewAdapter);
    void visit(SystemTestAdapter.PanelView panelViewAdapter);
    void visit(SystemTestAdapter.EndrunView endrunViewAdapter);
}
