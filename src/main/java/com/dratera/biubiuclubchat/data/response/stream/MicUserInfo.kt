package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

import androidx.compose.runtime.Immutable

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig

/**
 * 麦位用户信息
 */
@Immutable
data class MicUserInfo(
    @c_2("user_id") val userId: String = "",
    @c_2("im_user_id") val imUserId: String = "",
    @c_2("user_code") val userCode: String = "",
    @c_2("headimgurl") val avatarUrl: String = "",
    @c_2("nickname") val nickname: String = "",
    @c_2("avatar_frame") val avatarFrame: AvatarFrameConfig = AvatarFrameConfig(),
    @c_2("mic_img") val micImage: String = "",
    @c_2("get_gift") val exp: String = "0",
    @c_2("pk_contribute") val pkContribute: String = "0",
    @c_2("audio_block") val audioBlock: Int = 0,
    @c_2("video_off") val videoOff: Int = 0,
    @c_2("mic_gif") val micGif: String = "",
    @c_2("mic_gif_switch") val micGifSwitch: Int = 1,
    @c_2("is_master") val isMaster: Boolean = false,
    @c_2("is_admin") val isAdmin: Boolean = false,
    @c_2("is_host") val isHost: Boolean = false,
    @c_2("is_follow") val isFollow: Int = 0,
)
