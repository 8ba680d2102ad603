/*
 * Builds the UDP packets for a two-step challenge-response exchange with a device on port 10001.
 * While no challenge is stored, getRequest yields a challenge request carrying the device hardware
 * address and username. Once setChallenge stores the salt and challenge from the device's reply,
 * getRequest yields the real command with an extra response item. That response is the SHA256
 * digest of the crypted password followed by the challenge bytes, so setChallenge must be called
 * between the two getRequest calls.
 */
package com.alvavia.discovery.net;

import com.alvavia.discovery.SHA256;
import com.alvavia.discovery.UnixCrypt;
import com.alvavia.discovery.UnixCryptSHA512;
import com.alvavia.discovery.Util;

import java.net.DatagramPacket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A challenge-response command representation. At first, the command holds no 
 * additional info, until it receives challenge required for encryption
 * of the password.
 * Then, it can be used for command execution.
 * 
 *
 */
public class LiteStationChallengeCommand implements DeviceCommand {
	
	protected static class LiteStationChallengeResponse {
		private byte []salt;
		private byte[] challenge;
		
		/**
		 * Both arrays are copied, so later reuse of the caller's receive buffers cannot alter the
		 * stored salt or challenge; a null argument throws NullPointerException.
		 */
		public LiteStationChallengeResponse(byte salt[], byte challenge[]) {
			super();
			this.salt = new byte[salt.length];
			this.challenge = new byte[challenge.length];
			System.arraycopy(salt, 0, this.salt, 0, salt.length);
			System.arraycopy(challenge, 0, this.challenge, 0, challenge.length);
		}

		public byte [] getSalt() {
			return salt;
		}

		public byte[] getChallenge() {
			return challenge;
		}
		
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("salt: [");
			sb.append(Util.toHexString(salt));
			sb.append("], challenge: [" );
			sb.append(Util.toHexString(challenge));
			sb.append("]");
			return sb.toString();
		}
	}
	
	public static final byte CMD_INFO = 0;
	public static final byte CMD_REBOOT = 1;
	public static final byte CMD_CHALLENGE = 2;
	
	
	protected static final byte TYPE_V1_HWADDR = 0x1;
	protected static final byte TYPE_V1_USERNAME = 0x6;
	protected static final byte TYPE_V1_CHALLENGE_RESPONSE = 0x9;
		

	private static Logger log = Logger.getLogger(LiteStationChallengeCommand.class.getName());
	
	protected byte commandId;
	protected Device device;
	protected String username;
	protected String password;
	/**
	 * Stays null until setChallenge is called, and selects which of the two packets getRequest
	 * builds.
	 */
	protected LiteStationChallengeResponse challenge;
	
	
	public LiteStationChallengeCommand(Device dev, byte command, String user, String pass) {
		super();
		this.device = dev;
		this.commandId = command;
		this.username = user;
		this.password = pass;
		this.challenge = null;
	}
	
	private DatagramPacket createChallengeRequest() {
		DatagramPacket result;
		LiteStationRequest req = new LiteStationRequest(CMD_CHALLENGE);
		req.addItem(TYPE_V1_HWADDR, device.getHwaddr());
		req.addItem(TYPE_V1_USERNAME, username);
		byte []b = req.getData();
		result = null;
		try {
			// If resolving the target address or building the packet throws, the exception is
			// swallowed and the caller receives null.
			result = new DatagramPacket(b, b.length, LiteStationQueryServer.targetAddress(), 10001);
		}
		catch(Exception ignore) {
		}
		return result;
	}
	
	private  DatagramPacket createCommandRequest() {
		DatagramPacket result;				
		// Runs only with a stored challenge; getRequest guarantees this by checking for null
		// first.
		byte []salt = challenge.getSalt();
		// A salt beginning with "$6" selects the SHA-512 crypt variant. Any other salt, such as
		// the two-byte "ab", goes to UnixCrypt, and so does a salt shorter than two bytes.
		boolean isCryptSHA512 = (salt.length >= 2 && salt[0] == '$' && salt[1] == '6');
		byte []cryptedPassword;
		if (!isCryptSHA512) {
			cryptedPassword = (UnixCrypt.crypt(this.password, new String(salt))).getBytes();
		} else {
			cryptedPassword = UnixCryptSHA512.Sha512_crypt(this.password, new String(salt),0).getBytes();
		}
			
		// copyOf zero-pads the crypted password out to the combined length, and the arraycopy then
		// fills that tail with the challenge. For example, a 13-byte crypt and a 16-byte challenge
		// give 29 bytes, with the challenge starting at offset 13.
		byte []fullChallenge = Util.copyOf(cryptedPassword, cryptedPassword.length + challenge.getChallenge().length);
		System.arraycopy(challenge.getChallenge(), 0, fullChallenge, cryptedPassword.length, challenge.getChallenge().length);
		
		byte []chal = (new SHA256()).doFinal(fullChallenge);
		
		if(log.isLoggable(Level.FINEST)) {
			log.finest("SHA256: [" + Util.toHexString(chal) + "]");
		}		
		
		LiteStationRequest req = new LiteStationRequest(commandId);
		req.addItem(TYPE_V1_HWADDR, device.getHwaddr());
		req.addItem(TYPE_V1_USERNAME, username);
		req.addItem(TYPE_V1_CHALLENGE_RESPONSE, chal);
		byte []b = req.getData();
		result = null;
		try {
			result = new DatagramPacket(b, b.length, LiteStationQueryServer.targetAddress(), 10001);
		}
		catch(Exception ignore) {
		}
		return result;		
	}
	
	@Override
	public DatagramPacket getRequest() {
		// Each call rebuilds the packet and reruns the password hashing, so nothing is cached
		// between calls.
		return (challenge == null ? createChallengeRequest() : createCommandRequest());
	}
	
	public boolean hasChallenge() {
		return challenge != null;
	}
	
	public void setChallenge(LiteStationChallengeResponse c) {
		challenge = c;
	}
	
	@Override
	public Device getDevice() {
		return device;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("target="); sb.append(Util.formatHwAddr(device.getHwaddr())); sb.append("; ");
		sb.append("command="); sb.append(commandId); sb.append("; ");
		sb.append("user="); sb.append(username); sb.append("; ");
		sb.append("state=");
		if (challenge != null) {
			sb.append("challenged with "); sb.append(challenge.toString());
		} else {
			sb.append("waiting for challenge");
		}
		
		return sb.toString();
	}
}
