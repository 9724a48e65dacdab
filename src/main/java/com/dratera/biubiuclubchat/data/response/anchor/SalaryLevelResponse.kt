/*
 * Gson-mapped salary level data: the current level, an optional next level, all levels, current
 * income and a link to the rules.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

/**
 * Only nextLevel, guaranteedLevelId and salaryText are nullable, so callers must handle their
 * absence.
 */
data class SalaryLevelResponse(
    @SerializedName("current_level") val currentLevel: SalaryLevelInfo,
    @SerializedName("next_level") val nextLevel: SalaryLevelInfo?,
    @SerializedName("levels") val levels: List<SalaryLevelInfo>,
    @SerializedName("current_income") val currentIncome: Long,
    @SerializedName("rules_url") val rulesUrl: String,
    @SerializedName("guaranteed_level_id") val guaranteedLevelId: String? = null,
    @SerializedName("salary_text") val salaryText: String? = null,
)
