/*
 * Turns a single-conversation SDK result into a non-null conversation for the caller.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMValueCallback

class ConversationCallback(
    private val onSuccess: (V2TIMConversation) -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMValueCallback<V2TIMConversation> {
    override fun onSuccess(conversation: V2TIMConversation?) {
        // A null conversation is reported through onError with code -1, so onSuccess only ever
        // receives a non-null value.
        if (conversation != null) {
            onSuccess.invoke(conversation)
        } else {
            onError.invoke(-1, "Conversation not found")
        }
    }

    override fun onError(code: Int, desc: String?) {
        onError.invoke(code, desc)
    }
}
