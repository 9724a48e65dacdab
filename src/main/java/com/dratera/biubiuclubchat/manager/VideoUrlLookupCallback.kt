/*
 * Resolves a video message's playable URL in two steps. After a message lookup it takes the first
 * message's video element and requests its video URL. The nested VideoUrlCallback then passes that
 * URL to onSuccess.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * The constructor takes onError before onSuccess.
 */
class VideoUrlLookupCallback(
    private val onError: (Int, String?) -> Unit,
    private val onSuccess: (String) -> Unit
) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onSuccess(messages: List<V2TIMMessage>?) {
        // A null list, an empty list or a first message without a video element give the -1 error
        // below.
        val videoElem = messages?.firstOrNull()?.videoElem
        if (videoElem != null) {
            videoElem.getVideoUrl(VideoUrlCallback(onSuccess, onError))
        } else {
            onError.invoke(-1, "Video element not found")
        }
    }

    override fun onError(code: Int, desc: String?) {
        onError.invoke(code, desc)
    }

    class VideoUrlCallback(
        private val onSuccess: (String) -> Unit,
        private val onError: (Int, String?) -> Unit
    ) : V2TIMValueCallback<String> {
        override fun onSuccess(url: String?) {
            // A null URL becomes an empty string, so onSuccess never receives null.
            onSuccess.invoke(url.orEmpty())
        }

        override fun onError(code: Int, desc: String?) {
            onError.invoke(code, desc)
        }
    }
}
