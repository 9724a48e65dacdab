/*
 * Stand-in for ML Kit (com.google.mlkit.vision.common), which is not served here: a camera frame
 * handed to a detector. Only the members the app calls are declared.
 */
package com.google.mlkit.vision.common;

import android.media.Image;

/** One camera frame and its rotation. */
public class InputImage {
    private final Image mediaImage;
    private final int rotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }
}
