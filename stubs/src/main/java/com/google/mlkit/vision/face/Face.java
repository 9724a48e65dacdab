/*
 * Stand-in for ML Kit face detection (com.google.mlkit.vision.face), which is not served here:
 * one detected face. Only the members the app calls are declared.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/** A face's bounds in the frame and how likely each eye is open (null when not classified). */
public class Face {
    private final Rect boundingBox;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;

    public Face(Rect boundingBox, Float leftEyeOpenProbability, Float rightEyeOpenProbability) {
        this.boundingBox = boundingBox;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
