/*
 * Pairs a display string resource with a length in minutes; the companion supplies the fixed set
 * of choices in display order.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.R

/**
 * 封装时长选项，包含展示文案与真实时长
 */
data class DurationOption(
    /** 文案资源 */
    val textResId: Int,
    /** 时长，单位分钟 */
    val minutes: Int
) {
    /**
     * getOptions builds a fresh list on every call: "permanent" comes first and is paired with -1
     * rather than a minute count, then the rest ascend up to 1440 minutes (24 × 60) for one day.
     */
    companion object {
        /** 统一的时长选项列表，文案资源与真实时长一一对应 */
        fun getOptions(): List<DurationOption> = listOf(
            DurationOption(R.string.profile_card_duration_permanent, -1),
            DurationOption(R.string.profile_card_duration_5min, 5),
            DurationOption(R.string.profile_card_duration_10min, 10),
            DurationOption(R.string.profile_card_duration_30min, 30),
            DurationOption(R.string.profile_card_duration_1hour, 60),
            DurationOption(R.string.profile_card_duration_1day, 1440)
        )
    }
}
