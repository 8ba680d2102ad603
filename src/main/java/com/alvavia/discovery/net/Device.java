package com.alvavia.discovery.net;

import java.net.InetAddress;

/**
 * Generic device abstraction, holding
 * basic properties that are generally common for
 * device discovery.
 * 
 *
 */
public class Device {
	
	protected String product;
	protected int priority;
	protected byte[] hwaddr;
	protected InetAddress ipaddr;
	protected String version;
	protected String shortVersion;
	protected String buildNumber;
	protected int wwwPort = 80;
	protected long uptime;
	protected String hostname;

	/**
	 * Creates new device instance from data gathered from network
	 * @param product product name
	 * @param mac hardware address
	 * @param ip IP address (possibly key for this device together with MAC)
	 * @param version firmware version
	 */
	public Device(String product, byte []mac, InetAddress ip, String version) {
		this(product,mac,ip,version,0);
	}

	/**
	 * Creates new device instance from data gathered from network
	 * @param product product name
	 * @param mac hardware address
	 * @param ip IP address (possibly key for this device together with MAC)
	 * @param version firmware version
	 * @param priority device priority
	 */
	public Device(String product, byte []mac, InetAddress ip, String version, int priority) {		
		super();
		this.product = product;
		// Exactly six bytes are copied; a null mac or one shorter than six throws.
		this.hwaddr = new byte[6];
		System.arraycopy(mac, 0, this.hwaddr, 0, hwaddr.length);
		this.ipaddr = ip;
		this.version = version;
		// shortVersion starts equal to the full version, and buildNumber starts empty until set
		// elsewhere.
		shortVersion = version;
		buildNumber = "";
		this.priority = priority;
		// -1 means no uptime has been set yet.
		uptime = -1;
		hostname = "";
	}

	public InetAddress getIpaddr() {
		return ipaddr;
	}

	/**
	 * Returns the internal array, so changes to it change this device.
	 */
	public byte[] getHwaddr() {
		return hwaddr;
	}

	public String getProduct() {
		return product;
	}
	
	public void setProduct(String s) {
		product = s;
	}
	

	public String getVersion() {
		return version;
	}

	public String getShortVersion() {
		return shortVersion;
	}

	public String getBuildNumber() {
		return buildNumber;
	}

	public int getPriority() {
		return priority;
	}

	public int getWwwPort() {
		return wwwPort;
	}

	public void setWwwPort(int wwwPort) {
		this.wwwPort = wwwPort;
	}

	public long getUptime() {
		return uptime;
	}

	public void setUptime(long uptime) {
		this.uptime = uptime;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
}
