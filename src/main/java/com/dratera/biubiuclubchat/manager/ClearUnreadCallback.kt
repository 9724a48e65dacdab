/*
 * Logs the result of clearing a conversation's unread count, tagged with its conversation id. It
 * then forwards success, or the SDK error code and description, to the caller's lambdas.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMCallback
import timber.log.Timber

class ClearUnreadCallback(
    private val conversationId: String,
    private val onSuccess: () -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMCallback {
    override fun onSuccess() {
        Timber.d("Conversation unread count cleaned: id=$conversationId")
        onSuccess.invoke()
    }

    override fun onError(code: Int, desc: String?) {
        Timber.e("Clean conversation unread count failed: id=$conversationId, code=$code, desc=$desc")
        onError.invoke(code, desc)
    }
}
