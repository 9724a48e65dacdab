/*
 * Stand-in for the SVGA player's playback callback (com.opensource.svgaplayer, not served).
 */
package com.opensource.svgaplayer;

/** Told how playback goes. */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
