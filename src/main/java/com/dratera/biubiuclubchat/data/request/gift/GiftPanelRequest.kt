/*
 * Loads the gift panel, optionally for a live and a receiving user.
 */
package com.dratera.biubiuclubchat.data.request.gift

import com.google.gson.annotations.SerializedName

data class GiftPanelRequest(
    @SerializedName("live_id")
    val liveId: String? = null,
    @SerializedName("receive_user_id")
    val receiveUserId: String? = null
)
