package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 抢盒子配置响应
 */
data class BoxConfigResponse(
    @c_2("box_duration") val boxDuration: Long,
    @c_2("max_times") val maxTimes: Int, // 当日最大抢盒子次数
    @c_2("today_times") val todayTimes: Int, // 当日已抢次数
    @c_2("box_img") val boxImg: String? = null,
    @c_2("box_animation") val boxAnimation: String? = null
)
