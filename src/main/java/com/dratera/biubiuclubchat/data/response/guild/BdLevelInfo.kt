package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * No defaults here: all five values must be passed, and amounts stay as text.
 */
data class BdLevelInfo(
    @c_2("name") val name: String,
    @c_2("target_income") val targetIncome: String,
    @c_2("icon") val icon: String,
    @c_2("bd_salary_crystal") val bdSalaryPoint: String,
    @c_2("bd_salary_dollar") val bdSalaryDollar: String
)
