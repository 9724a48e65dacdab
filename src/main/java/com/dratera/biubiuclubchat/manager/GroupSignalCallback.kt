/*
 * Adapts the IM SDK's value callback for a group signal to two lambdas: success discards the
 * returned message, and a failure is logged with the group ID and action before it is forwarded.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import timber.log.Timber

class GroupSignalCallback internal constructor(
    private val imGroupId: String,
    private val action: String,
    private val onSuccess: () -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMValueCallback<V2TIMMessage> {
    override fun onSuccess(message: V2TIMMessage?) {
        onSuccess.invoke()
    }

    override fun onError(code: Int, desc: String?) {
        Timber.e("Send group signal failed: groupId=$imGroupId, action=$action, code=$code, desc=$desc")
        onError.invoke(code, desc)
    }
}
