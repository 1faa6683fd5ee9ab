/*
 * Gives lazy access to EventBus's default instance; every caller gets the same bus.
 */
package com.apps.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the app's event bus.
 */
public class GlobalBus {
    private static EventBus bus;

    public static EventBus getBus() {
        // Posters and subscribers share events because this always returns EventBus.getDefault().
        if (bus == null) {
            bus = EventBus.getDefault();
        }
        return bus;
    }
}
