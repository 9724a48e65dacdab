/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Base of the message elements (text, custom, image, sound, video). */
public class V2TIMElem {

    /** Bytes done and bytes in all of a transfer. */
    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    /**
     * "Downloads" a media file: the uploaded copy is the sender's file on this machine, so it is copied to
     * the path asked for.
     */
    static void download(String sourcePath, String targetPath, V2TIMDownloadCallback callback) {
        File source = sourcePath == null ? null : new File(sourcePath);
        if (source == null || !source.isFile()) {
            callback.onError(V2TIMStandInServer.ERR_FILE_NOT_FOUND, "file not found: " + sourcePath);
            return;
        }
        File target = new File(targetPath);
        try {
            if (!source.getCanonicalPath().equals(target.getCanonicalPath())) {
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            callback.onError(V2TIMStandInServer.ERR_FILE_NOT_FOUND, String.valueOf(e.getMessage()));
            return;
        }
        callback.onProgress(new V2ProgressInfo(source.length(), source.length()));
        callback.onSuccess();
    }

    static String fileUrl(String path) {
        return path == null || path.isEmpty() ? null : new File(path).toURI().toString();
    }
}
