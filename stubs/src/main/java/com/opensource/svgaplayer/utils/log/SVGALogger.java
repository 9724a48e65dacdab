/*
 * Stand-in for the SVGA player's log switch (com.opensource.svgaplayer.utils.log.SVGALogger; the
 * player is served only from JitPack). It keeps whether the player may log.
 */
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {

    private static boolean logEnabled;

    private SVGALogger() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
