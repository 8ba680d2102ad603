/*
 * Creates an instance of each class in SERVER_CLASSES through its no-argument constructor, keeps
 * those whose initialize() returns true and runs each on its own daemon thread. getQueryServers
 * returns null until startQueryServers has run, and each later call replaces the array.
 * issueSearchQuery starts the one shared scanner on a new daemon thread per call.
 */
package com.alvavia.discovery.net.lib;

import com.alvavia.discovery.net.LiteStationQueryServer;
import com.alvavia.discovery.net.QueryServer;
import com.alvavia.discovery.net.Scanner;

import java.util.ArrayList;

/**
 * Holds and starts the discovery query servers and the default scanner.
 */

public class Library {

  private static Class[] SERVER_CLASSES = new Class[] { LiteStationQueryServer.class };

  private static QueryServer[] queryServers = null;

  private static Runnable defaultScanner = new Scanner(20000L, 10);

  public static QueryServer[] getQueryServers() {
    return queryServers;
  }

  public static void startQueryServers() {
    ArrayList<QueryServer> servers = new ArrayList<QueryServer>(SERVER_CLASSES.length);
    for (int i = 0; i < SERVER_CLASSES.length; i++) {
      Class<QueryServer> server = SERVER_CLASSES[i];
      try {
        // Any failure here, including a class without a public no-argument constructor, is printed
        // and skipped, and the remaining classes still start.
        QueryServer srv = server.newInstance();
        if (srv.initialize()) {
          servers.add(srv);
          Thread t = new Thread(srv, srv.getName());
          // stop thread on exit
          t.setDaemon(true);
          t.start();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    Library.queryServers = servers.toArray(new QueryServer[0]);
  }

  public static String getVersion() {
    return "0.1";
  }

  public static void issueSearchQuery() {
    Thread thread = new Thread(defaultScanner);
    thread.setDaemon(true);
    thread.start();
  }

}
