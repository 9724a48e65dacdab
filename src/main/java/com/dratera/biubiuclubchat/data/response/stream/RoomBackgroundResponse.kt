package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * Without arguments, list is empty and customImgConfig is a default CustomImgConfig.
 */
data class RoomBackgroundResponse(
    @c_2("list")
    val list: List<RoomBackgroundItem> = emptyList(),
    @c_2("custom_img_config")
    val customImgConfig: CustomImgConfig = CustomImgConfig(),
)
