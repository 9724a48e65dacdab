package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as c_2

/**
 * The balance is text, tagged "mizuan", and defaults to "0"; parse before doing arithmetic.
 */
data class SendGiftUserInfo(
    @c_2("mizuan") val coin: String = "0",
)
