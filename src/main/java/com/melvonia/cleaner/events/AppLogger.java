package com.melvonia.cleaner.events;

import java.util.ArrayList;

/**
 * The scheduler screens' event bus: every event posted is handed to each registered receiver.
 */
public class AppLogger {
    private static final ArrayList<EventReceiver> receivers = new ArrayList<EventReceiver>();

    public static void register(EventReceiver receiver) {
        // One receiver per class: a screen built again replaces its old instance.
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i).getClass() == receiver.getClass()) {
                receivers.remove(i);
            }
        }
        receivers.add(receiver);
    }

    public static void unregister(EventReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void post(Object event) {
        for (EventReceiver receiver : new ArrayList<EventReceiver>(receivers)) {
            receiver.onEvent(event);
        }
    }
}
