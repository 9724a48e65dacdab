/*
 * Defines three fixed timeout presets, each holding connect, read and write timeouts exposed
 * through getters, with getEntries listing them in declaration order.
 */
package app.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Predefined Timeout Profiles
 */
public enum TimeoutProfile {
    /**
     * Default Configuration
     */
    Default(15, 30, 30),

    /**
     * Long-running operation configuration
     */
    LongRunning(15, 60, 60),

    /**
     * Quick Operations Configuration
     */
    Quick(10, 15, 15);

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final long connectTimeoutSeconds;
    private final long readTimeoutSeconds;
    private final long writeTimeoutSeconds;

    /**
     * Values are stored as given; the constructor does no range check, and the seconds unit comes
     * only from the field names.
     */
    TimeoutProfile(long connectTimeout, long readTimeout, long writeTimeout) {
        this.connectTimeoutSeconds = connectTimeout;
        this.readTimeoutSeconds = readTimeout;
        this.writeTimeoutSeconds = writeTimeout;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final long getConnectTimeoutSeconds() {
        return connectTimeoutSeconds;
    }

    public final long getReadTimeoutSeconds() {
        return readTimeoutSeconds;
    }

    public final long getWriteTimeoutSeconds() {
        return writeTimeoutSeconds;
    }
}
