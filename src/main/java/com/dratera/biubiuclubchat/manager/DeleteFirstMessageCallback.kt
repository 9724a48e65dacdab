/*
 * Deletes the first message of a message lookup in two steps. This callback receives the found
 * messages and asks the SDK message manager to delete the first one. The nested
 * DeleteMessagesCallback then forwards the deletion outcome to the same lambdas.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class DeleteFirstMessageCallback(
    private val onSuccess: () -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onSuccess(messages: List<V2TIMMessage>?) {
        // Only the first message is deleted; any further messages in the list are ignored.
        val message = messages?.firstOrNull()
        if (message != null) {
            V2TIMManager.getMessageManager().deleteMessages(
                listOf(message),
                DeleteMessagesCallback(onSuccess, onError)
            )
        } else {
            // A null or empty lookup result counts as success, with nothing deleted.
            onSuccess()
        }
    }

    override fun onError(code: Int, desc: String?) {
        onError.invoke(code, desc)
    }

    /**
     * Completion handler for the delete call, carrying the caller's original lambdas.
     */
    class DeleteMessagesCallback(
        private val onSuccess: () -> Unit,
        private val onError: (Int, String?) -> Unit
    ) : V2TIMCallback {
        override fun onSuccess() {
            onSuccess.invoke()
        }

        override fun onError(code: Int, desc: String?) {
            onError.invoke(code, desc)
        }
    }
}
