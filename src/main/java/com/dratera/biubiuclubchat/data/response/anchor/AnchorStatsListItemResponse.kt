/*
 * Gson maps one day of anchor stats into this row, and it turns the duration text into seconds
 * through AnchorStatsResponseUtils.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

/**
 * 主播统计列表单条响应（某一天的收益、时长、是否有效）
 * 字段：收益 income、总时长 totalDuration、是否有效 valid、日期 date
 */
data class AnchorStatsListItemResponse(
    /** 收益（如 "0.0"）。默认 "0.0"。 */
    @SerializedName("total_amount")
    val income: String = "0.0",
    /** 总时长（如 "3h37m25s"）。默认 "0h0m0s"。 */
    @SerializedName("total_up_time")
    val totalDuration: String = "0h0m0s",
    /** 是否有效 */
    @SerializedName("valid")
    val valid: Int = 0,
    /** 日期。默认 ""。 */
    @SerializedName("date")
    val date: String = "",
    /**
     * 本地展示用日期文案，不参与反序列化。
     */
    val displayDate: String = ""
) {
    /**
     * Hands the text to the shared parser, so the default "0h0m0s" gives 0 and "3h37m25s" gives
     * 10800 + 2220 + 25 = 13045.
     */
    fun getTotalDurationSeconds(): Long {
        return AnchorStatsResponseUtils.parseDurationToSeconds(totalDuration)
    }
}
