package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

/**
 * 主播查看数据 - 统计数据统计接口响应
 */
data class AnchorStatsCountResponse(
    @SerializedName("user_code") var userCode: String = "",
    @SerializedName("income") var income: String = "0.0",
    @SerializedName("party_income") var partyIncome: String = "0.0",
    @SerializedName("total_up_time") var totalDuration: String = "0h0m0s",
    @SerializedName("visitor_count") var viewCount: Int = 0,
    @SerializedName("inc_fans_count") var fansCount: Int = 0,
    @SerializedName("gift_user_count") var giftUserCount: Int = 0,
    @SerializedName("vip_up_time") var vipDuration: String = "0h0m0s",
    @SerializedName("boss_up_time") var bossDuration: String = "0h0m0s",
    @SerializedName("lucky_gift") var luckyGift: String = "0.0",
    @SerializedName("game_bet") var gameTurnover: String = "0.0"
)
