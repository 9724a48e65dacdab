/*
 * Logs and forwards the result of creating a group. The groupId given at construction is only used
 * in log lines.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMValueCallback
import timber.log.Timber

class CreateGroupCallback(
    private val onSuccess: (String) -> Unit,
    private val groupId: String,
    private val onError: (Int, String?) -> Unit
) : V2TIMValueCallback<String> {
    override fun onSuccess(createdGroupId: String) {
        Timber.d("Group created: groupId=$groupId, createdGroupId=$createdGroupId")
        // The caller receives the id the SDK reports, not the groupId passed in.
        onSuccess.invoke(createdGroupId)
    }

    override fun onError(code: Int, desc: String?) {
        Timber.e("Create group failed: groupId=$groupId, code=$code, desc=$desc")
        onError.invoke(code, desc)
    }
}
