/*
 * Receives a heartbeat body over HTTP, checks its eight-byte prefix and hands the whole packet to
 * the processor for the stated protocol version. Failures become HTTP statuses: argument errors
 * 406, security errors 417, anything else 500, and success 200. The response stream is flushed and
 * closed at the end, whatever the outcome.
 */
package com.alvavia.discovery.net.heartbeat;

import com.alvavia.discovery.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.logging.Logger;

/**
 * Handler for processing incoming heartbeat requests.
 */
public class HeartbeatHandler implements WebServer.RequestHandler
{

    /**
     * Value that the first four bytes must decode to through Util.bytes2int, or the packet is
     * rejected with 406.
     */
    public static final int DPROTO_MAGIC = 1414414933;

    private static Logger log = Logger.getLogger(HeartbeatHandler.class.getName());

    public HeartbeatHandler()
    {
        super();
    }

    public void service(WebServer.HTTPRequest req, WebServer.HTTPResponse resp)
    {
        try
        {

            int size = req.getContentLength();
            // Eight bytes is the minimum for magic and version; a request without Content-Length
            // keeps the length at 0 and is rejected here.
            if (size < 8) throw new IllegalArgumentException("Content too short");
            InputStream in = req.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(size, 2048));
            byte[] chunk = new byte[2048];
            // Reads exactly size bytes in chunks of at most 2048, e.g. 5000 bytes arrive as 2048,
            // 2048 and 904; an early end of stream leaves remaining above zero and is rejected.
            int remaining = size;
            while (remaining > 0)
            {
                int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
                if (n < 0) break;
                bos.write(chunk, 0, n);
                remaining -= n;
            }
            if (remaining != 0) throw new IllegalArgumentException("Actual content is too short");
            byte[] buf = bos.toByteArray();
            byte[] b4 = new byte[4];
            System.arraycopy(buf, 0, b4, 0, b4.length);
            int magic = Util.bytes2int(b4);
            if (magic != DPROTO_MAGIC) throw new IllegalArgumentException("Bad packet magic");
            System.arraycopy(buf, 4, b4, 0, b4.length);
            int version = Util.bytes2int(b4);

            log.finest("Got " + version + " packet");

            // Only version 0 has a processor; any other version ends as a 406.
            HeartbeatProcessor processor;
            switch (version)
            {
                case 0:
                    processor = new HeartbeatProcessorZero();
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported protocol version " + version);
            }
            // The full buffer, magic and version included, goes to the processor, which parses its
            // own header starting at offset 0.
            processor.process(buf, magic, version);

            resp.setStatus(WebServer.HTTPResponse.CODE_OK);
        }
        catch (IllegalArgumentException ex)
        {
            resp.setStatus(WebServer.HTTPResponse.CODE_NOT_ACCEPTABLE);
            ex.printStackTrace();
        }
        catch (GeneralSecurityException ex)
        {
            resp.setStatus(WebServer.HTTPResponse.CODE_EXPECTATION_FAILED);
            ex.printStackTrace();
        }
        catch (Exception ex)
        {
            resp.setStatus(WebServer.HTTPResponse.CODE_INTERNAL_ERROR);
            ex.printStackTrace();
        }
        try
        {
            resp.getOutputStream().flush();
            resp.getOutputStream().close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
