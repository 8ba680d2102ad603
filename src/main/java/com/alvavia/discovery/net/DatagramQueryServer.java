package com.alvavia.discovery.net;

import com.alvavia.discovery.Util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Generic query server for UDP-based discovery of devices.
 * 
 *
 */
public abstract class DatagramQueryServer extends QueryServer {

	private static Logger log = Logger.getLogger(DatagramQueryServer.class.getName());
	
	/**
	 * This is a plain string comparison; getSubInterfaces is only called when it holds.
	 */
	private static boolean isJava6 = (Util.getJavaVersion().compareTo("1.6") >= 0);
	
	/**
	 * Attached to every selection key so a channel can be matched to its interface/address pair
	 * and rechecked later.
	 */
	static private class ChannelInfo {
		
		public NetworkInterface iface = null;
		public InetAddress address = null;
		public DatagramChannel channel = null;

		public ChannelInfo(NetworkInterface iface, InetAddress address, DatagramChannel ch) {
			super();
			this.iface = iface;
			this.address = address;
			this.channel = ch;			
		}
		
		/**
		 * Method that simply checks whether this interface/address combination
		 * is still present in the system.
		 * 
		 * @return true if associated NI/address combination is still present in system
		 */
		public boolean isValid() {
			// Re-enumerates every interface on each call, so one update pass costs one full scan
			// per channel.
			boolean result = false;
			List ifaces = gatherNetworkInterfaces();
			for(int i = 0; i < ifaces.size(); i++) {
				NetworkInterface iface = (NetworkInterface)ifaces.get(i);
				if(iface.equals(this.iface)) {
					Enumeration<InetAddress> addrs = iface.getInetAddresses();
					while(addrs.hasMoreElements()) {
						InetAddress addr = addrs.nextElement();
						if(addr.equals(address)) {
							result = true;
							break;
						}
					}					
				}
				if(result) {
					break;
				}
			}
			return result;
		}
	}
	
	/**
	 * Gathers all network interfaces, including subinterfaces when running on Java 6 or later.
	 * 
	 * @return list containing interfaces and subinterfaces found in system
	 */
	protected static List gatherNetworkInterfaces() {
		// A SocketException leaves whatever was gathered before it, possibly an empty list.
		ArrayList all = new ArrayList();
		try {		
			Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
			while(ifaces.hasMoreElements()) {
				NetworkInterface iface = ifaces.nextElement();
				all.add(iface);
				if(isJava6) {
					Enumeration subIfaces = iface.getSubInterfaces();
					while(subIfaces.hasMoreElements()) {
						all.add(subIfaces.nextElement());
					}						
				}
			}
		}
		catch(SocketException ex) {}
		all.trimToSize();
		return all;		
	}
	
	/**
	 * Request packets sent on each search.
	 */
	protected ArrayList requests = new ArrayList();	
	
	/**
	 * List of actually used channels
	 */
	protected ArrayList channels = new ArrayList();
	
	
	/**
	 * Main selector used for query/reply handling.
	 */
	protected Selector selector = null;
	
	/**
	 * Whether to stop the main loop.
	 */
	protected volatile boolean stop = false;
	
	/**
	 * Constructor
	 * 
	 * @param name the thread name
	 */
	public DatagramQueryServer(String name) {
		super(name);
	}
	
	/**
	 * Simple method that tells whether we can use given address in our queries.
	 * Currently we accept IPv4 addresses and reject loopbacks.
	 * 
	 * @param addr address to use.
	 * @return true if this address can be used, false if it should be ignored
	 */
	private boolean isAddressOK(InetAddress addr) {
		// Link-local IPv4 addresses are accepted; IPv6 and loopback addresses never get a channel.
		boolean result = false;
		if(addr != null) {
			if(addr instanceof Inet4Address) {
				if(!addr.isLoopbackAddress()) {
					result = true;
				}
			}			
		}
		return result;
	}
	
	/**
	 * Prepares main dynamic buffer for requests and initializes socket. After this method, the background thread is ready to be started.
	 * 
	 * @return true if the request buffer has been filled successfully.
	 */
	@Override
	public boolean initialize() {
		// Channel setup failures are only printed. The result reflects only whether the request
		// packets were built.
		boolean result = false;
		try {
			selector = Selector.open();
			updateChannels();			
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		
		// Start retrieving requests
		try {
			requests.addAll(buildRequestPackets());
			result = true;
		}
		catch (Exception ex) {
		}		
		
		return result;		
	}
	
	/**
	 * Keys whose attachment was cleared by removeChannel are skipped, so a removed channel is
	 * never returned.
	 */
	private DatagramChannel getChannel(NetworkInterface iface, InetAddress addr) {
		DatagramChannel result = null;		
		Set<SelectionKey> keys = selector.keys();
		
		for(Iterator<SelectionKey> it = keys.iterator(); it.hasNext();) {
			SelectionKey key = it.next();

			Object attachment = key.attachment();

			if(attachment == null || !(attachment instanceof ChannelInfo)) {
				continue;
			}		

			ChannelInfo ci = (ChannelInfo)attachment;
			if(ci.iface.equals(iface) && ci.address.equals(addr)) {
				result = ci.channel;
				break;
			}
		}
		
		return result;						
	}
	
	/**
	 * Drops channels whose interface/address is gone and binds new channels to usable addresses.
	 */
	private void updateChannels() {

		// Stale channels are dropped before new ones are bound, so an address that comes back on
		// the same interface gets a fresh channel.
		boolean needsWakeup = false;
	
		// verify all existing channels and close those that can be closed
		Set<SelectionKey> keys = selector.keys();
		for(Iterator<SelectionKey> it = keys.iterator(); it.hasNext();) {

			SelectionKey key = it.next();

			Object attachment = key.attachment();
			if(attachment == null || !(attachment instanceof ChannelInfo)) {
				log.severe("Key without attachment????");
				continue;
			}

			ChannelInfo ci = (ChannelInfo)attachment;
			if(!ci.isValid()) {
				// Cancelling does not remove the key from keys() until the next select, so
				// removing here does not disturb this iteration.
				removeChannel(ci.channel);
				needsWakeup = true;
			}
		}
				
		List ifaces = gatherNetworkInterfaces();
		
		for(int i = 0; i < ifaces.size(); i++) {
			
			NetworkInterface iface = (NetworkInterface)ifaces.get(i);
						
			Enumeration<InetAddress> addrs = iface.getInetAddresses();
			while(addrs.hasMoreElements()) {
				
				InetAddress addr = addrs.nextElement();
				if(!isAddressOK(addr)) {
					continue;
				}
				
				DatagramChannel dch = getChannel(iface, addr);
				if(dch != null) {
					// Have already bound to this address, no need to do it again
					continue;
				}				
				
				DatagramSocket sock = null;
				try {
					dch = DatagramChannel.open();
					dch.configureBlocking(false);
					sock = dch.socket();
					// Port 0 lets the system pick a free port; binding to each address separately
					// sends broadcasts out through that interface.
					sock.bind(new InetSocketAddress(addr, 0));
					sock.setBroadcast(true);
					try {
						// Asks for a 128 KiB receive buffer; the system may refuse or cap it, and
						// failure is ignored.
						sock.setReceiveBufferSize(131072);
					}
					catch(Exception ex) {
					}
					SelectionKey key = dch.register(selector, SelectionKey.OP_READ);
					// The channels list is guarded by its own monitor because send may run on
					// another thread.
					synchronized(channels) {
						channels.add(dch);
					}
					// Attach identification for easier verifying validity
					ChannelInfo chinfo = new ChannelInfo(iface, addr, dch);
					key.attach(chinfo);
					needsWakeup = true;
					log.finest("Bound to: " + sock.getLocalAddress() + ":" + sock.getLocalPort());
				}
				catch(Exception ex) {
					log.severe("Failed binding on " + addr + ": " + ex.toString());
					if(sock != null) {
						sock.close();
					}
					if(dch != null) {
						try {
							dch.close();
						}
						catch(Exception ex2) {}
					}
				}					
			}
			
		}
		if(needsWakeup) {
			// A pending wakeup makes the next select return at once, so the loop rescans and sees
			// the new registrations.
			selector.wakeup();
		}
	}
		
	/**
	 * Method that removes channel from main channel list and closes it, cancelling its selection key if there is one.
	 * 
	 * @param dch the channel to remove
	 */
	protected void removeChannel(DatagramChannel dch) {
		SelectionKey key = dch.keyFor(selector);
		
		if(key != null) {
			// Clearing the attachment before cancelling makes getChannel and updateChannels ignore
			// the key while it still sits in keys().
			key.attach(null);
			key.cancel();
		}
		
		synchronized(channels) {
			// Don't forget to close socket properly
			try {
				dch.socket().close();
				dch.close();
			}
			catch(IOException ex) {}
			channels.remove(dch);
		}
	}	
	
	/**
	 * Sends given datagram through all registered channels.
	 * 
	 * @param p the packet to send
	 * @throws IOException when send fails
	 */
	protected void send(DatagramPacket p) throws IOException {
		
		log.finest("SEND START");
				
		// List of channels to be removed in this round, as they break under firing out packet
		ArrayList offendingChannels = new ArrayList();
		
		// Buffer refilled with the packet data for every channel
		ByteBuffer buf = ByteBuffer.allocate(p.getLength());
		
		selector.wakeup();
		
		synchronized(channels) {
			for(int i=0; i< channels.size(); i++) {
				// send consumes the buffer, so it is refilled and flipped for each channel.
				buf.clear();
				buf.put(p.getData());
				buf.flip();
				DatagramChannel dch = (DatagramChannel)channels.get(i);
				try {
					// Same monitor as the receive loop in run, so sending and receiving on one
					// channel never overlap.
					synchronized(dch) {
						log.finest("Sending through: " + dch.socket().getLocalSocketAddress() + " to:" + p.getSocketAddress());
						dch.send(buf, p.getSocketAddress());
					}
				}				
				catch(SocketException ex) {
					// This socket is broken, mark it for removal
					offendingChannels.add(dch);					
				}
				catch(Exception ex) {
				}
			}
		}
		
		// Removal is deferred until after the loop so channels is not changed while it is being
		// indexed. Channels that failed with other exceptions are kept.
		if(offendingChannels.size() > 0) {
			for(int i=0;i<offendingChannels.size();i++) {				
				removeChannel((DatagramChannel)offendingChannels.get(i));
			}
			selector.wakeup();			
		}
		log.finest("SEND END");
	}
	
	/**
	 * Main search method: sends all prepared requests throughout the net. Can throw IOException if socket fails in some way.
	 */
	@Override
	public void search() throws IOException {
		// Every request goes out through every bound channel.
		for(int i=0; i<requests.size(); i++) {
			DatagramPacket request = (DatagramPacket)requests.get(i);
			send(request);
		}
	}	
	
	/**
	 * Hook for timeout handling; does nothing by default.
	 */
	protected void handleTimeout() {		
	}

	/**
	 * Method that stops the main loop.
	 */
	@Override
	public synchronized void stop() {
		// The flag is volatile so the worker thread sees it; the wakeup breaks a blocking select.
		stop = true;
		// wake the worker if it is waiting in select()
		if(selector != null) {
			selector.wakeup();
		}
	}
	
	/**
	 * Main method, implemented from Runnable interface. Works in a cycle that is stopped after call to stop()
	 *
	 */	
	@Override
	public void run() {
		// A datagram longer than 1024 bytes has its excess silently discarded by receive.
		ByteBuffer data = ByteBuffer.allocate(1024);
		
		// Resetting the flag here lets a stopped server be run again.
		stop = false;
		
		while(!stop) {
			try {
				
				// Interfaces are rescanned on every pass, so added or removed addresses are picked
				// up after each select returns.
				updateChannels();				
				
				log.finest("Got " + selector.keys().size() + " keys in selector");
				
				// blocks until there is something to read
				selector.select();

				Set<SelectionKey> selectedKeys = selector.selectedKeys();
				
				for(Iterator<SelectionKey> it = selectedKeys.iterator(); it.hasNext();) {
					
					SelectionKey key = it.next();
					// Must be removed by hand, or the selector reports the same key again on the
					// next pass.
					it.remove();
					
					// a key cancelled by removeChannel throws on readyOps
					if(key.isValid() && (key.readyOps() & SelectionKey.OP_READ) == SelectionKey.OP_READ) {
						
						DatagramChannel dch = (DatagramChannel)key.channel();
						
						synchronized(dch) {
							// Ensure the buffer is back to empty state in case that someone
							// is sending us large packets
							data.clear();
							SocketAddress addr;
							// Read as many packets as we can
							while((addr = dch.receive(data)) != null) {
								// get packet back to output mode							
								data.flip();
								// This is the shared backing array and is overwritten by the next
								// receive, so parsePacket must copy anything it keeps.
								byte []bytes = data.array();
								DatagramPacket p = new DatagramPacket(bytes, data.limit(), addr);							
								Device dev = parsePacket(p);
								if(dev != null) {
									notifyListeners(dev);
								}
								// Bring buffer back to empty state.
								data.clear();
							}							
						}
					}
				}
				
				// Called once per select round, after all ready channels have been drained.
				notifyGroupDone();
			}
			catch(IOException ex) {
				// The error is printed and the loop continues; only stop() ends it.
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Conversion from binary form to actual device instance
	 * 
	 * @param packet incoming datagram packet
	 * @return device representation
	 */
	protected abstract Device parsePacket(DatagramPacket packet);		
	
	/**
	 * Method that builds requests list. Needs to be called before commencing the search.
	 */	
	protected abstract List buildRequestPackets() throws Exception;
}
