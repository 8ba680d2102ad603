/*
 * A Gateway whose getId, getMac_address, getSsid and getOnline overrides return null, whatever the
 * inherited fields hold.
 */
package com.alvavia.sunmax.installer.model;

public class NullGateway extends Gateway {
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getMac_address() {
        return null;
    }

    @Override
    public String getSsid() {
        return null;
    }

    @Override
    public Boolean getOnline() {
        return null;
    }
}
