/*
 * Gates clicks with a single static timestamp, compared against the elapsed-real-time clock.
 */
package com.brinodor.common.util;

import android.os.SystemClock;

/**
 * Debounce for click handlers: one shared clock for the whole app, so a second tap anywhere within
 * the interval is ignored.
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * 0 means no click has been accepted yet.
     */
    private static long lastClickTime;

    /**
     * True when the last accepted click was at least 500 ms ago (or there was none); the time of
     * an accepted click is recorded. Measured with SystemClock.elapsedRealtime(), which changes to
     * the wall clock do not affect.
     */
    public static boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // A clock that went back (never on a device, but a reset test clock can) counts as long ago.
        if (lastClickTime != 0 && elapsed >= 0 && elapsed < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
