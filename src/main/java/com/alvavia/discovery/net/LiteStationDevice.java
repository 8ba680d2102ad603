/*
 * Models a device found during discovery from a firmware version string, its network addresses,
 * wireless network name and wireless mode. The constructor parses the version with the nested
 * FirmwareVersion parser. It then replaces the inherited short version, display version, build
 * number and product with the parsed parts, turning the product token into a display name through
 * the TYPES prefix table. NetAddress pairs a hardware address with an IP address; these are kept
 * in the order added and handed out read-only. Wireless mode numbers map to names through an array
 * indexed by the mode constants.
 */
package com.alvavia.discovery.net;

import com.alvavia.discovery.Util;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class LiteStationDevice extends Device
{
    /**
     * Mode codes as received in the wireless-mode item of a reply; 0 to 6 double as indexes into
     * WMODE_NAMES, and -1 marks a device that reported no mode.
     */
    final public static int WMODE_UNDEFINED = -1;
    final public static int WMODE_AUTO = 0;
    final public static int WMODE_ADHOC = 1;
    final public static int WMODE_MANAGED = 2;
    final public static int WMODE_MASTER = 3;
    final public static int WMODE_REPEATER = 4;
    final public static int WMODE_SECONDARY = 5;
    final public static int WMODE_MONITOR = 6;
    
    /**
     * Rows of {prefix, display name}. getProductName consults only the ten rows with a non-empty
     * prefix, scanning from the top, so the other rows are never returned by that method.
     */
    protected static final String[][] TYPES = new String[][]
                      {
            {"AB5-GPS", "Airbeam 5 GPS"},     // AB5
            {"P5X-GPS", "PowerBridge M5 X3 GPS"},     // P5x
            {"R5X-GPS", "Rocket M5 X3 GPS"},     // R5x
            {"R36-GPS", "Rocket M365 GPS"},     // R36
            {"RM3-GPS", "Rocket M3 GPS"},     // RM3
            {"R2N-GPS", "Rocket M2 GPS"},     // R2N
            {"R5N-GPS", "Rocket M5 GPS"},     // R5N
            {"R5T-GPS", "Rocket M5 Titanium GPS"},     // R5T
            {"R9N-GPS", "Rocket M900 GPS"},     // R9N
            {"", ""},
            {"", "Bullet5 HP"},
            {"", "PicoStation2 HP"},
            {"", "LiteStation2"},
            {"", "PowerStation2"},
            {"", "NanoStation2"},
            {"", "MiniStation2"},
            {"", "TravelStation2"},
            {"", "Bullet2"},
            {"", "Bullet2 Hi-Power"},
            {"", "BulletStation2 Mini"},
            {"", "NanoStation2 L"},
            {"", "LiteStation9"},
            {"", "PicoStation2"},
            {"", ""},
            {"", "LiteStation5"},
            {"", "PowerStation5"},
            {"", "NanoStation5"},
            {"", "WispStation5"},
            {"", "Bullet5"},
            {"", "NanoStation5 L"},
            {"", "PicoStation5"},
            {"", "NanoStation3"},
            {"", "airGateway"},
            {"", "LiteStation M25"},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", "mFi mPort Serial"},
            {"", "mFi mPower Mini"},
            {"", ""},
            {"", "mFi mPower Mini"}, // TODO: double definition?
            {"", ""},
            {"", ""},
            {"", "mFi mOutlet"},
            {"", "mFi mSwitch"},
            {"", "mFi mDimmer"},            
            {"", "EdgeRouter"},
            {"ERLite-3", "EdgeRouter Lite"},
            {"", "NanoStation M2"},
            {"", "NanoStation M5"},
            {"", "NanoStation M6"},
            {"", "Rocket M2"},
            {"", "Rocket M2 Titanium"},
            {"", "Rocket M5"},
            {"", "Bullet M2"},
            {"", "Bullet M2 Titanium"},
            {"", "Bullet M5"},
            {"", "Bullet M5 Titanium"},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", "PicoStation M2"},
            {"", "PicoStation M5"},
            {"", ""},
            {"", "NanoStation Loco M2"},
            {"", "NanoStation Loco M5"},
            {"", "LiteStation M25"},
            {"", "PowerAP N"},
            {"", ""},
            {"", "AirRouter"},
            {"", "AirMax Gateway"},
            {"", "PowerBridge M5"},
            {"", "NanoBridge M5"},
            {"", "NanoBridge M2"},
            {"", "Rocket M3"},
            {"", "NanoStation M3"},
            {"", "PowerBridge M3"},
            {"", "NanoBridge M3"},
            {"", "Rocket M365"},
            {"", "NanoStation M365"},
            {"", "PowerBridge M365"},
            {"", "NanoBridge M365"},
            {"", "Rocket M900"},
            {"", "NanoStation Loco M900"},
            {"", "NanoStation M900"},
            {"", "NanoBridge M900"},
            {"", "PowerBridge M10"},
            {"", "PowerBridge M5"},
            {"", "LiteStation M5"},
            {"", "WispStation M5"},
            {"", "3G Station"},
            {"", "3G Station Professional"},
            {"", "3G Station Outdoor"},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""},
    };

    
    /**
     * Position must equal the mode constant, from WMODE_AUTO at 0 to WMODE_MONITOR at 6, because
     * getWirelessModeName indexes this array with the constant directly.
     */
    private static final String[] WMODE_NAMES = 
    {     "auto", "adhoc", "station", "", "repeater", "secondary", "monitor"
    };
    
    /**
     * Pairs one hardware address with one IP address, as carried by each IP-info item of a version
     * 1 reply; a device can hold several.
     */
    public static class NetAddress
    {
        private byte[] hwaddr;
        private InetAddress inetAddress;
        
        public NetAddress(byte[] hwaddr, InetAddress ip)
        {
            // Util.copyOf is given length 6, the size of a hardware address, whereas setHwaddr
            // stores the caller's array as given.
            this.hwaddr = Util.copyOf(hwaddr, 6);
            this.inetAddress = ip;
        }
        
        public byte[] getHwaddr()
        {
            return hwaddr;
        }
        public void setHwaddr(byte[] hwaddr)
        {
            this.hwaddr = hwaddr;
        }
        public InetAddress getInetAddress()
        {
            return inetAddress;
        }
        public void setInetAddress(InetAddress inetAddress)
        {
            this.inetAddress = inetAddress;
        }
    }
    
    /**
     * Holds the dot-separated fields of a firmware version: product, architecture, a version that
     * may itself contain dots, then revision, date and time; instances come only from parse, since
     * the constructor is private.
     */
    protected static class FirmwareVersion
    {
        private static String SEPARATOR="."; 
        /**
         * Empty defaults keep toString and toSimpleVersion from appending null; when parse sees
         * fewer than six tokens, revision, date and time keep these defaults.
         */
        private String time = "";
        private String date = "";
        private String revision = "";
        private String version = "";
        private String arch = "";
        private String product = "";
        
        private FirmwareVersion()
        {
        }
        
        public String getProduct()
        {
            return product;
        }
        public String getArch()
        {
            return arch;
        }
        public String getVersion()
        {
            return version;
        }
        public String getRevision()
        {
            return revision;
        }
        public String getDate()
        {
            return date;
        }
        public String getTime()
        {
            return time;
        }
        /**
         * Returns the bare version unless it contains a dash after its first character; for
         * example v1.2-rc with revision 100, date 200 and time 300 gives v1.2-rc.100.200.300,
         * while v1.2 stays v1.2.
         */
        public String toSimpleVersion()
        {
            StringBuffer buf = new StringBuffer(version);
            // versions containing a dash get revision, date and time appended
            if (version.indexOf('-', 0)>0)
            {
                buf.append('.');
                buf.append(revision);
                buf.append('.');
                buf.append(date);
                buf.append('.');
                buf.append(time);
            }
            
            return buf.toString();
        }
        
        public String getBuildNumber()
        {
            StringBuffer buf = new StringBuffer(revision);
            return buf.toString();
        }
                
        /**
         * Rejoins all six fields with dots; a string that parsed to Unknown values gives
         * Unknown.Unknown.Unknown... with three empty trailing fields.
         */
        public String toString()
        {
            StringBuffer buf = new StringBuffer(product);
            buf.append('.');
            buf.append(arch);
            buf.append('.');
            buf.append(version);
            buf.append('.');
            buf.append(revision);
            buf.append('.');
            buf.append(date);
            buf.append('.');
            buf.append(time);
            return buf.toString();
        }
        
        /**
         * StringTokenizer splits on each dot and skips empty tokens, so consecutive dots collapse.
         * The first two tokens are product and arch, the last three are revision, date and time,
         * and everything between is rejoined as the version. For example P.A.v1.2.3.100.200.300
         * has eight tokens, leaving 8-2-3=3 middle tokens: version v1.2.3, revision 100, date 200,
         * time 300.
         */
        public static FirmwareVersion parse(String version)
        {
            FirmwareVersion v = new FirmwareVersion();
            StringTokenizer tok = new StringTokenizer(version, FirmwareVersion.SEPARATOR);
            int count = tok.countTokens();
            // With exactly six tokens the version is a single token; with fewer, no further token
            // is read, so the tokenizer is never asked for one that is missing.
            if (count<6)
            {
                v.product = "Unknown";
                v.arch = "Unknown";
                v.version = "Unknown";
                
                // do not parse other tokens
            } else
            {
            
                v.product = tok.nextToken();
                v.arch = tok.nextToken();
                count -= 2;
                
                // last 3 tokens are revision, date and time
                count -= 3;

                StringBuffer ver = new StringBuffer();
                for (int i = 0; i<count; i++)
                {
                    ver.append(tok.nextToken());
                    if (i+1 != count)
                        ver.append(FirmwareVersion.SEPARATOR);
                }
                v.version = ver.toString();
                v.revision = tok.nextToken();
                v.date = tok.nextToken();
                v.time = tok.nextToken();
            }
            return v;
        }
    }
    
    /**
     * NetAddress entries in the order added; the query server adds all IP-info items, the first of
     * which also supplied the constructor's address.
     */
    protected ArrayList netAddresses = new ArrayList();
    protected FirmwareVersion fwVersion = null;
    protected String essid = "";
    /**
     * Stays WMODE_UNDEFINED until setWirelessMode is called; the query server calls it even when
     * the reply had no mode item, passing -1.
     */
    protected int wirelessMode = WMODE_UNDEFINED;
    
    /**
     * When the version is non-null it is parsed and the inherited shortVersion, version,
     * buildNumber and product are overwritten. For example P.A.v1.2.3.100.200.300 gives
     * shortVersion v1.2.3, version v1.2.3 (no dash), buildNumber 100 and product P, since P
     * matches no prefix; fewer than six tokens give Unknown for product and version.
     */
    public LiteStationDevice(byte[] macaddr, InetAddress ip, String version, int priority)
    {
        super(version, macaddr, ip, version, priority);
        
        if (version!= null)
        {
            fwVersion = FirmwareVersion.parse(version);
            shortVersion = fwVersion.getVersion();
            this.version = fwVersion.toSimpleVersion();
            buildNumber = fwVersion.getBuildNumber();
            product = getProductName(fwVersion.getProduct());
        }
    }
    
    /**
     * Returns the display name of the first row whose non-empty prefix starts the given name, or
     * the name unchanged when none matches; matching is case-sensitive, so any text after the
     * prefix is ignored. A null name throws NullPointerException at the first row.
     */
    public static String getProductName(String shortName)
    {
        for (int i = 0; i < TYPES.length; i++)
        {
            // rows with an empty prefix would match every name
            if (TYPES[i][0].length() > 0 && shortName.startsWith(TYPES[i][0]))
            {
                shortName = TYPES[i][1];
                break;
            }
        }
        return shortName;
    }
    
    /**
     * Uses priority 0; the version 1 reply path passes 1 through the four-argument constructor
     * instead.
     */
    public LiteStationDevice(byte[] macaddr, InetAddress ip, String version)
    {
        this(macaddr, ip, version, 0);
    }
    
    public void addNetAddress(NetAddress addr)
    {
        netAddresses.add(addr);
    }
    
    public void addNetAddress(byte[] hwaddr, InetAddress ip)
    {
        addNetAddress(new NetAddress(hwaddr, ip));
    }
    
    /**
     * The view is backed by the live list, so later addNetAddress calls show through it, but
     * callers cannot modify it.
     */
    public List getNetAddresses()
    {
        return Collections.unmodifiableList(netAddresses);
    }

    public String getEssid()
    {
        return essid;
    }

    public void setEssid(String ssid)
    {
        this.essid = ssid;
    }

    public int getWirelessMode()
    {
        return wirelessMode;
    }

    public void setWirelessMode(int wirelessMode)
    {
        this.wirelessMode = wirelessMode;
    }
    
    /**
     * Constants 0 to 6 index WMODE_NAMES directly, so WMODE_MANAGED (2) gives station;
     * WMODE_UNDEFINED and any other value give unknown, which also keeps out-of-range values away
     * from the array.
     */
    public static String getWirelessModeName(int wirelessMode)
    {
        String s;
        switch (wirelessMode)
        {
        case WMODE_AUTO:
        case WMODE_ADHOC:
        case WMODE_MANAGED:
        case WMODE_MASTER:
        case WMODE_REPEATER:
        case WMODE_SECONDARY:
        case WMODE_MONITOR:
            s = WMODE_NAMES[wirelessMode];
            break;
            
        default:
            s = "unknown";
            break;
        }
        return s;
    }
}
