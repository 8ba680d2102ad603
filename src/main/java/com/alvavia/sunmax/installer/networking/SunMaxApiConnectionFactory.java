/*
 * Supplies connection builders like the parent factory's, each with a referer request header added
 * before it is returned.
 */
package com.alvavia.sunmax.installer.networking;

import com.alvavia.ssolib.net.UbiquitiApiConnectionFactory;
import com.alvavia.ssolib.net.UbiquitiHttpURLConnectionBuilder;

public class SunMaxApiConnectionFactory extends UbiquitiApiConnectionFactory {

    @Override
    public UbiquitiHttpURLConnectionBuilder getNewUbiquitiHttpURLConnectionBuilder() {
        UbiquitiHttpURLConnectionBuilder rv = super.getNewUbiquitiHttpURLConnectionBuilder();
        // The header is set on every builder made through this method.
        rv.addRequestProperty("referer", "https://solar.example/");
        return rv;
    }

}
