/*
 * Maps chat room settings from JSON through Gson into integer fields. Every parameter has a
 * default, so Kotlin gives a no-argument constructor and keys missing from the payload keep the
 * listed values.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class ChatSetting(
    @SerializedName("chat_up_mic_enabled") val chatUpMicEnabled: Int = 2,
    @SerializedName("chat_up_mic_apply_enabled") val chatUpMicApplyEnabled: Int = 1,
    @SerializedName("chat_layout") val chatLayout: Int = 1,
    @SerializedName("chat_show_empty_mic_enabled") val chatShowEmptyMicEnabled: Int = 1,
    @SerializedName("chat_up_mic_access") val chatUpMicAccess: Int = 1,
    @SerializedName("chat_up_mic_only_fans") val chatUpMicOnlyFans: Int = 2,
    @SerializedName("chat_up_mic_pay_enabled") val chatUpMicPayEnabled: Int = 1,
    @SerializedName("chat_up_mic_pay_min_num_limit") val chatUpMicPayMinNumLimit: Int = 10,
    @SerializedName("chat_video_open_access") val chatVideoOpenAccess: Int = 1,
    @SerializedName("chat_video_default") val chatVideoDefault: Int = 2,
    @SerializedName("chat_shut_mic_default") val chatShutMicDefault: Int = 2,
    @SerializedName("chat_gift_enabled") val chatGiftEnabled: Int = 1,
)
