/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A video message: video and cover files, duration in seconds, and their uploaded ids. */
public class V2TIMVideoElem extends V2TIMElem {
    private final String videoPath;
    private final String videoType;
    private final int duration;
    private final String snapshotPath;
    private final String videoUUID = UUID.randomUUID().toString();
    private final String snapshotUUID = UUID.randomUUID().toString();
    private final V2TIMImageElem snapshot;

    V2TIMVideoElem(String videoPath, String videoType, int duration, String snapshotPath) {
        this.videoPath = videoPath;
        this.videoType = videoType;
        this.duration = duration;
        this.snapshotPath = snapshotPath;
        this.snapshot = new V2TIMImageElem(snapshotPath);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getDuration() {
        return duration;
    }

    public long getVideoSize() {
        return new File(videoPath).length();
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public String getVideoUUID() {
        return videoUUID;
    }

    public String getSnapshotUUID() {
        return snapshotUUID;
    }

    public int getSnapshotWidth() {
        snapshot.upload();
        return snapshot.getImageList().get(0).getWidth();
    }

    public int getSnapshotHeight() {
        snapshot.upload();
        return snapshot.getImageList().get(0).getHeight();
    }

    /** The stored cover copies, as for an image. */
    public List<V2TIMImageElem.V2TIMImage> getSnapshotList() {
        snapshot.upload();
        return new ArrayList<>(snapshot.getImageList());
    }

    public String getVideoUrl() {
        return fileUrl(videoPath);
    }

    public void getVideoUrl(V2TIMValueCallback<String> callback) {
        answerUrl(videoPath, callback);
    }

    public void getSnapshotUrl(V2TIMValueCallback<String> callback) {
        answerUrl(snapshotPath, callback);
    }

    private static void answerUrl(String path, V2TIMValueCallback<String> callback) {
        if (path == null || !new File(path).isFile()) {
            callback.onError(V2TIMStandInServer.ERR_FILE_NOT_FOUND, "file not found: " + path);
        } else {
            callback.onSuccess(fileUrl(path));
        }
    }
}
