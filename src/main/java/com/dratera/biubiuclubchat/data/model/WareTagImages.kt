package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * 装扮标签图片集
 *
 * - cover：封面
 * - small：小图
 * - moving：动效
 */
data class WareTagImages(
    @SerializedName("cover")
    val cover: String = "",
    @SerializedName("small")
    val small: String = "",
    @SerializedName("moving")
    val moving: String = ""
)
