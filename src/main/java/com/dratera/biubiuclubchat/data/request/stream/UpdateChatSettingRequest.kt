package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 更新聊天室设置请求
 */
data class UpdateChatSettingRequest(
    @c_2("room_id") val roomId: String,
    @c_2("chat_layout") val chatLayout: String? = null,
    @c_2("chat_up_mic_enabled") val chatUpMicEnabled: String? = null,
    @c_2("chat_up_mic_apply_enabled") val chatUpMicApplyEnabled: String? = null,
    @c_2("chat_show_empty_mic_enabled") val chatShowEmptyMicEnabled: String? = null,
    @c_2("chat_up_mic_access") val chatUpMicAccess: String? = null,
    @c_2("chat_up_mic_only_fans") val chatUpMicOnlyFans: String? = null,
    @c_2("chat_up_mic_pay_enabled") val chatUpMicPayEnabled: String? = null,
    @c_2("chat_up_mic_pay_min_num_limit") val chatUpMicPayMinNumLimit: String? = null,
    @c_2("chat_video_open_access") val chatVideoOpenAccess: String? = null,
    @c_2("chat_video_default") val chatVideoDefault: String? = null,
    @c_2("chat_shut_mic_default") val chatShutMicDefault: String? = null,
    @c_2("chat_gift_enabled") val chatGiftEnabled: String? = null,
    @c_2("connect_live_large") val connectLiveLarge: String? = null,
    @c_2("connect_accept") val connectAccept: String? = null
)
