/*
 * Stand-in for the SVGA player's view (com.opensource.svgaplayer, not served). The player is a
 * renderer and is not rebuilt: the animation has no frames here, so a start with a loop count
 * finishes at once (onFinished posted to the main thread), and loops = 0 (endless) stays playing
 * until stopped.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.widget.ImageView;

/** Shows an SVGADrawable and plays it. */
public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        animating = true;
        if (loops > 0) {
            post(() -> {
                if (!animating) {
                    return;
                }
                animating = false;
                SVGACallback current = callback;
                if (current != null) {
                    current.onFinished();
                }
            });
        }
    }

    public void pauseAnimation() {
        animating = false;
        SVGACallback current = callback;
        if (current != null) {
            current.onPause();
        }
    }

    public void stopAnimation() {
        animating = false;
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
    }
}
