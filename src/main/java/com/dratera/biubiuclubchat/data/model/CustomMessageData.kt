/*
 * Gson-mapped message payload holding an optional action and text string.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

data class CustomMessageData (
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("text")
    val text: String? = null
)
