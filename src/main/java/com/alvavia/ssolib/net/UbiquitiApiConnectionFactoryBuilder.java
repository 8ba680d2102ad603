package com.alvavia.ssolib.net;

/**
 * Source of new connection builders. Each call should give an independent builder.
 */
public interface UbiquitiApiConnectionFactoryBuilder {

    /** Obtains a {@link UbiquitiHttpURLConnectionBuilder}.
     *
     * @return An instance of a {@link UbiquitiHttpURLConnectionBuilder}
     */
    public UbiquitiHttpURLConnectionBuilder getNewUbiquitiHttpURLConnectionBuilder();
}
