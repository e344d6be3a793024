package com.melvonia.cleaner.events;

/** Receives the events of AppLogger. */
public interface EventReceiver {
    void onEvent(Object event);
}
