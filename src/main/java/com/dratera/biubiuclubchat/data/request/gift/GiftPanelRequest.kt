package com.dratera.biubiuclubchat.data.request.gift

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are optional and default to null when left out.
 */
data class GiftPanelRequest(
    @c_2("live_id")
    val liveId: String? = null,
    @c_2("receive_user_id")
    val receiveUserId: String? = null
)
