/*
 * Describes one BD level as sent by the server: a name, an icon, an income target and a salary in
 * two units, all kept as strings.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class BdLevelInfo(
    @SerializedName("name") val name: String,
    @SerializedName("target_income") val targetIncome: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("bd_salary_crystal") val bdSalaryPoint: String,
    @SerializedName("bd_salary_dollar") val bdSalaryDollar: String
)
