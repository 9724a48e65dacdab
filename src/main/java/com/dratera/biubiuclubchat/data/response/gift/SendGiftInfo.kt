/*
 * Describes a sent gift: its id, name, static img and animated show_img, count per send, total,
 * remaining pack count and location.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName

/**
 * Absent keys give empty strings and zero counts through the defaults.
 */
data class SendGiftInfo(
    @SerializedName("gift_id") val giftId: String = "",
    @SerializedName("gift_name") val giftName: String = "",
    @SerializedName("img") val staticImg: String = "",
    @SerializedName("show_img") val dynamicImg: String = "",
    @SerializedName("send_one_num") val sendOneNum: Int = 0,
    @SerializedName("send_total") val sendTotal: Int = 0,
    @SerializedName("pack_remain_num") val packRemainNum: Int = 0,
    @SerializedName("location") val location: Int = 0
)
