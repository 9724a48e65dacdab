/*
 * Adapts the IM SDK's one-to-one send callback to Kotlin lambdas for completion, failure and
 * progress, and logs each failure with the peer user ID.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import timber.log.Timber

class C2cMessageSendCallback internal constructor(
    private val userId: String,
    private val onComplete: (V2TIMMessage) -> Unit,
    private val onError: (Int, String?, String?) -> Unit,
    private val message: V2TIMMessage,
    private val onProgress: (Int) -> Unit
) : V2TIMSendCallback<V2TIMMessage> {
    override fun onSuccess(result: V2TIMMessage?) {
        // A null result is dropped, so onComplete never fires without a message.
        result?.let { onComplete.invoke(it) }
    }

    override fun onError(code: Int, desc: String?) {
        Timber.e("Send C2C message failed: userId=$userId, code=$code, desc=$desc")
        // The SDK error carries no message, so the ID comes from the message passed to the
        // constructor.
        onError.invoke(code, desc, message.msgID)
    }

    override fun onProgress(progress: Int) {
        onProgress.invoke(progress)
    }
}
