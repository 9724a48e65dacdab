package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to an empty string, so a blank code can reach callers.
 */
data class CompetitionCountryInfo(
    @c_2("code") val code: String = "",
    @c_2("name") val name: String = "",
    @c_2("icon") val icon: String = "",
)
