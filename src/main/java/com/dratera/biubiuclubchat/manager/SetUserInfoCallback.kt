/*
 * Wraps the IM SDK's plain callback for a profile update, logging the nickname on success or the
 * error code on failure, and then calling the matching lambda.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMCallback
import timber.log.Timber

class SetUserInfoCallback internal constructor(
    private val nickname: String,
    private val onSuccess: () -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMCallback {
    override fun onSuccess() {
        Timber.i("IM setUserInfo success: nickname=$nickname")
        onSuccess.invoke()
    }

    override fun onError(code: Int, desc: String?) {
        Timber.e("IM setUserInfo failed: errorCode=$code, errorDesc=$desc")
        onError.invoke(code, desc)
    }
}
