/*
 * Passes a conversation-list result straight to onSuccess, including null, so callers must handle
 * a missing result themselves. Errors are forwarded unchanged.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class ConversationResultCallback(
    private val onSuccess: (V2TIMConversationResult?) -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMValueCallback<V2TIMConversationResult> {
    override fun onSuccess(result: V2TIMConversationResult?) {
        onSuccess.invoke(result)
    }

    override fun onError(code: Int, desc: String?) {
        onError.invoke(code, desc)
    }
}
