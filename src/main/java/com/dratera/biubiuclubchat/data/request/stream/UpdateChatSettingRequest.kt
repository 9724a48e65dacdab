package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 更新聊天室设置请求
 */
data class UpdateChatSettingRequest(
    @SerializedName("room_id") val roomId: String,
    @SerializedName("chat_layout") val chatLayout: String? = null,
    @SerializedName("chat_up_mic_enabled") val chatUpMicEnabled: String? = null,
    @SerializedName("chat_up_mic_apply_enabled") val chatUpMicApplyEnabled: String? = null,
    @SerializedName("chat_show_empty_mic_enabled") val chatShowEmptyMicEnabled: String? = null,
    @SerializedName("chat_up_mic_access") val chatUpMicAccess: String? = null,
    @SerializedName("chat_up_mic_only_fans") val chatUpMicOnlyFans: String? = null,
    @SerializedName("chat_up_mic_pay_enabled") val chatUpMicPayEnabled: String? = null,
    @SerializedName("chat_up_mic_pay_min_num_limit") val chatUpMicPayMinNumLimit: String? = null,
    @SerializedName("chat_video_open_access") val chatVideoOpenAccess: String? = null,
    @SerializedName("chat_video_default") val chatVideoDefault: String? = null,
    @SerializedName("chat_shut_mic_default") val chatShutMicDefault: String? = null,
    @SerializedName("chat_gift_enabled") val chatGiftEnabled: String? = null,
    @SerializedName("connect_live_large") val connectLiveLarge: String? = null,
    @SerializedName("connect_accept") val connectAccept: String? = null
)
