/*
 * Stand-in for the Kochava SDK's standard event types (com.kochava.tracker.events), not served.
 */
package com.kochava.tracker.events;

/** The standard event types the app sends. */
public enum EventType {
    PURCHASE("Purchase"),
    REGISTRATION_COMPLETE("Registration Complete");

    private final String eventName;

    EventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
