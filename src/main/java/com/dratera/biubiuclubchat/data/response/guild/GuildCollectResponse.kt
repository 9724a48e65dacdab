package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * Guild collect response model.
 */
data class GuildCollectResponse(
    @c_2("time_zone")
    val timeZone: String,
    @c_2("week_amount")
    val weekAmount: String,
    @c_2("month_amount")
    val monthAmount: String,
    @c_2("last_month_amount")
    val lastMonthAmount: String,
    @c_2("today_host")
    val todayHost: String,
    @c_2("week_host")
    val weekHost: String,
    @c_2("month_host")
    val monthHost: String,
    @c_2("last_month_host")
    val lastMonthHost: String,
    @c_2("total_host")
    val totalHost: String,
    @c_2("apply_num")
    val applyNum: String,
    @c_2("applying_num")
    val applyingNum: String,
    @c_2("improper_times")
    val improperTimes: String
)
