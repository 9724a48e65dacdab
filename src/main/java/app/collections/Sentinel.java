/*
 * Holds a single private Object, created once and returned by getSentinel.
 */
package app.collections;

public abstract class Sentinel {
    private static final Object sentinel = new Object();

    public static final Object getSentinel() {
        return sentinel;
    }
}
