/*
 * Logs IM login success at info level, or failure at error level, with the user id. It then
 * forwards the outcome and any SDK error code and description to the caller's lambdas.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMCallback
import timber.log.Timber

class ImLoginCallback(
    private val userId: String,
    private val onSuccess: () -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMCallback {
    override fun onSuccess() {
        Timber.i("IM login success: userId=$userId")
        onSuccess.invoke()
    }

    override fun onError(errorCode: Int, errorDesc: String?) {
        Timber.e("IM login failed: userId=$userId, errorCode=$errorCode, errorDesc=$errorDesc")
        onError.invoke(errorCode, errorDesc)
    }
}
