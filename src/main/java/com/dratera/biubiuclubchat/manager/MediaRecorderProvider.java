/*
 * Creates a new MediaRecorder tied to the given Context each time the static helper runs.
 */
package com.dratera.biubiuclubchat.manager;

import android.content.Context;
import android.media.MediaRecorder;

public abstract class MediaRecorderProvider {

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
