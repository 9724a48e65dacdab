/*
 * Stand-in for the SVGA player's dynamic content (com.opensource.svgaplayer, not served).
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import java.util.HashMap;
import java.util.Map;

/** Images that replace named slots of an animation. */
public class SVGADynamicEntity {
    private final Map<String, Bitmap> dynamicImages = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }

    public Map<String, Bitmap> getDynamicImages() {
        return dynamicImages;
    }
}
