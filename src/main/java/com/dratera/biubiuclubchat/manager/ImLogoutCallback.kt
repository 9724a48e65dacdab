/*
 * Logs IM logout success at info level, or failure at error level, tagged with the current user.
 * It then forwards the outcome and any SDK error code and description to the caller's lambdas.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMCallback
import timber.log.Timber

class ImLogoutCallback(
    private val currentUser: String,
    private val onSuccess: () -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMCallback {
    override fun onSuccess() {
        Timber.i("IM logout success: user=$currentUser")
        onSuccess.invoke()
    }

    override fun onError(errorCode: Int, errorDesc: String?) {
        Timber.e("IM logout failed: user=$currentUser, errorCode=$errorCode, errorDesc=$errorDesc")
        onError.invoke(errorCode, errorDesc)
    }
}
