package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as c_2

/**
 * Property names differ from keys: staticImg holds img, dynamicImg holds show_img. Counts default
 * to zero.
 */
data class SendGiftInfo(
    @c_2("gift_id") val giftId: String = "",
    @c_2("gift_name") val giftName: String = "",
    @c_2("img") val staticImg: String = "",
    @c_2("show_img") val dynamicImg: String = "",
    @c_2("send_one_num") val sendOneNum: Int = 0,
    @c_2("send_total") val sendTotal: Int = 0,
    @c_2("pack_remain_num") val packRemainNum: Int = 0,
    @c_2("location") val location: Int = 0
)
