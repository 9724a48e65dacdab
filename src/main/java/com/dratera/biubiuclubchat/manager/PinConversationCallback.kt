/*
 * Logs the result of changing a conversation's pinned state. isPinned only feeds the success log
 * line, and the outcome reaches the caller's lambdas unchanged.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMCallback
import timber.log.Timber

class PinConversationCallback(
    private val conversationId: String,
    private val isPinned: Boolean,
    private val onSuccess: () -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMCallback {
    override fun onSuccess() {
        Timber.d("Conversation pinned state updated: id=$conversationId, pinned=$isPinned")
        onSuccess.invoke()
    }

    override fun onError(code: Int, desc: String?) {
        Timber.e("Pin conversation failed: id=$conversationId, code=$code, desc=$desc")
        onError.invoke(code, desc)
    }
}
