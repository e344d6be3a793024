// Stand-in for the com.tracker.events analytics service: events are only written to the log.
package com.tracker.events;

import android.util.Log;

public class EventTracker {
    public static void track(String event) {
        Log.d("EventTracker", event);
    }
}
