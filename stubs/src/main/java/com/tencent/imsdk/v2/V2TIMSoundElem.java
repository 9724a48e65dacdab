/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

import java.io.File;
import java.util.UUID;

/** A voice message: file path, duration in seconds, size and the uploaded file's id. */
public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;
    private final long dataSize;
    private final String uuid = UUID.randomUUID().toString();

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
        this.dataSize = new File(path).length();
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public long getDataSize() {
        return dataSize;
    }

    public String getUUID() {
        return uuid;
    }

    /** Copies the uploaded voice file to [path]. */
    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        download(this.path, path, callback);
    }
}
