/*
 * Logs one event with a flag, name, threshold, limit and parameter string.
 */
package app.events;

public interface EventLogger {
    void log(boolean type, String eventName, int threshold, int limit, String params);
}
