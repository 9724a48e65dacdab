/*
 * Live status code plus the last live id, which may be absent.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as JsonField

data class LiveStatusResponse(
        @JsonField("status")
        val status: Int = 0,
        @JsonField("lastLiveId")
        val lastLiveId: String? = null
) {
    /**
     * Only status 1 counts as valid; the default 0 and any other code give false.
     */
    val isLiveValid: Boolean get() = status == 1
}
