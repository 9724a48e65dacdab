/*
 * Gson model for one salary level: its id, level, name, target income, icons and hourly values.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

data class SalaryLevelInfo(
    @SerializedName("id")           val id: String,
    @SerializedName("level")        val level: String,
    @SerializedName("name")         val name: String,
    @SerializedName("target_income") val targetIncome: Long,
    @SerializedName("icon")         val icon: String,
    @SerializedName("hourly_wage")  val hourlyWage: String,
    @SerializedName("hourly_count") val hourlyCount: String,
    @SerializedName("award_icon")   val awardIcon: String,
)
