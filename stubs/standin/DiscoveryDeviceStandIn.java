/*
 * A daemon thread receives datagrams in run until stop closes the socket, and answer parses each
 * one. The header is byte 0 = version 1, byte 1 = command, bytes 2–3 = big-endian body length, and
 * TLVs follow as one type byte, two length bytes and the value; a repeated type keeps its last
 * value. Apart from a bare probe, a command must carry the device MAC (type 1) and the username
 * (type 6). A challenge serves one response, matching or not, and the expected response is SHA-256
 * over crypt(password, salt) followed by the challenge bytes. Only probes and challenge requests
 * get a reply.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.codec.digest.Crypt;

/**
 * Stand-in for a device on the LAN that answers the discovery protocol: a UDP socket on
 * 127.0.0.1:10001 that answers a v1 probe (command 0) with its address, MAC, firmware version,
 * host name and platform, answers a challenge request (command 2) with a salt and a random
 * challenge, and checks the challenge response of the command that follows. Commands whose
 * response checks out are handed to {@link #acceptedCommands}.
 */
public class DiscoveryDeviceStandIn implements Runnable {

    public static final int PORT = 10001;

    public final BlockingQueue<Integer> acceptedCommands = new LinkedBlockingQueue<>();

    private final DatagramSocket socket;
    private final byte[] mac;
    private final String hostname;
    private final String platform;
    private final String username;
    private final String password;
    private final String salt;
    private final SecureRandom random = new SecureRandom();
    private byte[] challenge;

    public DiscoveryDeviceStandIn(byte[] mac, String hostname, String platform, String username, String password, String salt)
            throws SocketException {
        this.mac = mac;
        this.hostname = hostname;
        this.platform = platform;
        this.username = username;
        this.password = password;
        this.salt = salt;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        Thread thread = new Thread(this, "discovery device stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                byte[] reply = answer(Arrays.copyOf(packet.getData(), packet.getLength()));
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed
            }
        }
    }

    private byte[] answer(byte[] data) throws IOException {
        if (data.length < 4 || data[0] != 1) {
            return null;
        }
        int cmd = data[1];
        Map<Integer, byte[]> items = new HashMap<>();
        int end = Math.min(data.length, 4 + ((data[2] & 0xff) << 8 | (data[3] & 0xff)));
        for (int pos = 4; pos + 3 <= end; ) {
            int type = data[pos];
            int length = (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff);
            items.put(type, Arrays.copyOfRange(data, pos + 3, Math.min(end, pos + 3 + length)));
            pos += 3 + length;
        }
        if (cmd == 0 && items.isEmpty()) {
            byte[] ipInfo = Arrays.copyOf(mac, 10);
            System.arraycopy(InetAddress.getLoopbackAddress().getAddress(), 0, ipInfo, 6, 4);
            return packet(0, new Object[] {2, ipInfo, 1, mac, 3, platform + ".arm.v1.0.0.1234.200101.1200", 11, hostname, 12, platform});
        }
        if (!Arrays.equals(mac, items.get(1)) || !username.equals(text(items.get(6)))) {
            return null;
        }
        if (cmd == 2) {
            challenge = new byte[16];
            random.nextBytes(challenge);
            return packet(2, new Object[] {1, mac, 7, salt, 8, challenge});
        }
        byte[] response = items.get(9);
        if (challenge != null && response != null) {
            byte[] crypted = Crypt.crypt(password, salt).getBytes(StandardCharsets.ISO_8859_1);
            byte[] full = Arrays.copyOf(crypted, crypted.length + challenge.length);
            System.arraycopy(challenge, 0, full, crypted.length, challenge.length);
            try {
                if (Arrays.equals(MessageDigest.getInstance("SHA-256").digest(full), response)) {
                    acceptedCommands.add(cmd);
                }
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            challenge = null;
        }
        return null;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** A v1 packet: header, then one TLV per (type, value) pair of the array. */
    private static byte[] packet(int cmd, Object[] items) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < items.length; i += 2) {
            byte[] value = items[i + 1] instanceof String
                    ? ((String) items[i + 1]).getBytes(StandardCharsets.ISO_8859_1) : (byte[]) items[i + 1];
            body.write((Integer) items[i]);
            body.write(value.length >> 8);
            body.write(value.length & 0xff);
            body.write(value);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(cmd);
        out.write(body.size() >> 8);
        out.write(body.size() & 0xff);
        body.writeTo(out);
        return out.toByteArray();
    }
}
