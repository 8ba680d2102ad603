/*
 * Accepts TCP connections on one port and serves each on its own thread with a small HTTP/1.0 and
 * 1.1 parser that supports GET and POST. Each request's path is matched exactly against the
 * handler map, with a fallback handler that answers 500. The handler writes into a memory buffer,
 * and only then are the status line, headers and buffered body sent, so Content-Length can be set.
 * The connection is closed after one response. run blocks in the accept loop until stop clears the
 * flag and closes the listening socket.
 */
package com.alvavia.discovery.net.heartbeat;

import com.alvavia.discovery.net.lib.Library;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * A very simple threaded web server for providing a specified range of paths. Provides what is
 * needed for heartbeat processing.
 */
public class WebServer implements Runnable
{

    /**
     * Holds the parsed request line and headers plus the stream for the body; method starts as GET
     * and path as "/".
     */
    public static class HTTPRequest
    {
        public static final int REQUEST_METHOD_GET = 0;
        public static final int REQUEST_METHOD_POST = 1;
        private String path;
        /**
         * Every header line with a colon is stored here by trimmed key and value; Content-Type and
         * Content-Length are also copied into their own fields.
         */
        private HashMap headers;
        private String contentType;
        /**
         * Stays 0 when the request sends no Content-Length.
         */
        private int contentLength;
        private int method;
        /**
         * The connection's buffered stream, positioned just after the blank line that ends the
         * headers, so handlers read the body from here.
         */
        private InputStream input;

        public HTTPRequest(InputStream in)
        {
            super();
            this.input = in;
            headers = new HashMap();
            path = "/";
            method = REQUEST_METHOD_GET;
        }

        public int getMethod()
        {
            return method;
        }

        public void setMethod(int method)
        {
            this.method = method;
        }

        public String getPath()
        {
            return path;
        }

        public void setPath(String path)
        {
            this.path = path;
        }

        public String getContentType()
        {
            return contentType;
        }

        public void setContentType(String contentType)
        {
            this.contentType = contentType;
        }

        public int getContentLength()
        {
            return contentLength;
        }

        public void setContentLength(int contentLength)
        {
            this.contentLength = contentLength;
        }

        public InputStream getInputStream()
        {
            return this.input;
        }

    }

    /**
     * Collects the status, content type and body stream a handler sets; the server turns them into
     * the real response.
     */
    public static class HTTPResponse
    {
        public static final int CODE_NOT_ACCEPTABLE = 406;
        public static final int CODE_EXPECTATION_FAILED = 417;
        public static final int CODE_INTERNAL_ERROR = 500;
        public static final int CODE_OK = 200;
        private int status;
        private String contentType;
        private OutputStream output;

        public HTTPResponse(OutputStream out)
        {
            super();
            this.output = out;
            // Defaults of 200 and text/html apply unless the handler changes them.
            this.status = CODE_OK;
            this.contentType = "text/html";
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public String getContentType()
        {
            return contentType;
        }

        public void setContentType(String contentType)
        {
            this.contentType = contentType;
        }

        public OutputStream getOutputStream()
        {
            return this.output;
        }
    }

    private class WebRequestProcessor implements Runnable
    {

        /**
         * Read-ahead limit for marking the input while one header line is read; rewinding fails
         * once more bytes than this have been read past the mark.
         */
        private static final int MAX_HEADER_SIZE = 49152;
        private Socket socket;
        private WebServer server;

        public WebRequestProcessor(Socket sock, WebServer webServer)
        {
            super();
            this.socket = sock;
            this.server = webServer;
        }

        /**
         * Status line and headers end with a blank line; Content-Length is left out when -1 is
         * passed.
         */
        private void writeHeader(OutputStream out, int code, String contentType, long contentLength) throws IOException
        {
            out.write(("HTTP/1.0 "
                    + code + " OK\r\n" + "Server: Ubiquiti Discovery " + Library.getVersion()
                    + "\r\n" + "Date: "
                    + new Date().toString() + "\r\n" + "Content-Type: " + contentType + "\r\n" + (contentLength != -1 ? ("Content-Length: "
                    + contentLength + "\r\n")
                    : "") + "\r\n").getBytes());
        }
        
        /**
         * Sends a complete error response whose length is the message's byte count.
         */
        private void writeError(OutputStream out, int code, String message) throws IOException
        {
            this.writeHeader(out, code, "text/html", message.getBytes().length);
            out.write(message.getBytes());
            out.flush();
        }

        public void run()
        {

            // Stream instances we will be using
            BufferedInputStream in;
            BufferedOutputStream out = null;
            try
            {
                WebServer.log.info("Handling connection from " + socket.getInetAddress().getHostAddress() + ":" + socket.getPort());

                String header;
                String key, value;
                int pos;

                in = new BufferedInputStream(socket.getInputStream());
                out = new BufferedOutputStream(socket.getOutputStream());
                // Reads that stall for 20 seconds throw, which takes the 500 path below.
                socket.setSoTimeout(20000);

                header = this.readHeaderLine(in);
                if(header == null)
                {
                    throw new IllegalStateException("Bad header.");
                }
                HTTPRequest req = new HTTPRequest(in);
                if (header.startsWith("GET "))
                {
                    req.setMethod(HTTPRequest.REQUEST_METHOD_GET);
                    pos = 4;
                }
                else if (header.startsWith("POST "))
                {
                    req.setMethod(HTTPRequest.REQUEST_METHOD_POST);
                    pos = 5;
                }
                else
                {
                    throw new IllegalStateException("Unsupported method requested. Header '"
                            + header + "'");
                }
                if (header.endsWith("HTTP/1.0") || header.endsWith("HTTP/1.1"))
                {
                    // The path is the text between the method and the trailing version; e.g. "POST
                    // /heartbeat HTTP/1.1" gives pos 5 and substring(5, 16), which trims to
                    // "/heartbeat".
                    req.setPath(header.substring(pos, header.length() - 8).trim());

                }
                else
                {
                    throw new IllegalStateException("Unsupported HTTP version. Header '" + header
                            + "'");
                }

                header = this.readHeaderLine(in);
                // Header lines are read until an empty line or end of stream; a line is kept only
                // if its colon sits at index 2 or later, and a Content-Length that is not a number
                // aborts with 500.
                while (header != null && header.length() > 0)
                {
                    pos = header.indexOf(':');
                    if (pos > 1)
                    {
                        key = header.substring(0, pos);
                        value = header.substring(pos + 1).trim();
                        key = key.trim();
                        req.headers.put(key, value);
                        if(key.equalsIgnoreCase("Content-Type"))req.contentType = value;
                        else if(key.equalsIgnoreCase("Content-Length"))req.contentLength = Integer.parseInt(value, 10);
                    }
                    header = this.readHeaderLine(in);
                }
                // Lookup is by the exact path string, so a query string or trailing slash finds no
                // handler.
                RequestHandler reqh = server.getHandler(req.getPath());
                if (reqh == null) reqh = new DefaultRequestHandler();
                // The handler writes into memory first, so the response length is known before the
                // header is sent.
                ByteArrayOutputStream hout = new ByteArrayOutputStream(256);
                HTTPResponse resp = new HTTPResponse(hout);
                reqh.service(req, resp);
                byte[] respData = hout.toByteArray();
                this.writeHeader(out, resp.status, resp.contentType, respData.length);
                out.write(respData);
                out.flush();
            }
            catch (Exception e)
            {
                // On any failure a 500 is attempted; if even that fails, e.g. because out was
                // never created, the error is dropped.
                try
                {
                    this.writeError(out, 500, "Internal Error");
                }
                catch (Exception ex)
                {

                }

            }
            finally
            {
                try
                {
                    // The socket is closed whether or not the request succeeded, so each
                    // connection serves one request.
                    this.socket.close();
                }
                catch (IOException ex)
                {
                    // ignored
                }
            }

        }

        /**
         * Reads one line through a temporary reader, then rewinds the byte stream to the mark so
         * that the reader's read-ahead is not lost to the next line or the body.
         */
        private String readHeaderLine(BufferedInputStream in) throws IOException
        {
            in.mark(MAX_HEADER_SIZE);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String result = reader.readLine();
            in.reset();
            
            if(result != null)
            {
                // The reader may have buffered ahead; skip only the line and its CRLF.
                in.skip(result.length() + 2);
            }
            return result;
        }
    }

    private static Logger log = Logger.getLogger(WebServer.class.getName());

    /**
     * Volatile, so a stop from another thread is seen by the accept loop.
     */
    private volatile boolean isRunning;
    private HashMap handlers = new HashMap();
    private int port;
    /** The instance used for creating new sockets. Null when not running. */
    private ServerSocket sock;

    public WebServer(int port)
    {
        super();
        this.port = port;
        this.sock = null;
        this.addHandler("/heartbeat", new HeartbeatHandler());
    }

    /**
     * Rejects a null path or handler and returns false; a path that is already present gets its
     * handler replaced.
     */
    public boolean addHandler(String path, RequestHandler handler)
    {
        boolean result = false;
        if (path != null && handler != null)
        {
            handlers.put(path, handler);
            result = true;
        }
        return result;
    }

    public RequestHandler getHandler(String path)
    {
        return (RequestHandler) handlers.get(path);
    }

    /**
     * When the server is running, returns the port it actually is listening at. If the server was
     * configured with port zero for automatic assignment, returns the actual port number set.
     * Otherwise returns the configured port.
     */
    public int getPort()
    {
        return sock != null ? sock.getLocalPort() : this.port;
    }

    public void run()
    {
        isRunning = true;
        try
        {
            // Backlog of 5 pending connections; the socket is kept in a field so that getPort and
            // stop can reach it.
            sock = new ServerSocket(this.port, 5);
            while (isRunning)
            {
                Socket newSock = sock.accept();
                WebRequestProcessor wrp = new WebRequestProcessor(newSock, this);
                Thread t = new Thread(wrp);
                // One thread per connection, so a slow client does not block accept.
                t.start();
            }
            sock.close();
            sock = null;
        }
        catch (IOException ex)
        {
            // stop() closes the socket to end a waiting accept; any other failure stops the
            // server, which closes it
            if (isRunning) ex.printStackTrace();
            stop();
        }
    }

    /**
     * Closing the socket wakes a blocked accept with an IOException, which ends run.
     */
    public void stop()
    {
        isRunning = false;
        try
        {
            if (sock != null) sock.close();
        }
        catch (IOException ex)
        {
            // ignored
        }
    }

    public interface RequestHandler
    {
        void service(HTTPRequest req, HTTPResponse resp);
    }

    private static class DefaultRequestHandler implements RequestHandler
    {
        public void service(HTTPRequest req, HTTPResponse resp)
        {
            // Answers any path without a registered handler with 500 and a plain-text message
            // naming the path.
            resp.setStatus(HTTPResponse.CODE_INTERNAL_ERROR);
            resp.setContentType("text/plain");
            try
            {
                resp.getOutputStream().write(("Could not process " + req.getPath()).getBytes());
            }
            catch (Exception ex)
            {
                // ignored
            }

        }
    }
}
