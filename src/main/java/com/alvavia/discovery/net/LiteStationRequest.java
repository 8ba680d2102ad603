/*
 * Builds the bytes of a version 1 request: a four-byte header of version 1, a command byte and a
 * two-byte payload length, then items written as type, two-byte length and data in call order;
 * getData fills in the length last.
 */
package com.alvavia.discovery.net;

import com.alvavia.discovery.Util;

import java.io.UnsupportedEncodingException;

class LiteStationRequest
{
    private static final int HEADER_SIZE = 4;
    
    private byte[] data = null;
    private int length = 0;
    
    public LiteStationRequest(byte cmd)
    {
        // 128 bytes is only a starting capacity; addItem grows the buffer to the exact size
        // needed.
        this.data = new byte[128];
        
        this.data[0] = 0x01;
        this.data[1] = cmd;
        
        length = HEADER_SIZE;
    }
    
    public void addItem(byte type, byte[] itemData)
    {
        if (itemData == null)
            return;
        
        final int len = length + itemData.length + 1 + 2;
        
        if (len > data.length)
        {
            data = Util.copyOf(data, len);
        }
        
        int p = length;
        data[p++] = type;
        
        // High byte first, so a 5-byte item takes 1 + 2 + 5 = 8 bytes.
        data[p++] = (byte) (itemData.length / 256);
        data[p++] = (byte) (itemData.length % 256);
        
        System.arraycopy(itemData, 0, data, p, itemData.length);
        
        length = len;
    }
    
    public void addItem(byte type, String str)
    {
        if (str == null)
            return;
        
        byte[] bytes;
        try
        {
            bytes = str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e)
        {
            bytes = str.getBytes();
        }
        addItem(type, bytes);
    }
    
    public byte[] getData()
    {
        // Only the copy gets the length, so with one 5-byte item the length is 12 and bytes 2 and
        // 3 become 0 and 8.
        byte[] b = Util.copyOf(data, length);
        b[2] = (byte) ((length - HEADER_SIZE)/256);
        b[3] = (byte) ((length - HEADER_SIZE)%256);
        
        return b;
    }
}
