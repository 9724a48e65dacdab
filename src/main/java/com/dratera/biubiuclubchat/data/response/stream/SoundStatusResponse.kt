/*
 * Gson maps the snake_case keys of one sound status, such as "person_open_sound", onto these
 * camelCase properties.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * An absent key keeps its default: zero, an empty string or false.
 */
data class SoundStatusResponse(
    @SerializedName("position")
    val position: Int = 0,
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("im_user_id")
    val imUserId: String = "",
    @SerializedName("person_open_sound")
    val personOpenSound: Boolean = false,
    @SerializedName("mic_open_sound")
    val micOpenSound: Boolean = false
)
