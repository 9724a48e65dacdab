/*
 * Stand-in for the SVGA player's log switch (com.opensource.svgaplayer.utils.log, not served).
 */
package com.opensource.svgaplayer.utils.log;

/** Turns the player's own logging on or off. */
public final class SVGALogger {
    private static volatile boolean logEnabled;

    private SVGALogger() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
