/*
 * Resolves a voice message to a local file path. After a message lookup it takes the first
 * message's sound element. If a non-empty file named after uuid already exists in the voice cache
 * directory, that file is reused; otherwise the sound is downloaded into it and the nested
 * SoundDownloadCallback reports the path. Both routes end in onSuccess with the same absolute
 * path, so callers cannot tell a cache hit from a fresh download.
 */
package com.dratera.biubiuclubchat.manager

import app.media.cache.CacheDirs
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import timber.log.Timber
import java.io.File

class GetSoundFileCallback(
    private val uuid: String,
    private val onSuccess: (String) -> Unit,
    private val onError: (Int, String?) -> Unit,
    private val msgId: String
) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onSuccess(messages: List<V2TIMMessage>?) {
        // A null list, an empty list or a first message without a sound element all fall through
        // to the -1 error below.
        val soundElem = messages?.firstOrNull()?.soundElem
        if (soundElem != null) {
            val voiceDir = CacheDirs.voiceCacheDir
            // The cache key is uuid alone, so uuid "abc" maps to abc.m4a and two calls with the
            // same uuid share one file whatever their msgId.
            val cachedFile = File(voiceDir, "${uuid}.m4a")
            // Reuse a previously downloaded file instead of downloading again
            if (cachedFile.exists() && cachedFile.length() > 0) {
                onSuccess(cachedFile.absolutePath)
            } else {
                // msgId reaches the download callback only for its log lines.
                soundElem.downloadSound(cachedFile.absolutePath, SoundDownloadCallback(msgId, cachedFile, onSuccess, onError))
            }
        } else {
            onError.invoke(-1, "Sound element not found")
        }
    }

    override fun onError(code: Int, desc: String?) {
        onError.invoke(code, desc)
    }

    class SoundDownloadCallback(
        private val msgId: String,
        private val cachedFile: File,
        private val onSuccess: (String) -> Unit,
        private val onError: (Int, String?) -> Unit
    ) : V2TIMDownloadCallback {
        /**
         * Download progress is ignored; only completion or failure is reported.
         */
        override fun onProgress(currentSize: V2TIMElem.V2ProgressInfo) {
        }

        override fun onSuccess() {
            Timber.d("Sound downloaded: msgId=$msgId, path=${cachedFile.absolutePath}")
            onSuccess(cachedFile.absolutePath)
        }

        override fun onError(code: Int, desc: String?) {
            Timber.e("Download sound failed: msgId=$msgId, code=$code, desc=$desc")
            onError.invoke(code, desc)
        }
    }
}
