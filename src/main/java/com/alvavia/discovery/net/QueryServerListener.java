package com.alvavia.discovery.net;

import java.util.EventListener;

/**
 * Callbacks run while the calling QueryServer holds its own monitor.
 */
public interface QueryServerListener extends EventListener
{
    
    /**
     * Notify that a device has been seen.
     * @param dev the seen device
     */
    public void foundDevice(Device dev);
    
    /**
     * Notify that the sending of one scan round is done.
     */
    public void scanIterationDone();
    
}
