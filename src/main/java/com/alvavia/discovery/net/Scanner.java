/*
 * Runs a timed scan: it asks every query server returned by Library to search, waits, and repeats
 * for a set number of rounds unless stopped or interrupted.
 */
package com.alvavia.discovery.net;

import com.alvavia.discovery.net.lib.Library;

public class Scanner implements Runnable
{

    volatile boolean running = false;
    private long duration;
    private int count;

    public Scanner(long duration, int count)
    {
        super();
        this.duration = duration;
        this.count = count;
    }

    public Scanner()
    {
        this(5000, 5);
    }


    public synchronized void run()
    {
        // The pause between rounds splits the duration evenly, with a floor of 100 ms; e.g. the
        // defaults 5000/5 give 1000 ms, while 300/5 gives 60, which is raised to 100.
        long singleSleep = duration / count;
        if (singleSleep < 100) singleSleep = 100;
        running = true;
        // running is volatile, so a stop from another thread ends the loop before the next round
        // starts.
        for (int i = 0; i < count && running; i++)
        {
            issueSearchQuery();
            try
            {
                Thread.yield();
                Thread.sleep(singleSleep);
                Thread.yield();
            }
            catch (InterruptedException e)
            {
                // an interrupt cancels the scan
                running = false;
            }
        }
        running = false;
    }

    // Not synchronized: run holds the monitor for the whole scan.
    public void stop()
    {
        running = false;
    }

    private void issueSearchQuery()
    {
        // A failing server is only logged, so the remaining servers still get their search.
        QueryServer[] servers = Library.getQueryServers();
        for (int i = 0; i < servers.length; i++)
        {
            try
            {
                servers[i].search();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
