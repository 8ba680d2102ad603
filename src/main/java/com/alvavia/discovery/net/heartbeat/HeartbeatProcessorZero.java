/*
 * Decodes version 0 heartbeat packets. HeaderV0 parses a fixed 40-byte header and the data after
 * it. process then decrypts the data when the crypted flag is set, inflates it when the compressed
 * flag is set, and logs the result for data version 0; decryption runs before decompression.
 * Argument problems surface as IllegalArgumentException, decryption failures other than bad
 * padding as GeneralSecurityException, and decompression failures as IllegalStateException, which
 * the calling handler maps to different HTTP statuses.
 */
package com.alvavia.discovery.net.heartbeat;

import com.alvavia.discovery.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.crypto.BadPaddingException;

public class HeartbeatProcessorZero implements HeartbeatProcessor
{

    private static Logger log = Logger.getLogger(HeartbeatProcessorZero.class.getName());
    
    private static final byte[] SAMPLE_KEY = new byte[]
    { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00 };

    /**
     * Header for version 0 heartbeat packets.
     */
    public static class HeaderV0 extends HeartbeatHeader
    {
        /**
         * Fixed header length in bytes: magic 4, version 4, hardware address 6, flags 2, IV 16,
         * data version 4, data length 4.
         */
        protected static final int SIZE = 40;
        public byte[] hwaddr;
        public int flags;
        public byte[] iv;
        public int dataversion;
        public int datalen;
        public byte[] data;

        public HeaderV0(int magic, int version)
        {
            super(magic, version);
            hwaddr = new byte[6];
            iv = new byte[16];
        }

        public boolean isDataCrypted()
        {
            // Bit 0 of flags marks encrypted data and bit 1 compressed data; e.g. flags 3 sets
            // both.
            return (flags & 0x1) != 0;
        }

        public boolean isDataCompressed()
        {
            return (flags & 0x2) != 0;
        }

        @Override
        public void parse(byte[] buf) throws IllegalArgumentException
        {
            int pos = 0;
            byte[] b4 = new byte[4];
            byte[] b2 = new byte[2];
            if (buf.length < SIZE) throw new IllegalArgumentException("Header is too short");
            // Bytes 0 to 7 hold magic and version, which the caller has already read, so parsing
            // starts at offset 8.
            pos += 8;
            System.arraycopy(buf, pos, hwaddr, 0, hwaddr.length);
            pos += hwaddr.length;
            System.arraycopy(buf, pos, b2, 0, b2.length);
            flags = Util.bytes2int(b2);
            pos += b2.length;
            System.arraycopy(buf, pos, iv, 0, iv.length);
            // Sets the absolute offset 32, which equals the running total of 16 plus the 16-byte
            // IV.
            pos = 16 + iv.length;
            System.arraycopy(buf, pos, b4, 0, b4.length);
            dataversion = Util.bytes2int(b4);
            pos += b4.length;
            System.arraycopy(buf, pos, b4, 0, b4.length);
            datalen = Util.bytes2int(b4);
            pos += b4.length;
            // The data must fit after the header; with a 100-byte buffer a datalen of 60 passes
            // and 61 is rejected. Bytes beyond datalen are ignored.
            if (datalen < 0 || (buf.length - SIZE) < datalen) throw new IllegalArgumentException("Bad data length");
            data = new byte[datalen];
            System.arraycopy(buf, pos, data, 0, datalen);
        }

        /**
         * Writes the fields in the same order that parse reads them, followed by the data.
         */
        public byte[] toByteArray() throws IOException
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(Util.int2bytes(magic));
            bos.write(Util.int2bytes(version));
            bos.write(hwaddr);
            bos.write(Util.int2bytes2(flags));
            bos.write(iv);
            bos.write(Util.int2bytes(dataversion));
            bos.write(Util.int2bytes(datalen));
            bos.write(data);
            return bos.toByteArray();
        }

        public String toString()
        {
            StringBuffer s = new StringBuffer("Header v0:");
            s.append("\nMagic: ");s.append(Integer.toHexString(magic));
            s.append("\nVersion: ");s.append(version);
            s.append("\nHW Addr: ");s.append(Util.formatHwAddr(hwaddr));
            s.append("\nFlags: ");s.append(flags);
            if(isDataCrypted())s.append(" (crypted)");
            else s.append(" (plain)");
            if(isDataCompressed())s.append(" (compressed)");
            else s.append(" (uncompressed)");
            s.append("\nIV: ");s.append(Util.toHexString(iv));
            s.append("\nData Version: ");s.append(dataversion);
            s.append("\nData Length: ");s.append(datalen);
            s.append("\n");
            return s.toString();
        }
    }

    public HeartbeatProcessorZero()
    {

    }

    /**
     * Inflates zlib-format data in steps of up to 2048 bytes until the inflater reports the stream
     * finished.
     */
    private static byte[] decompress(byte[] data) throws IOException, DataFormatException
    {
        byte[] buf = new byte[2048];
        Inflater decomp = new Inflater();
        decomp.setInput(data);
        ByteArrayOutputStream os = new ByteArrayOutputStream(data.length);
        while (!decomp.finished())
        {
            int count = decomp.inflate(buf);
            // Zero output while the inflater wants more input or a dictionary means the data ended
            // early; without this check the loop would spin forever.
            if (count == 0 && (decomp.needsInput() || decomp.needsDictionary())) throw new DataFormatException("Compressed data is truncated");
            os.write(buf, 0, count);
        }
        os.close();
        return os.toByteArray();
    }
    
    /**
     * Formats each byte as a two-digit hex literal followed by a comma, for the finest-level log
     * of data that failed to decrypt.
     */
    private static final String dataToHexBuffer(byte[] data)
    {
        StringBuffer buf = new StringBuffer(); 
        for (int i = 0; i < data.length; i++)
        {
            StringBuffer x = new StringBuffer("0x");
            String hex = Integer.toHexString(data[i] & 0xff);
            if(hex.length() == 1)x.append("0");
            x.append(hex); 
            x.append(", ");
            buf.append(x);
            if(i % 16 == 0)buf.append(0xd);
        } 
        return buf.toString();
    }

    public void process(byte[] buf, int magic, int version)
      throws IllegalArgumentException, GeneralSecurityException
    {
        HeaderV0 header = new HeaderV0(magic, version);
        header.parse(buf);
        log.finest(header.toString());
        // Data versions 0 and 1 pass this check, but only 0 is handled by the switch below; 1 ends
        // there as an IllegalArgumentException.
        if(header.dataversion > 1) throw new IllegalArgumentException("Data version " + header.dataversion + " is not supported");
        byte[] data = Arrays.copyOf(header.data, header.datalen);
        if (header.isDataCrypted())
        {
            byte[] key = SAMPLE_KEY;//TODO: derive key somehow
            try
            {
                // A BadPaddingException triggers a second attempt without padding removal; other
                // security errors are logged with the data and rethrown, which the handler answers
                // with 417.
                data = Util.AES128CBCDecrypt(data, key, header.iv);
            }
            catch (BadPaddingException e)
            {
                log.info("Bad Padding detected, recovering...");
                data = Util.AES128CBCDecryptNoPad(data, key, header.iv);
            }
            catch (GeneralSecurityException e)
            {
                log.severe("Failed decrypting: " + e.getMessage());
                log.finest(dataToHexBuffer(data));
                throw e;
            }
        }
        if (header.isDataCompressed())
        {
            try
            {
                // Any decompression error is wrapped in IllegalStateException, which is not an
                // IllegalArgumentException, so the handler answers 500.
                data = decompress(data);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }
        switch (header.dataversion)
        {
            case 0:
                try
                {
                    processDataV0(data);
                }
                catch (IOException e)
                {
                    throw new RuntimeException("Failed to process device stats.", e);
                }
                break;
            default:
                throw new IllegalArgumentException("Not yet implemented");
        }
    }

    private void processDataV0(byte[] data) throws IOException
    {
        // Decodes with the platform default charset and only logs the text at finest level.
        String str = new String(data);
        log.finest("Data: \n" + str);

    }
}
