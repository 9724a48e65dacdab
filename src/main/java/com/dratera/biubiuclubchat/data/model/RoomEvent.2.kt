package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

sealed class RoomEvent {
    /**
     * No field has a default, so any key missing from the payload is read by Gson as 0.
     */
    data class ChatSettingUpdate(
        @SerializedName("chat_up_mic_enabled") val chatUpMicEnabled: Int,
        @SerializedName("chat_up_mic_apply_enabled") val chatUpMicApplyEnabled: Int,
        @SerializedName("chat_layout") val chatLayout: Int,
        @SerializedName("chat_show_empty_mic_enabled") val chatShowEmptyMicEnabled: Int,
        @SerializedName("chat_up_mic_access") val chatUpMicAccess: Int,
        @SerializedName("chat_up_mic_only_fans") val chatUpMicOnlyFans: Int,
        @SerializedName("chat_up_mic_pay_enabled") val chatUpMicPayEnabled: Int,
        @SerializedName("chat_up_mic_pay_min_num_limit") val chatUpMicPayMinNumLimit: Int,
        @SerializedName("chat_video_open_access") val chatVideoOpenAccess: Int,
        @SerializedName("chat_video_default") val chatVideoDefault: Int,
        @SerializedName("chat_shut_mic_default") val chatShutMicDefault: Int,
        @SerializedName("chat_gift_enabled") val chatGiftEnabled: Int
    ) : RoomEvent()

    /**
     * Every field has a default, so Kotlin emits a no-arg constructor and Gson keeps these
     * defaults for keys missing from the payload.
     */
    data class DailyLevel(
        @SerializedName("img") val img: String = "",
        @SerializedName("level") val level: Int = 0,
        @SerializedName("exp") val exp: Int = 0,
        @SerializedName("gradient_color") val gradientColor: List<String> = emptyList()
    )

    /**
     * The amount is read as a string, not a number.
     */
    data class DailyLevelAward(
        @SerializedName("type") val type: Int = 0,
        @SerializedName("num") val num: String = ""
    )

    data class DailyLevelWithAward(
        @SerializedName("img") val img: String = "",
        @SerializedName("level") val level: Int = 0,
        @SerializedName("exp") val exp: Int = 0,
        @SerializedName("gradient_color") val gradientColor: List<String> = emptyList(),
        @SerializedName("award") val award: DailyLevelAward = DailyLevelAward()
    )

    /**
     * Only the next level carries an award; the current level uses the plain shape without one.
     */
    data class DailyLevelProgress(
        @SerializedName("cur_level") val curLevel: DailyLevel = DailyLevel(),
        @SerializedName("next_level") val nextLevel: DailyLevelWithAward = DailyLevelWithAward()
    )

    data class DailyStarExpUpdate(
        @SerializedName("daily_level_progress") val dailyLevelProgress: DailyLevelProgress = DailyLevelProgress()
    ) : RoomEvent()
}
