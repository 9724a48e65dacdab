/*
 * Adapts the IM SDK's plain V2TIMCallback to two Kotlin lambdas. Success and the SDK error code
 * and description are forwarded unchanged.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMCallback

class ActionCallback(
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
