/*
 * Carries the user's coin value from a gift reply, read from the "mizuan" key as a string that
 * defaults to "0".
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName

data class SendGiftUserInfo(
    @SerializedName("mizuan") val coin: String = "0",
)
