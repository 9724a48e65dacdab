/*
 * Stand-in for ML Kit face detection (com.google.mlkit.vision.face), which is not served here.
 * The detection model is not available, so this plain stand-in finds no face in any frame; the
 * app's own liveness logic then reports that no face is seen.
 */
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.Collections;
import java.util.List;

/** Detects faces in camera frames. */
public class FaceDetector implements Closeable {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult(Collections.<Face>emptyList());
    }

    @Override
    public void close() {
    }
}
