/*
 * Picks the first entry of a user-info list result and hands it to onSuccess.
 */
package com.dratera.biubiuclubchat.manager

import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import timber.log.Timber

class SelfInfoCallback(
    private val onSuccess: (V2TIMUserFullInfo) -> Unit,
    private val onError: (Int, String?) -> Unit
) : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
    override fun onSuccess(list: List<V2TIMUserFullInfo>?) {
        // A null or empty list becomes the -1 "User info not found" error; extra entries are
        // ignored.
        val info = list?.firstOrNull()
        if (info != null) {
            onSuccess(info)
        } else {
            onError.invoke(-1, "User info not found")
        }
    }

    /**
     * Only SDK errors are logged here; the local -1 case above reaches onError without a log line.
     */
    override fun onError(code: Int, desc: String?) {
        Timber.e("Get self info failed: code=$code, desc=$desc")
        onError.invoke(code, desc)
    }
}
