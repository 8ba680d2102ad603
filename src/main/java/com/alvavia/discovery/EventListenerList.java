package com.alvavia.discovery;

import java.util.EventListener;

/**
 * Listeners kept as pairs of [listener type, listener]. Each change replaces the array, so a
 * caller that walks getListenerList() may add or remove listeners while it walks.
 */
public class EventListenerList {

    private Object[] listeners = new Object[0];

    public synchronized <T extends EventListener> void add(Class<T> type, T listener) {
        if (listener == null) {
            return;
        }
        Object[] next = new Object[listeners.length + 2];
        System.arraycopy(listeners, 0, next, 0, listeners.length);
        next[listeners.length] = type;
        next[listeners.length + 1] = listener;
        listeners = next;
    }

    public synchronized <T extends EventListener> void remove(Class<T> type, T listener) {
        // Walks from the end, so when a pair was added twice, the latest copy is the one removed.
        // Only one pair goes per call.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The type must be the same Class object, and the listener is matched by equals.
            // Listener slots are never null because add skips null.
            if (listeners[i] == type && listeners[i + 1].equals(listener)) {
                Object[] next = new Object[listeners.length - 2];
                System.arraycopy(listeners, 0, next, 0, i);
                System.arraycopy(listeners, i + 2, next, i, listeners.length - i - 2);
                listeners = next;
                return;
            }
        }
    }

    /** The pairs as they stand now; the array is never changed afterwards. */
    public Object[] getListenerList() {
        return listeners;
    }
}
