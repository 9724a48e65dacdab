/*
 * One row of a competition ranking: the position, its exp and reward, and the user holding it.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CompetitionRankListItem(
    @SerializedName("rank") val rank: Int = 0,
    @SerializedName("exp") val exp: Int = 0,
    @SerializedName("reward") val reward: Int = 0,
    @SerializedName("user_info") val userInfo: CompetitionUserInfo? = null
)
