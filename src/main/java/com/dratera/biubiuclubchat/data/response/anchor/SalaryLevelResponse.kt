package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName as c_2

/**
 * nextLevel may be null; guaranteedLevelId and salaryText default to null, while the other fields
 * have no defaults.
 */
data class SalaryLevelResponse(
    @c_2("current_level") val currentLevel: SalaryLevelInfo,
    @c_2("next_level") val nextLevel: SalaryLevelInfo?,
    @c_2("levels") val levels: List<SalaryLevelInfo>,
    @c_2("current_income") val currentIncome: Long,
    @c_2("rules_url") val rulesUrl: String,
    @c_2("guaranteed_level_id") val guaranteedLevelId: String? = null,
    @c_2("salary_text") val salaryText: String? = null,
)
