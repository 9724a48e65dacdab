package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName as c_2

/**
 * 主播查看数据 - 统计数据统计接口响应
 */
data class AnchorStatsCountResponse(
    @c_2("user_code") var userCode: String = "",
    @c_2("income") var income: String = "0.0",
    @c_2("party_income") var partyIncome: String = "0.0",
    @c_2("total_up_time") var totalDuration: String = "0h0m0s",
    @c_2("visitor_count") var viewCount: Int = 0,
    @c_2("inc_fans_count") var fansCount: Int = 0,
    @c_2("gift_user_count") var giftUserCount: Int = 0,
    @c_2("vip_up_time") var vipDuration: String = "0h0m0s",
    @c_2("boss_up_time") var bossDuration: String = "0h0m0s",
    @c_2("lucky_gift") var luckyGift: String = "0.0",
    @c_2("game_bet") var gameTurnover: String = "0.0"
)
