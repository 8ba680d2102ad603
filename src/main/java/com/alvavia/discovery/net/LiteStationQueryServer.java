/*
 * Discovers devices over UDP: buildRequestPackets yields one probe to port 10001 at targetAddress,
 * and each reply is routed by its first byte to a version 0 or version 1 parser that returns a
 * LiteStationDevice or null. Version 1 replies have a four-byte header followed by
 * type-length-value items; command 0 describes a device, command 2 carries the salt and challenge
 * that a pending login command needs. executeCommand sends a command's request and keeps it in the
 * commands list, so a command 2 reply is only acted on for commands sent through it first.
 */
package com.alvavia.discovery.net;

import com.alvavia.discovery.Util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

public class LiteStationQueryServer extends DatagramQueryServer
{
    private static Logger log = Logger.getLogger(LiteStationQueryServer.class.getName());
    protected static final int MCAST_PORT = 10001;
    protected static final byte[] MCAST_ADDR = { };
    protected static final byte[] BCAST_ADDR = {(byte)255, (byte)255, (byte)255, (byte)255 };
    
    /**
     * Item type codes in version 1 replies; codes 4, 5 and any unlisted value fall to the default
     * branch and are only logged as hex.
     */
    protected static final byte TYPE_V1_HWADDR = 1;
    protected static final byte TYPE_V1_IPINFO = 2;
    protected static final byte TYPE_V1_FWVERSION = 3;
    protected static final byte TYPE_V1_USERNAME = 6;
    protected static final byte TYPE_V1_SALT = 7;
    protected static final byte TYPE_V1_RND_CHALLENGE = 8;
    protected static final byte TYPE_V1_CHALLENGE = 9;
    protected static final byte TYPE_V1_UPTIME = 10;
    protected static final byte TYPE_V1_HOSTNAME = 11;
    protected static final byte TYPE_V1_PLATFORM = 12;
    protected static final byte TYPE_V1_ESSID = 13;
    protected static final byte TYPE_V1_WMODE = 14;
    
    /**
     * Commands sent by executeCommand that await a reply; the command 2 branch of
     * parseVersion1Packet looks them up by the device hardware address.
     */
    private final ArrayList commands = new ArrayList();
    
    public LiteStationQueryServer()
    {
        super("LiteStationQueryServer");
    }
    
    /**
     * The probe is a request with command 0 and no items, so its four bytes are 1, 0, 0, 0:
     * version 1, command 0 and a zero payload length.
     */
    protected List buildRequestPackets() throws Exception
    {
        ArrayList packets = new ArrayList();
        byte[] probe = new LiteStationRequest((byte) 0).getData();
        packets.add(new DatagramPacket(probe, probe.length, targetAddress(), MCAST_PORT));
        packets.trimToSize();
        return packets;
    }
    
    /** Where probes and commands go: the address the "discovery.address" setting gives, broadcast by default. */
    static InetAddress targetAddress() throws UnknownHostException
    {
        // getByName takes a literal address or a host name; an unresolvable name throws
        // UnknownHostException to the caller.
        return InetAddress.getByName(System.getProperty("discovery.address", "255.255.255.255"));
    }

    /**
     * Both parsers receive the whole array and its length; an unknown first byte is logged and
     * yields null.
     */
    protected Device parsePacket(byte[] data)
    {
        Device dev = null;
        if (data == null || data.length == 0)
            return dev;
        byte version = data[0];
        switch (version)
        {
        case 0:
            dev = parseVersion0Packet(data, data.length);
            break;
        case 1:
            dev = parseVersion1Packet(data, data.length);
            break;
        default:
            log.warning("Unknown version (" + version +") packet, discarding...");
            break;
        }
        return dev;
    }
    
    /**
     * The address is only logged; a null address, like empty data, yields null without parsing.
     */
    protected Device parsePacket(SocketAddress address, byte[] data)
    {
        Device device = null;
        if (data != null && data.length != 0 && address != null)
        {
            log.info("Received v" + data[0] + " " +
                    "packet (size: " + data.length + " from: " + address.toString());
            
            device = parsePacket(data);
        }
        return device;
    }
    
    protected Device parsePacket(DatagramPacket packet)
    {
        Device device = null;
        if (packet != null)
        {
            byte[] data = null;

            // getData returns the packet's whole buffer, which may be longer than the datagram
            // received, so only getLength bytes are passed on.
            data = Util.copyOf(packet.getData(), packet.getLength());
            
            if ((data != null) && (data.length != 0))
            {
                log.info("Received v" + data[0] + " " +
                    "packet from: " + packet.getAddress() );
                
                device = parsePacket(data);
            }
        }
        
        return device;
    }
    
    /**
     * Reads a header of version, command and a two-byte payload length, then walks items made of
     * one type byte, a two-byte length and that many data bytes until the declared payload ends.
     * Bounds are checked against data.length; datalength is only logged. A truncated item header
     * or an item overrunning the payload drops the whole packet, and bytes beyond the payload are
     * ignored.
     */
    protected Device parseVersion1Packet(byte[] data, int datalength)
    {
        log.finest("Version 1 packet received of " + datalength + " bytes");
        if (data.length < 4)
        {
            log.fine("Packet too short, discarding...");
            return null;
        }
        int pos = 1;
        byte cmd = data[pos++];
        
        byte[] lenBuf = new byte[2];
        System.arraycopy(data, pos, lenBuf, 0, lenBuf.length);
        pos += lenBuf.length;
        int length = Util.bytes2int(lenBuf);
        log.finest("Data length: " + length);
        
        if (pos + length > data.length)
        {
            log.fine("Packet reports invalid data length, discarding...");
            return null;
        }
        
        int endpos = pos + length;
        ArrayList addresses = new ArrayList();
        byte[] macaddr = new byte[6];
        byte[] salt = null;
        byte[] challenge = null;
        String version = "unknown";
        String hostname = "";
        String platform = "";
        String essid = "";
        // Defaults survive when a reply omits an item: version stays unknown, wmode undefined and
        // uptime -1, which the device setup below skips.
        int wmode = LiteStationDevice.WMODE_UNDEFINED;
        long uptime = -1;
        
        while (pos < endpos)
        {
            // Each item needs three header bytes before endpos; an item starting at 4 has its type
            // at 4, its length at 5 and 6 and its data from 7, so a 6-byte item ends at 13, where
            // the next one starts.
            if (pos + 1 + lenBuf.length > endpos)
            {
                log.fine("Truncated item header, discarding...");
                return null;
            }
            byte type = data[pos++];
            System.arraycopy(data, pos, lenBuf, 0, lenBuf.length);
            pos += lenBuf.length;
            
            int itemlength = Util.bytes2int(lenBuf);
            
            if (pos + itemlength > endpos)
            {
                log.fine("Invalid length (" + itemlength +") for item " + type);
                return null;
            }
            
            log.finest("Item type: " + type + " length: " + itemlength);
            byte[] itemdata = new byte[itemlength];
            System.arraycopy(data, pos, itemdata, 0, itemdata.length);
            
            switch (type)
            {
                case TYPE_V1_HWADDR:
                    // A hardware address of any other size is ignored, leaving macaddr as it was.
                    if (itemdata.length == 6)
                    {
                        System.arraycopy(itemdata, 0, macaddr, 0, itemdata.length);
                        log.finest(" [" + Util.formatHwAddr(macaddr) + "]");
                    }
                    break;
                case TYPE_V1_IPINFO:
                    // Exactly 6 MAC bytes followed by 4 IPv4 bytes; each valid item is appended,
                    // so the first in the packet becomes the device's main address.
                    if (itemdata.length == 6 + 4)
                    {
                        byte[] mac = new byte[6];
                        byte[] ip = new byte[4];
                        System.arraycopy(itemdata, 0, mac, 0, mac.length);
                        System.arraycopy(itemdata, 6, ip, 0, ip.length);
                        try
                        {
                            
                            InetAddress ipaddr = InetAddress.getByAddress(ip);
                            LiteStationDevice.NetAddress addr = new LiteStationDevice.NetAddress(mac, ipaddr);
                            addresses.add(addr);
                            log.finest(" [" + Util.formatHwAddr(addr.getHwaddr()) +
                                    ", " + addr.getInetAddress().getHostAddress() +"]");
                        } catch (UnknownHostException e)
                        {
                        }
                    }
                    break;
                case TYPE_V1_FWVERSION:
                    // new String uses the platform default charset, and trim drops whitespace and
                    // control characters at both ends.
                    version = (new String(itemdata)).trim();
                    log.finest(" [" + version + "]");
                    break;
                case TYPE_V1_USERNAME:
                    log.finest(" username: '"+ new String(itemdata)+ "'");
                    break;
                case TYPE_V1_SALT:
                    // Salt and challenge are kept only for the command 2 branch, which needs both.
                    salt = Util.copyOf(itemdata, itemdata.length);
                    log.finest(" salt: [" + Util.toHexString(salt) + "]");
                    break;
                case TYPE_V1_RND_CHALLENGE:
                    challenge = Util.copyOf(itemdata, itemdata.length);
                    log.finest(" challenge: [" + Util.toHexString(challenge) + "]");
                    break;
                case TYPE_V1_UPTIME:
                    // Only a positive uptime is applied later, so 0 and the -1 default leave the
                    // device's uptime unset.
                    uptime = Util.bytes2int(itemdata);
                    log.finest(" uptime: [" + Util.toUptimeString(uptime) + "] [" + uptime + "]");
                    break;
                case TYPE_V1_HOSTNAME:
                    hostname = new String(itemdata);
                    log.finest(" hostname: '"+ hostname+ "'");
                    break;
                case TYPE_V1_PLATFORM:
                    platform = new String(itemdata);
                    log.finest(" platform: '"+ platform+ "'");
                    break;
                case TYPE_V1_ESSID:
                    essid = new String(itemdata);
                    log.finest(" essid: '" + essid + "'");
                    break;
                case TYPE_V1_WMODE:
                    wmode = Util.bytes2int(itemdata);
                    log.finest(" wmode: '" + wmode + "'");
                    break;
                default:
                    String str = Util.toHexString(itemdata);
                    log.finest(type + " data: [" + str +"]");
            }
            
            // Moves to the next item header; the length check above keeps this from passing
            // endpos.
            pos += itemlength;
        }
        
        if (cmd == 0)
        {
            // A device reply without any IP-info item has no address to report, so it is dropped.
            if (addresses.size() == 0)
                return null;
            
            // unsolicited device reply
            LiteStationDevice.NetAddress addr = (LiteStationDevice.NetAddress) addresses.get(0);
            LiteStationDevice device;
            try
            {
                // Version 1 devices get priority 1, version 0 devices 0. The constructor parses
                // the version, so the default unknown gives product Unknown until a non-empty
                // platform item replaces it through the prefix table.
                device = new LiteStationDevice(macaddr, addr.getInetAddress(), version, 1);
                if (uptime > 0)
                    device.setUptime(uptime);
                device.setHostname(hostname);
                if (platform != null && platform.length() > 0)
                    device.setProduct(LiteStationDevice.getProductName(platform));
                for (int i = 0; i < addresses.size(); i++)
                {
                    addr = (LiteStationDevice.NetAddress) addresses.get(i);
                    device.addNetAddress(addr);
                }
                device.setWirelessMode(wmode);
                device.setEssid(essid);
            } catch (Exception e)
            {
                return null;
            }
            
            return device;
        } else if (cmd == 2)
        {
            // response to login
            LiteStationChallengeCommand challengeCmd = null;
            // Without a break the last matching challenge command wins; commands for other devices
            // or of other types are skipped.
            for (int i = 0; i < commands.size(); i++)
            {
                DeviceCommand devCmd = (DeviceCommand) commands.get(i);
                if (devCmd.getDevice() != null && Arrays.equals(macaddr, devCmd.getDevice().getHwaddr()))
                {
                    if (devCmd instanceof LiteStationChallengeCommand)
                        challengeCmd = (LiteStationChallengeCommand) devCmd;
                }
            }
            // If salt or challenge is missing the command stays pending for a later reply.
            if (challengeCmd!= null && 
                    salt != null && challenge != null)
            {
                // Removed first because executeCommand adds it back only when getRequest yields a
                // packet; hasChallenge keeps one command from being answered twice.
                commands.remove(challengeCmd);
                if (!challengeCmd.hasChallenge())
                {
                    LiteStationChallengeCommand.LiteStationChallengeResponse resp = 
                        new LiteStationChallengeCommand.LiteStationChallengeResponse(salt, challenge);
                    challengeCmd.setChallenge(resp);
                    try
                    {
                        executeCommand(challengeCmd);
                    } catch (Exception e)
                    {
                        log.info("Failed executing command completion");
                    }
                }
            }
            // A login reply never produces a device, whether or not a command was completed.
            return null;
        } else
        {
            log.finest("Command not yet supported.");
            return null;
        }
    }

    protected Device parseVersion0Packet(byte[] data, int datalength)
    {
        LiteStationDevice device = null;
        
        // More than 14 bytes cover the fixed layout: 0 at byte 0, MAC at 1 to 6, IPv4 at 7 to 10
        // and a four-byte version length at 11 to 14, with the version text from 15.
        if (datalength>14 && data[0] == 0)
        {
            int pos = 1;
            byte[] macaddr = new byte[6];
            System.arraycopy(data, 1, macaddr, 0, macaddr.length);
            pos += macaddr.length;
            byte[] ip = new byte[4];
            System.arraycopy(data, pos, ip, 0, ip.length);
            InetAddress ipaddr = null;
            try
            {
                ipaddr = InetAddress.getByAddress(ip);
            } catch (UnknownHostException e)
            {
            }
            pos += ip.length;
            byte[] len = new byte[4];
            System.arraycopy(data, pos, len, 0, len.length);
            pos += len.length;
    
            int length = Util.bytes2int(len);
    
            // Sometimes there is no version information, should
            // it be even a spec violation.
            String version = "unknown";
            if (length > 0)
            {
                // With 15 header bytes and a length of 20, at least 35 bytes are needed; otherwise
                // the version stays unknown.
                if (data.length - pos >= length)
                {
                    byte[] ver = new byte[length];
                    System.arraycopy(data, pos, ver, 0, ver.length);
                    pos += ver.length;
                    version = (new String(ver)).trim();
                }
            }
            
            // ipaddr == null = invalid IPv4
            if (ipaddr!= null)
                device = new LiteStationDevice(macaddr, ipaddr, version);
        }
        return device;
            
    }
    
    /**
     * The version is unknown followed by a float, which yields fewer than six dot-separated
     * tokens, so product and version parse to Unknown; the device then goes to notifyListeners
     * like a discovered one.
     */
    public void generateRandomDevice()
    {
        try {

            Random rnd = new Random();
            byte[] macaddr = new byte[6];
            rnd.nextBytes(macaddr);
            
            Device dev = new LiteStationDevice(macaddr, InetAddress.getByName("" + rnd.nextInt(255)), 
                    "unknown" + rnd.nextFloat());
    
            notifyListeners(dev);
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }
    }
    
    public void search() throws IOException
    {
        super.search();
        // Random devices are added only after the real search, and only when the debug system
        // property equals the exact string true.
        if (Boolean.TRUE.toString().equals(
                System.getProperty("ubnt.ls.debug")))
        {
            for (int i = 0; i< 20; i++)
                generateRandomDevice();
        }
    }
    
    public void change(Device dev) throws IOException
    {
        // Every call throws IllegalStateException; the declared IOException is never thrown here.
        throw new IllegalStateException("LiteStation type devices do not support modification!");
    }
    

    /**
     * A null command is ignored. A command whose getRequest returns null counts as finished and
     * leaves the pending list; otherwise its packet is sent and the command is kept so a command 2
     * reply can find it.
     */
    public void executeCommand(DeviceCommand cmd) throws IOException
    {
        if (cmd == null)
            return;
        
        DatagramPacket packet = cmd.getRequest();
        if (packet == null)
        {
            commands.remove(cmd);
        }else
        {
            log.info("Sending command request: " + cmd);
            send(packet);
            commands.add(cmd);
        }
    }

}
