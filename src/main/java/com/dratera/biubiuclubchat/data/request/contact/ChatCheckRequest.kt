/*
 * Carries a single required im_user_id for a chat check request.
 */
package com.dratera.biubiuclubchat.data.request.contact

import com.google.gson.annotations.SerializedName

data class ChatCheckRequest(
    @SerializedName("im_user_id")
    val imUserId: String
)
