/*
 * Holds collection counts that Gson reads from snake_case JSON keys, pairing each category total
 * (gift, avatar, cart) with the user's own count for that category.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class CollectionStatsResponse(
    @SerializedName("gift_total") val giftTotal: Int,
    @SerializedName("user_gift_count") val userGiftCount: Int,
    @SerializedName("avatar_total") val avatarTotal: Int,
    @SerializedName("user_avatar_count") val userAvatarCount: Int,
    @SerializedName("cart_total") val cartTotal: Int,
    @SerializedName("user_cart_count") val userCartCount: Int
)
