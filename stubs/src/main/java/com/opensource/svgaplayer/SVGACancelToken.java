/*
 * Stand-in for the cancel token the app's SVGA player build takes when parsing
 * (com.opensource.svgaplayer, not served).
 */
package com.opensource.svgaplayer;

/** Lets a caller stop a parse it no longer waits for. */
public class SVGACancelToken {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
