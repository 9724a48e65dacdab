/*
 * Holds the top wealth, charm and cp ranked users; each is null when absent.
 */
package com.dratera.biubiuclubchat.data.response.rank

import com.google.gson.annotations.SerializedName

data class ChampionResponse(
    @SerializedName("wealth") val wealth: RankUserInfo? = null,
    @SerializedName("charm") val charm: RankUserInfo? = null,
    @SerializedName("cp") val cp: RankUserInfo? = null
)
