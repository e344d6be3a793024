package com.melvonia.cleaner.events;

import java.util.ArrayList;

/**
 * The in-app event bus: every message tracked is handed to each registered listener.
 */
public class AnalyticsTracker {
    private static final ArrayList<InfoListener> listeners = new ArrayList<InfoListener>();

    public static void addListener(InfoListener listener) {
        // One listener per class: a screen built again replaces its old instance.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).getClass() == listener.getClass()) {
                listeners.remove(i);
            }
        }
        listeners.add(listener);
    }

    public static void track(Object message) {
        for (InfoListener listener : new ArrayList<InfoListener>(listeners)) {
            listener.onStateChanged(message);
        }
    }
}
