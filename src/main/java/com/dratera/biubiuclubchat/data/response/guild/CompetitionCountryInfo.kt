/*
 * Names one country in competition data by code, name and icon, each an empty string by default.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CompetitionCountryInfo(
    @SerializedName("code") val code: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("icon") val icon: String = "",
)
