package com.alvavia.discovery.net.heartbeat;

/**
 * Start of every heartbeat packet: its magic number and its version. Each version's header
 * reads the rest.
 */
public abstract class HeartbeatHeader
{
    protected int magic;
    protected int version;

    public HeartbeatHeader(int magic, int version)
    {
        this.magic = magic;
        this.version = version;
    }

    /**
     * Declared to throw IllegalArgumentException for a buffer it cannot read.
     */
    public abstract void parse(byte[] buf) throws IllegalArgumentException;
}
