/*
 * Pairs the background items with a custom image config, defaulting to an empty list and a default
 * config.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomBackgroundResponse(
    @SerializedName("list")
    val list: List<RoomBackgroundItem> = emptyList(),
    @SerializedName("custom_img_config")
    val customImgConfig: CustomImgConfig = CustomImgConfig(),
)
