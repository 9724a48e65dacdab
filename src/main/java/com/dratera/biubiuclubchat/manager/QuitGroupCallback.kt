/*
 * Logs the result of quitting a group at debug or error level with its group id. It then forwards
 * success, or the SDK error code and description, unchanged.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMCallback
import timber.log.Timber

class QuitGroupCallback(
    private val groupId: String,
    private val onSuccess: () -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMCallback {
    override fun onSuccess() {
        Timber.d("Quit group success: groupId=$groupId")
        onSuccess.invoke()
    }

    override fun onError(code: Int, desc: String?) {
        Timber.e("Quit group failed: groupId=$groupId, code=$code, desc=$desc")
        onError.invoke(code, desc)
    }
}
