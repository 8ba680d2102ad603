/*
 * Operations over the installer states, with one visit overload per state class. A state's accept
 * calls visit(this), and Java picks the overload from the static type of this, so the visitor
 * reaches the concrete state without casts or instanceof checks.
 */
package com.alvavia.sunmax.installer.services.states;

public interface StateVisitor {

    public void visit(ConnectToWifiState connectToWifiState);

    public void visit(ConfigureAirGatewayToWifi configureAirGatewayToWifi);

    public void visit(WaitForWifiDisconnectState waitForWifiDisconnectState);

    public void visit(SearchForAirGatewayState searchForAirGatewayState);

    public void visit(SearchForSolarGateway searchForSolarGateway);

    public void visit(SaveConfigurationAirGatewayToWifi saveConfigurationAirGatewayToWifi);

    public void visit(SearchForSolarGatewayViaDiscoveryTool searchForSolarGatewayViaDiscoveryTool);

    public void visit(GetNetworksFromSolarGateway getNetworksFromSolarGateway);

}
