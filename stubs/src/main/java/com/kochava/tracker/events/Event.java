/*
 * Stand-in for the Kochava SDK's event builder (com.kochava.tracker.events), not served.
 * A plain stand-in: send() keeps the event in memory (sentEvents) instead of reporting it.
 */
package com.kochava.tracker.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One event: a name and its values, built and then sent. */
public final class Event {
    private static final List<Event> SENT = Collections.synchronizedList(new ArrayList<>());

    private final String eventName;
    private final Map<String, Object> data = new LinkedHashMap<>();

    private Event(String eventName) {
        this.eventName = eventName;
    }

    public static Event buildWithEventName(String eventName) {
        return new Event(eventName);
    }

    public static Event buildWithEventType(EventType eventType) {
        return new Event(eventType.getEventName());
    }

    public Event setCustomStringValue(String key, String value) {
        data.put(key, value);
        return this;
    }

    public Event setPrice(double price) {
        data.put("price", price);
        return this;
    }

    public Event setCurrency(String currency) {
        data.put("currency", currency);
        return this;
    }

    public Event setOrderId(String orderId) {
        data.put("order_id", orderId);
        return this;
    }

    public void send() {
        SENT.add(this);
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getData() {
        return Collections.unmodifiableMap(data);
    }

    /** The events sent so far, oldest first. */
    public static List<Event> sentEvents() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
