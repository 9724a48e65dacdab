/*
 * Maps a gift wall with a total, a count under get_gift_num and the GiftWallItem list under
 * get_gift_list, defaulting to zero or empty.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class GiftWall(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("get_gift_num") val getGiftNum: Int = 0,
    @SerializedName("get_gift_list") val getGiftList: List<GiftWallItem> = emptyList()
)
