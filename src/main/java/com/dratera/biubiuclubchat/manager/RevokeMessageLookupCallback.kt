/*
 * Revokes a message in two steps. This callback receives the result of a message lookup and asks
 * the SDK message manager to revoke the first message found. The nested RevokeMessageCallback then
 * logs and forwards the outcome to the same lambdas.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import timber.log.Timber

class RevokeMessageLookupCallback(
    private val onError: (Int, String?) -> Unit,
    private val msgId: String,
    private val onSuccess: () -> Unit
) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onSuccess(messages: List<V2TIMMessage>?) {
        // Only the first message is revoked. A null or empty list becomes the -1 "Message not
        // found" error, whereas DeleteFirstMessageCallback treats the same case as success.
        val message = messages?.firstOrNull()
        if (message != null) {
            V2TIMManager.getMessageManager().revokeMessage(message, RevokeMessageCallback(msgId, onSuccess, onError))
        } else {
            onError.invoke(-1, "Message not found")
        }
    }

    override fun onError(code: Int, desc: String?) {
        onError.invoke(code, desc)
    }

    /**
     * msgId is used only in this handler's log lines.
     */
    class RevokeMessageCallback(
        private val msgId: String,
        private val onSuccess: () -> Unit,
        private val onError: (Int, String?) -> Unit
    ) : V2TIMCallback {
        override fun onSuccess() {
            Timber.d("Message revoked: msgId=$msgId")
            onSuccess.invoke()
        }

        override fun onError(code: Int, desc: String?) {
            Timber.e("Revoke message failed: msgId=$msgId, code=$code, desc=$desc")
            onError.invoke(code, desc)
        }
    }
}
