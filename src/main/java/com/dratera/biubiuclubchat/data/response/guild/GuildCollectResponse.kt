package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/**
 * Guild collect response model.
 */
data class GuildCollectResponse(
    @SerializedName("time_zone")
    val timeZone: String,
    @SerializedName("week_amount")
    val weekAmount: String,
    @SerializedName("month_amount")
    val monthAmount: String,
    @SerializedName("last_month_amount")
    val lastMonthAmount: String,
    @SerializedName("today_host")
    val todayHost: String,
    @SerializedName("week_host")
    val weekHost: String,
    @SerializedName("month_host")
    val monthHost: String,
    @SerializedName("last_month_host")
    val lastMonthHost: String,
    @SerializedName("total_host")
    val totalHost: String,
    @SerializedName("apply_num")
    val applyNum: String,
    @SerializedName("applying_num")
    val applyingNum: String,
    @SerializedName("improper_times")
    val improperTimes: String
)
