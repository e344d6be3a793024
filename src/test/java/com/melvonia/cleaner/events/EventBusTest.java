/*
 * Checks that AnalyticsTracker and AppLogger hand each posted message to their registered
 * listeners in registration order.
 */
package com.melvonia.cleaner.events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventBusTest {
    @Test
    public void messagesReachEachListenerAndARebuiltScreenReplacesItsOldOne() {
        List<String> got = new ArrayList<>();
        // Both passes register a lambda from the same line and only panel1 receives the message,
        // so the later registration replaces the earlier one, while the info listener from another
        // line is kept.
        for (int i = 0; i < 2; i++) {
            final int n = i;
            AnalyticsTracker.addListener(msg -> got.add("panel" + n + ":" + msg));
        }
        AnalyticsTracker.addListener(msg -> got.add("info:" + msg));
        AnalyticsTracker.track("start");
        assertEquals(List.of("panel1:start", "info:start"), got);

        got.clear();
        AppLogger.register(event -> got.add("list:" + event));
        AppLogger.register(event -> got.add("edit:" + event));
        AppLogger.post("load");
        assertEquals(List.of("list:load", "edit:load"), got);
    }
}
