/*
 * Jackson bean for one ARP entry holding hwaddr and ipv4 strings; unknown JSON fields are ignored.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ArpResponse {
    String hwaddr;
    String ipv4;

    /**
     * Jackson needs this no-arg constructor to create the bean.
     */
    public ArpResponse() {}

    public String getHwaddr() {
        return hwaddr;
    }

    public void setHwaddr(String hwaddr) {
        this.hwaddr = hwaddr;
    }

    public String getIpv4() {
        return ipv4;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }
}
