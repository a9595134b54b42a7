/*
 * Offers two static reporting calls that take an event type and name; as written, both return
 * without doing anything.
 */
package com.mivonor.brinodor.utils;

public class TrackingHelper {

    public static void reportEvent(String eventType, String eventName) {}

    public static void reportEventDetail(String eventType, String eventName) {}
}
