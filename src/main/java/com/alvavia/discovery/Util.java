package com.alvavia.discovery;

import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.text.MessageFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides various static utility methods used by other classes.
 *
 */
public class Util {

	private static final String HWADDR_FORMAT = "{0}-{1}-{2}-{3}-{4}-{5}";
	private static DecimalFormat df = new DecimalFormat("00");

	/**
	 * Formats 6-byte hardware address into AA-BB-CC-DD-EE-FF form.
	 * 
	 * @param hwaddr MAC address to format
	 * @return MAC address as string in AA-BB-CC-DD-EE-FF form, or null if address is invalid
	 */
	public static String formatHwAddr(byte hwaddr[]) {
		String result = null;
		// Longer arrays are accepted, but the format has six placeholders, so only the first six
		// bytes appear.
		if(hwaddr != null && hwaddr.length > 5) {
			String tmp[] = new String[hwaddr.length];
			for(int i=0;i<hwaddr.length;i++) {
				// Masking with 0xff stops sign extension, so (byte)0xAB gives "ab" rather than
				// "ffffffab".
				String tmpStr = Integer.toHexString(hwaddr[i] & 0xff);
				if(tmpStr.length() == 1) {
					tmpStr = "0" + tmpStr;
				}
				tmpStr = tmpStr.toUpperCase();
				tmp[i] = tmpStr;
			}
			result = MessageFormat.format(HWADDR_FORMAT, (Object[]) tmp);
		}
		return result;
	}

	/**
	 * Little-endian: b[0] is the low byte, so {0x34, 0x12} gives 0x1234 = 4660. Null or arrays
	 * shorter than two bytes give 0, and bytes after the second are ignored.
	 */
	public static int uInt16LE2int(byte b[]) {
		int result = 0;

		if(b != null && b.length >= 2) {
			result = (b[1]&0xff);
			result = result << 8;
			result = result | (b[0]&0xff);
		}

		return result;
	}

	public static String toHexString(final byte[] buffer) {
		String ret = "";

		if (buffer == null) {
			ret = "null";
		} else {
			for (int i = 0; i < buffer.length; i++) {
				String s = Integer.toHexString(buffer[i] & 0xff);
				if (s.length() == 1) {
					s = "0" + s;
				}

				ret += s;
			}
		}

		return ret;
	}

	public static String toUptimeString(long uptime) {
		if (uptime < 0) {
			uptime = 0;
		}

		long days		=  uptime / (60*60*24);
		long hours		= (uptime / (60*60)) % 24;
		long minutes	= (uptime / (60)) % 60;
		long seconds	=  uptime % 60;

		StringBuffer buf = new StringBuffer();

		return buf.toString();
	}

	/**
	 * Zero-pads when newLength is longer than original and truncates when it is shorter; a null
	 * original throws.
	 */
	public static byte[] copyOf (byte[] original, int newLength) {
		byte[] copy = new byte[newLength];
		System.arraycopy(
				original, 0,
				copy, 0,
				Math.min(original.length, newLength));

		return copy;
	}

	/**
	 * Combines big-endian bytes into an int.
	 * 
	 * @param b bytes to combine, b[0] being the most significant one
	 * @return the combined value
	 */
	public static int bytes2int(byte[] b) {
		// Each byte is shifted by 8 * (its distance from the end), so {0x01, 0x02} gives 0x0102 =
		// 258. An empty array gives 0.
		int sum = 0;
		for(int i = 0;i < b.length; i++){
			int a = (b[i]&0xff) << 8*(b.length-1-i);
			sum = sum + a;
		}
		return sum;
	}


	/**
	 * Builds a big-endian representation of the int and returns the byte[].
	 *
	 * @param  i  an int to convert to bytes
	 * @return byte[] a byte representation of the int
	 */
	public final static byte[] int2bytes(int i) {
		byte[] bytes = new byte[4];
		// The unsigned shift puts the top byte first; the cast keeps only the low 8 bits.
		bytes[0] = (byte) (i >>> 24);
		bytes[1] = (byte) (i >> 16 & 0xFF);
		bytes[2] = (byte) (i >> 8 & 0xFF);
		bytes[3] = (byte) (i & 0xFF);
		return bytes;
	}
	
	/**
	 * Only the low 16 bits are kept, big-endian, so 0x12345 gives {0x23, 0x45}.
	 */
	public final static byte[] int2bytes2(int i) {
		byte[] bytes = new byte[2];
		bytes[0] = (byte) (i >> 8 & 0xFF);
		bytes[1] = (byte) (i & 0xFF);
		return bytes;
	}

	/**
	 * Tries to determinate if this interface is actually just an alias interface (X:Y).
	 * Note that this is kind of broken here, because even if a device returns a link-local
	 * address, it can actually be real NIC as well. But as it strcitly depends on OS and
	 * native driver settings and since this defines pretty unusual behaviour, we're not
	 * going to solve that - these gotchas dont' have significant impact on results
	 *
	 * @param ipaddr address of the NIC to check
	 * @return true if this might be an alias address (or no address is given), false if it probably is not
	 */
	protected static boolean isAliasIPAddress(InetAddress ipaddr) {
		boolean result = true;
		if(ipaddr != null) {
			byte []addr = ipaddr.getAddress();
			// Only addresses starting with 169.254 (IPv4 link-local) count as aliases; a null
			// address also counts.
			if((addr[0]&0xff) != 169 || (addr[1]&0xff) != 254) {
				result = false;
			}
		}
		return result;
	}

	public static String getJavaVersion() {
		return System.getProperty("java.version");
	}

	public static byte[] AES128CBCDecrypt(byte[] encryptedText, byte[] key, byte[] iv) throws GeneralSecurityException {
		return AES128CBCDecrypt(encryptedText, encryptedText.length, key, iv);
	}

	/**
	 * Only the first len bytes are decrypted and the PKCS5 padding is stripped. The key length
	 * picks the AES variant, and the IV must be 16 bytes.
	 */
	public static byte[] AES128CBCDecrypt(byte[] encryptedText, int len, byte[] key, byte[] iv) throws GeneralSecurityException {
		Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
		IvParameterSpec ivspec = new IvParameterSpec(iv);

		ecipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

		return ecipher.doFinal(encryptedText, 0, len);
	}

	public static byte[] AES128CBCDecryptNoPad(byte[] encryptedText, byte[] key, byte[] iv) throws GeneralSecurityException {
		return AES128CBCDecryptNoPad(encryptedText, encryptedText.length, key, iv);
	}

	/**
	 * Without padding, len must be a multiple of 16, and the output has the same length as the
	 * input.
	 */
	public static byte[] AES128CBCDecryptNoPad(byte[] encryptedText, int len, byte[] key, byte[] iv) throws GeneralSecurityException {
		Cipher ecipher = Cipher.getInstance("AES/CBC/NoPadding");
		SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
		IvParameterSpec ivspec = new IvParameterSpec(iv);

		ecipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

		return ecipher.doFinal(encryptedText, 0, len);
	}

	/**
	 * PKCS5 padding always adds bytes, so 20 bytes of input give 32 bytes and exactly 16 bytes
	 * give 32.
	 */
	public static byte[] AES128CBCEncrypt(byte[] rawData, int len, byte[] key, byte[] iv) throws GeneralSecurityException {
		Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
		IvParameterSpec ivspec = new IvParameterSpec(iv);

		ecipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

		return ecipher.doFinal(rawData, 0, len);
	}
	
}
