/*
 * Gson maps the gift panel payload: sender info, mic list, and the receiving room and user.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.google.gson.annotations.SerializedName

/**
 * Only micList may be null; the other fields default to empty objects, zero or an empty string.
 */
data class GiftPanelResponse(
    @SerializedName("user_info")
    val userInfo: GiftUserInfo = GiftUserInfo(),
    @SerializedName("mic_list")
    val micList: List<MicInfo>? = null,
    @SerializedName("receive_room_id")
    val receiveRoomId: Int = 0,
    @SerializedName("receive_user_info")
    val receiveUserInfo: GiftReceiveUserInfo = GiftReceiveUserInfo(),
    @SerializedName("receive_self_tips")
    val receiveSelfTips: String = ""
)
