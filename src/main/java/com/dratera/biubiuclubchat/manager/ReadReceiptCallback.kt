/*
 * Wraps the IM SDK's plain callback for sending read receipts, logging failures with the SDK code
 * and description and forwarding success or error to the matching lambda.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMMessage
import timber.log.Timber

class ReadReceiptCallback internal constructor(
    private val messages: List<V2TIMMessage>,
    private val onSuccess: () -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMCallback {
    override fun onSuccess() {
        onSuccess.invoke()
    }

    override fun onError(code: Int, desc: String?) {
        Timber.e("Send message read receipts failed: code=$code, desc=$desc")
        onError.invoke(code, desc)
    }
}
