package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * 抢盒子配置响应
 */
data class BoxConfigResponse(
    @SerializedName("box_duration") val boxDuration: Long,
    @SerializedName("max_times") val maxTimes: Int, // 当日最大抢盒子次数
    @SerializedName("today_times") val todayTimes: Int, // 当日已抢次数
    @SerializedName("box_img") val boxImg: String? = null,
    @SerializedName("box_animation") val boxAnimation: String? = null
)
