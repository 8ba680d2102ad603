package com.alvavia.discovery.net;

import java.net.DatagramPacket;

/**
 * generic interface for commands 
 * 
 *
 */
public interface DeviceCommand {

	/**
	 * Datagram to send for the command's current step.
	 */
	public DatagramPacket getRequest();
	public Device getDevice();
}
