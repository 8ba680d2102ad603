/*
 * Contract for decoding one heartbeat packet of a given protocol version.
 */
package com.alvavia.discovery.net.heartbeat;

import java.security.GeneralSecurityException;

public interface HeartbeatProcessor
{
    public void process(byte[] buf, int magic, int version)
      throws IllegalArgumentException, GeneralSecurityException;
}
