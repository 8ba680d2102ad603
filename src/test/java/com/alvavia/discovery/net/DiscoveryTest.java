/*
 * Exercises the discovery library on the loopback address against a device object built once for
 * the class. The query server is started once and shared through a static queue of found devices.
 * Other tests check packet parsing, hash and request bytes, the heartbeat server's status codes,
 * and that stop ends running threads. Tests that use scanningServer share one server and listener,
 * so the queue may still hold devices found for an earlier test.
 */
package com.alvavia.discovery.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvavia.discovery.UnixCrypt;
import com.alvavia.discovery.UnixCryptSHA512;
import com.alvavia.discovery.Util;
import com.alvavia.discovery.net.heartbeat.HeartbeatProcessorZero;
import com.alvavia.discovery.net.heartbeat.WebServer;
import com.alvavia.discovery.net.lib.Library;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.channels.DatagramChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DiscoveryDeviceStandIn;

public class DiscoveryTest {

    private static final byte[] MAC = {0x00, 0x11, 0x22, 0x33, 0x44, 0x55};
    private static DiscoveryDeviceStandIn device;
    /**
     * Filled by the listener that scanningServer adds once and drained by every test that waits
     * for a scan result, so it outlives any single test.
     */
    private static final BlockingQueue<Device> found = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startDevice() throws Exception {
        System.setProperty("discovery.address", "127.0.0.1");
        device = new DiscoveryDeviceStandIn(MAC, "roof-gw", "SG", "admin", "secret", "$6$saltsalt$");
    }

    @AfterClass
    public static void stopDevice() {
        device.stop();
    }

    private static LiteStationQueryServer scanningServer() throws InterruptedException {
        // Starts the query servers, adds the listener and sends the search only on the first call.
        // Later calls reuse the running server, which keeps the listener from being added twice.
        if (Library.getQueryServers() == null) {
            Library.startQueryServers();
            Library.getQueryServers()[0].addListener(new QueryServerListener() {
                public void foundDevice(Device dev) {
                    found.add(dev);
                }

                public void scanIterationDone() {
                }
            });
            Library.issueSearchQuery();
        }
        return (LiteStationQueryServer) Library.getQueryServers()[0];
    }

    @Test
    public void scanFindsTheDevice() throws Exception {
        scanningServer();
        Device dev = found.poll(10, TimeUnit.SECONDS);
        assertNotNull(dev);
        assertArrayEquals(MAC, dev.getHwaddr());
        assertEquals(InetAddress.getLoopbackAddress(), dev.getIpaddr());
        assertEquals("roof-gw", dev.getHostname());
        assertEquals("v1.0.0", dev.getShortVersion());
    }

    @Test
    public void commandWithChallengeReachesTheDevice() throws Exception {
        LiteStationQueryServer server = scanningServer();
        Device dev = new Device("", MAC, InetAddress.getLoopbackAddress(), "");
        server.executeCommand(new LiteStationChallengeCommand(dev, LiteStationChallengeCommand.CMD_REBOOT, "admin", "secret"));
        assertEquals(Integer.valueOf(LiteStationChallengeCommand.CMD_REBOOT), device.acceptedCommands.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void packetParsing() throws Exception {
        LiteStationQueryServer server = new LiteStationQueryServer();
        byte[] v0 = hex("00" + "001122334455" + "0a000001" + "00000021" + hexOf("XM.ar7240.v5.6.2.1234.150101.1200"));
        Device old = server.parsePacket(v0);
        assertEquals("10.0.0.1", old.getIpaddr().getHostAddress());
        assertEquals("v5.6.2", old.getShortVersion());
        assertEquals("XM", old.getProduct());
        assertNotNull("version length beyond any packet", server.parsePacket(hex("00" + "001122334455" + "0a000001" + "7ffffff5" + "00")));

        // Shared address item: header 02 with length 0x000a, which is ten bytes, holding the MAC
        // and an address; thirteen bytes in all.
        String ipInfo = "02000a" + "001122334455" + "c0a80102";
        // Total length 0x16, which is 22: the 13-byte address item, plus 0b0001 and 68 (4 bytes,
        // hostname h), plus 0a0002 and 0102 (5 bytes, uptime 0x0102 = 258).
        Device v1 = server.parsePacket(hex("0100" + "0016" + ipInfo + "0b0001" + "68" + "0a0002" + "0102"));
        assertEquals("192.168.1.2", v1.getIpaddr().getHostAddress());
        assertArrayEquals(new byte[6], v1.getHwaddr());
        assertEquals("h", v1.getHostname());
        assertEquals(258, v1.getUptime());
        // Length 0x18, which is 24, covers the 13 address bytes, a 3-byte item header and the 8
        // bytes of ERLite-3; the parser must report that product under the longer name.
        assertEquals("EdgeRouter Lite", server.parsePacket(hex("0100" + "0018" + ipInfo + "0c0008" + hexOf("ERLite-3"))).getProduct());

        // Each case below must give null rather than throw: no address item, a declared length
        // past the end, a header cut after two bytes, an item longer than what remains, and
        // version 2.
        assertNull("no address", server.parsePacket(hex("0100" + "0004" + "0b000168")));
        assertNull("length beyond the data", server.parsePacket(hex("0100" + "0020" + ipInfo)));
        assertNull("truncated item header", server.parsePacket(hex("0100" + "000f" + ipInfo + "0b00")));
        assertNull("item beyond the data", server.parsePacket(hex("0100" + "0011" + ipInfo + "0b0009" + "68")));
        assertNull("unknown version", server.parsePacket(hex("0200" + "000d" + ipInfo)));
    }

    @Test
    public void cryptAndRequestVectors() {
        assertEquals("abNANd1rDfiNc", UnixCrypt.crypt("secret", "ab"));
        assertEquals("$6$saltsalt$TVLlQcbpFVof5W3Yz4DTP6gRstiNuHwwTt6GLc1E5n0U0aDehy0S5knV8wiOQSpT0Y77vwPZN.Pq.H91p5hVO1",
                UnixCryptSHA512.Sha512_crypt("secret", "$6$saltsalt$", 0));

        Device dev = new Device("", MAC, InetAddress.getLoopbackAddress(), "");
        LiteStationChallengeCommand cmd = new LiteStationChallengeCommand(dev, LiteStationChallengeCommand.CMD_REBOOT, "admin", "secret");
        assertEquals("0102001101000600112233445506000561646d696e", Util.toHexString(cmd.getRequest().getData()));
        cmd.setChallenge(new LiteStationChallengeCommand.LiteStationChallengeResponse("ab".getBytes(), hex("01020304")));
        assertEquals("0101003401000600112233445506000561646d696e090020"
                + "7bcaf27da4b71cb06624d82e2f826b159a69e39d3245cebc6bc3bec13ba3760b", Util.toHexString(cmd.getRequest().getData()));
    }

    @Test
    public void heartbeatStatusCodes() throws Exception {
        // Built with port 0; the loop polls getPort every 10 ms until it turns nonzero, and only
        // then is any request sent.
        WebServer web = new WebServer(0);
        Thread thread = new Thread(web);
        thread.setDaemon(true);
        thread.start();
        while (web.getPort() == 0) {
            Thread.sleep(10);
        }
        byte[] iv = new byte[16];
        iv[0] = 7;
        byte[] data = "{\"power\":42}".getBytes(StandardCharsets.UTF_8);
        assertEquals(200, post(web, "/heartbeat", heartbeat(0x544E4255, 0, 0, 0, iv, data)));

        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] zipped = new byte[256];
        // deflate returns how many bytes it wrote into the 256-byte buffer, so copyOf trims the
        // buffer to the compressed data alone.
        zipped = java.util.Arrays.copyOf(zipped, deflater.deflate(zipped));
        // The compressed data is encrypted with AES-128-CBC under the same IV as the header, and
        // flags 3 must accept it.
        byte[] sealed = Util.AES128CBCEncrypt(zipped, zipped.length, new byte[16], iv);
        assertEquals(200, post(web, "/heartbeat", heartbeat(0x544E4255, 0, 3, 0, iv, sealed)));

        // The server must answer 406 for a wrong magic number, version 1, data version 1 and a
        // bare six-byte body. It must answer 417 for flags 1 with five data bytes. It must answer
        // 500 for a path with a query string and for flags 2 with a deflate stream missing its
        // last four bytes.
        assertEquals(406, post(web, "/heartbeat", heartbeat(0x12345678, 0, 0, 0, iv, data)));
        assertEquals(406, post(web, "/heartbeat", heartbeat(0x544E4255, 1, 0, 0, iv, data)));
        assertEquals(406, post(web, "/heartbeat", heartbeat(0x544E4255, 0, 0, 1, iv, data)));
        assertEquals(406, post(web, "/heartbeat", new byte[6]));
        assertEquals(417, post(web, "/heartbeat", heartbeat(0x544E4255, 0, 1, 0, iv, new byte[5])));
        assertEquals(500, post(web, "/heartbeat?x=1", heartbeat(0x544E4255, 0, 0, 0, iv, data)));
        assertEquals(500, post(web, "/heartbeat", heartbeat(0x544E4255, 0, 2, 0, iv, java.util.Arrays.copyOf(zipped, zipped.length - 4))));

        List<Integer> methods = new ArrayList<>();
        web.addHandler("/method", (req, resp) -> methods.add(req.getMethod()));
        request(web, "GET", "/method", new byte[0]);
        request(web, "POST", "/method", new byte[0]);
        assertEquals(WebServer.HTTPRequest.REQUEST_METHOD_GET, (int) methods.get(0));
        assertEquals(WebServer.HTTPRequest.REQUEST_METHOD_POST, (int) methods.get(1));
        assertNotEquals(methods.get(0), methods.get(1));

        web.stop();
        thread.join(5000);
        assertFalse("the server still runs", thread.isAlive());
    }

    @Test
    public void aShortReplyIsReadAtItsOwnLength() throws Exception {
        LiteStationQueryServer server = scanningServer();
        String ipInfo = "02000a" + "001122334455" + "c0a80963";
        try (DatagramSocket socket = new DatagramSocket()) {
            java.net.SocketAddress to = ((DatagramChannel) server.channels.get(0)).socket().getLocalSocketAddress();
            byte[] whole = hex("0100" + "0016" + ipInfo + "0b0001" + "68" + "0a0002" + "0102");
            socket.send(new DatagramPacket(whole, whole.length, to));
            assertNotNull("the whole reply", foundAt("192.168.9.99", 10));
            // Same declared length of 22, but only the 13-byte address item follows, so the reply
            // must be dropped; two seconds with no match for this address count as success.
            byte[] cut = hex("0100" + "0016" + ipInfo);
            socket.send(new DatagramPacket(cut, cut.length, to));
            assertNull("the cut reply", foundAt("192.168.9.99", 2));
        }
    }

    private static Device foundAt(String ip, int seconds) throws InterruptedException {
        // Polls until the deadline, passing the remaining time each round. Devices at other
        // addresses, such as earlier scan results, are taken off the queue and dropped.
        long end = System.currentTimeMillis() + seconds * 1000L;
        for (Device dev; (dev = found.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (dev.getIpaddr().getHostAddress().equals(ip)) {
                return dev;
            }
        }
        return null;
    }

    @Test
    public void stopEndsTheQueryServerAndTheScanner() throws Exception {
        LiteStationQueryServer server = new LiteStationQueryServer();
        assertTrue(server.initialize());
        Thread thread = new Thread(server);
        thread.start();
        Thread.sleep(200);
        server.stop();
        thread.join(5000);
        assertFalse("the query server still runs", thread.isAlive());

        scanningServer();
        Scanner scanner = new Scanner(60000, 2);
        Thread scanning = new Thread(scanner);
        scanning.start();
        Thread.sleep(200);
        // stop runs on another thread with a five-second limit, so a stop that blocks fails the
        // test with a timeout instead of hanging it; the interrupt then breaks any sleep or wait
        // the scanner thread is in.
        CompletableFuture.runAsync(scanner::stop).get(5, TimeUnit.SECONDS);
        scanning.interrupt();
        scanning.join(5000);
        assertFalse("the scanner still runs", scanning.isAlive());
    }

    private static byte[] heartbeat(int magic, int version, int flags, int dataVersion, byte[] iv, byte[] data) throws Exception {
        HeartbeatProcessorZero.HeaderV0 header = new HeartbeatProcessorZero.HeaderV0(magic, version);
        header.hwaddr = MAC;
        header.flags = flags;
        header.iv = iv;
        header.dataversion = dataVersion;
        header.datalen = data.length;
        header.data = data;
        return header.toByteArray();
    }

    private static int post(WebServer web, String path, byte[] body) throws Exception {
        return request(web, "POST", path, body);
    }

    /**
     * Sends a minimal request with only a Content-Length header and reads until the server closes
     * the socket. The server must therefore close after replying, or the ten-second timeout fails
     * the call.
     */
    private static int request(WebServer web, String method, String path, byte[] body) throws Exception {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), web.getPort())) {
            socket.setSoTimeout(10000);
            OutputStream out = socket.getOutputStream();
            out.write((method + " " + path + " HTTP/1.1\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            in.transferTo(reply);
            String status = reply.toString(StandardCharsets.US_ASCII.name());
            assertTrue(status, status.startsWith("HTTP/1.0 "));
            // The reply must start with "HTTP/1.0 ", which is nine characters, so the status code
            // sits at characters 9 to 11; for "HTTP/1.0 406" that gives 406.
            return Integer.parseInt(status.substring(9, 12));
        }
    }

    private static String hexOf(String s) {
        return Util.toHexString(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            // Reads two hex digits per byte: 0a gives 10, and c0 gives -64 after the byte cast. An
            // odd trailing digit is ignored.
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
