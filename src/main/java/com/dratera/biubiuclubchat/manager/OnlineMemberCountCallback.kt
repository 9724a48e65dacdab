/*
 * Logs a group's online member count, or the failure, tagged with the group id. It then forwards
 * the count, or the SDK error code and description, to the caller.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMValueCallback
import timber.log.Timber

class OnlineMemberCountCallback(
    private val groupId: String,
    private val onSuccess: (Int) -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMValueCallback<Int> {
    override fun onSuccess(count: Int) {
        Timber.d("getGroupOnlineMemberCount success: groupId=$groupId, count=$count")
        onSuccess.invoke(count)
    }

    override fun onError(code: Int, desc: String?) {
        Timber.e("getGroupOnlineMemberCount failed: groupId=$groupId, code=$code, desc=$desc")
        onError.invoke(code, desc)
    }
}
