/*
 * Adapts the IM SDK's group send callback to Kotlin lambdas for a delivered message, a failure and
 * upload progress, and logs each failure with the group ID.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import timber.log.Timber

class GroupMessageSendCallback internal constructor(
    private val groupId: String,
    private val onComplete: (V2TIMMessage) -> Unit,
    private val onError: (Int, String?) -> Unit,
    private val onProgress: (Int) -> Unit
) : V2TIMSendCallback<V2TIMMessage> {
    override fun onSuccess(message: V2TIMMessage?) {
        // A null message is ignored, so onComplete is never called without one.
        message?.let { onComplete.invoke(it) }
    }

    override fun onError(code: Int, desc: String?) {
        Timber.e("Send group message failed: groupId=$groupId, code=$code, desc=$desc")
        onError.invoke(code, desc)
    }

    override fun onProgress(progress: Int) {
        onProgress.invoke(progress)
    }
}
