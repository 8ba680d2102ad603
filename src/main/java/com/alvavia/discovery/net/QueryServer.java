/*
 * Base for discovery back ends that search for devices and report what they find to registered
 * QueryServerListener objects. Subclasses implement initialize, search, executeCommand, change and
 * stop. They call notifyListeners for each device seen and notifyGroupDone when one scan round's
 * sending ends. Listeners live in one shared listener list, registered under the
 * QueryServerListener class key.
 */
package com.alvavia.discovery.net;

import com.alvavia.discovery.EventListenerList;

import java.io.IOException;

public abstract class QueryServer implements Runnable
{

  protected EventListenerList listenerList = new EventListenerList();
  protected String name;

  public QueryServer(String name)
  {
    super();
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void addListener(QueryServerListener l)
  {
    this.listenerList.add(QueryServerListener.class, l);
  }

  public void removeListener(QueryServerListener l)
  {
    this.listenerList.remove(QueryServerListener.class, l);
  }

  /**
   * Walks the listener array and removes every entry that is a QueryServerListener; the class keys
   * in the array fail the instanceof test and are skipped.
   */
  public void clearListeners()
  {
    Object[] ll = this.listenerList.getListenerList();
    for (Object o : ll)
    {
      if (o instanceof QueryServerListener)
      {
        this.listenerList.remove(QueryServerListener.class, (QueryServerListener) o);
      }
    }
  }

  protected synchronized void notifyListeners(Device dev)
  {
    // The array holds class and listener in alternating slots, so the loop starts at the last
    // pair's class slot and steps by two; only listeners registered under QueryServerListener are
    // called.
    Object l[] = this.listenerList.getListenerList();
    // Process the Array backwards
    for (int i = l.length - 2; i >= 0; i -= 2)
    {
      if (l[i] == QueryServerListener.class)
      {
        QueryServerListener e = (QueryServerListener) l[i + 1];
        e.foundDevice(dev);
      }
    }
  }

  /**
   * Same pair walk as notifyListeners, telling each listener that one scan round has been sent.
   */
  protected synchronized void notifyGroupDone()
  {
    Object l[] = this.listenerList.getListenerList();
    // Process the Array backwards
    for (int i = l.length - 2; i >= 0; i -= 2)
    {
      if (l[i] == QueryServerListener.class)
      {
        QueryServerListener e = (QueryServerListener) l[i + 1];
        e.scanIterationDone();
      }
    }
  }

  /**
   * Initialize resources before producing any results.
   * 
   * @return False when initialization was unsuccessful, True when server can operate.
   */
  public abstract boolean initialize();

  /**
   * Initiate a device search.
   * 
   * @throws IOException
   */
  public abstract void search() throws IOException;

  public abstract void executeCommand(DeviceCommand cmd) throws IOException;

  public abstract void change(Device dev) throws IOException;

  /**
   * Stop possibly continuously running respond thread and release resources.
   */
  public abstract void stop();

}
