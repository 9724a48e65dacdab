package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

import androidx.compose.runtime.Immutable

/**
 * 头像框配置
 *
 * `img_ratio` 为非法值（<=0）时兜底 0.7f。
 */
@Immutable
data class AvatarFrameConfig(
    @SerializedName("txk")
    val frameUrl: String = "",

    @SerializedName("dynamic_img")
    val dynamicUrl: String = "",

    @SerializedName("static_img")
    val staticUrl: String = "",

    @SerializedName("img_ratio")
    val imageRatio: Float = 0.7f
) {
    /** imageRatio 的倒数，imageRatio ≤0 时按 0.7f 计算，防止除零 */
    val frameRatio: Float
        get() = 1F / (if (imageRatio <= 0F) 0.7F else imageRatio)
}
