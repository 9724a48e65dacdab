/*
 * Stand-in for ML Kit face detection (com.google.mlkit.vision.face), which is not served here:
 * the entry point that makes a detector.
 */
package com.google.mlkit.vision.face;

/** Makes face detectors. */
public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
