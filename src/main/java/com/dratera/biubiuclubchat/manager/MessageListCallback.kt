/*
 * Forwards a message-list result to onSuccess and errors to onError.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class MessageListCallback(
    private val onSuccess: (List<V2TIMMessage>) -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onSuccess(messages: List<V2TIMMessage>?) {
        // A null list from the SDK becomes an empty list, so onSuccess never receives null.
        onSuccess.invoke(messages.orEmpty())
    }

    override fun onError(code: Int, desc: String?) {
        onError.invoke(code, desc)
    }
}
