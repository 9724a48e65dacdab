/*
 * Stand-in for the SVGA player's download cache (com.opensource.svgaplayer.SVGACache; the player is
 * served only from JitPack). The app sets it up once at start; it keeps the chosen mode and the
 * directory cached animations go to.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import java.io.File;

public final class SVGACache {

    /** Where downloaded animations are kept: in memory only (DEFAULT) or on disk (FILE). */
    public enum Type { DEFAULT, FILE }

    private static Type type = Type.DEFAULT;
    private static File cacheDir;

    private SVGACache() {
    }

    /** Chooses the cache mode; FILE creates the cache directory under the app's cache dir. */
    public static void onCreate(Context context, Type cacheType) {
        type = cacheType;
        cacheDir = new File(context.getCacheDir(), "svga");
        if (cacheType == Type.FILE && !cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
    }
}
