/*
 * Stand-in for the SVGA player's file cache switch (com.opensource.svgaplayer, not served).
 */
package com.opensource.svgaplayer;

import android.content.Context;
import java.io.File;

/** Where parsed files are cached: in memory only or on disk. */
public final class SVGACache {
    public enum Type {
        DEFAULT,
        FILE
    }

    private static Type type = Type.DEFAULT;
    private static File cacheDir;

    private SVGACache() {
    }

    public static synchronized void onCreate(Context context, Type cacheType) {
        type = cacheType;
        cacheDir = new File(context.getCacheDir(), "svga");
        if (cacheType == Type.FILE && !cacheDir.exists() && !cacheDir.mkdirs()) {
            cacheDir = null;
        }
    }

    public static synchronized Type getType() {
        return type;
    }

    public static synchronized File getCacheDir() {
        return cacheDir;
    }
}
