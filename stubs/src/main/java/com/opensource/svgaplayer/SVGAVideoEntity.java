/*
 * Stand-in for the SVGA player's parsed animation (com.opensource.svgaplayer, not served). The
 * player is a renderer and is not rebuilt: the stand-in keeps the file's bytes and no frames.
 */
package com.opensource.svgaplayer;

/** One parsed animation file. */
public class SVGAVideoEntity {
    private byte[] data;
    private final SVGARect videoSize = new SVGARect(0, 0, 0, 0);

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    /** Bytes this animation holds in memory. */
    public long getMemorySize() {
        byte[] current = data;
        return current == null ? 0 : current.length;
    }

    /** Readies the frames before playback; a frameless stand-in has nothing to ready. */
    public void prepare() {
    }

    /** Frees what the animation holds. */
    public void clear() {
        data = null;
    }
}
