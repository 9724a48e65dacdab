/*
 * Identifies a guild master in competition data by numeric id, user code, nickname and headimgurl.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave id at 0 and the strings empty.
 */
data class CompetitionGuildMaster(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("user_code") val userCode: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val headimgurl: String = "",
)
