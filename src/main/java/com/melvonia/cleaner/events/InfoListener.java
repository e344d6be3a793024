package com.melvonia.cleaner.events;

/** Receives the messages of AnalyticsTracker. */
public interface InfoListener {
    void onStateChanged(Object message);
}
