/*
 * Holds one user's noble record parsed by Gson; the noble id and expiry may be absent.
 */
package com.dratera.biubiuclubchat.data.response.noble

import com.dratera.biubiuclubchat.data.enum_.NobleStatus
import com.google.gson.annotations.SerializedName

data class NobleUserNoble(
    @SerializedName("noble_id") val nobleId: Int?,
    @SerializedName("expired_at") val expireTime: String?,
    @SerializedName("noble_status") val nobleStatus: Int,
    @SerializedName("noble_level") val nobleLevel: Int
) {
    /**
     * Computed on every read; when fromValue yields null for the raw code, INACTIVE is used.
     */
    val status: NobleStatus
        get() = NobleStatus.fromValue(nobleStatus) ?: NobleStatus.INACTIVE
}
