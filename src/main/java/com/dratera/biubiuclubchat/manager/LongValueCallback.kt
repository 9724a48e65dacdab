/*
 * Adapts a Long-valued SDK callback to Kotlin lambdas, passing the value and any error code and
 * description through unchanged.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMValueCallback

class LongValueCallback(
    private val onSuccess: (Long) -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMValueCallback<Long> {
    override fun onSuccess(value: Long) {
        onSuccess.invoke(value)
    }

    override fun onError(code: Int, desc: String?) {
        onError.invoke(code, desc)
    }
}
