package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

import androidx.compose.runtime.Immutable

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig

/**
 * 麦位用户信息
 */
@Immutable
data class MicUserInfo(
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("im_user_id") val imUserId: String = "",
    @SerializedName("user_code") val userCode: String = "",
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar_frame") val avatarFrame: AvatarFrameConfig = AvatarFrameConfig(),
    @SerializedName("mic_img") val micImage: String = "",
    @SerializedName("get_gift") val exp: String = "0",
    @SerializedName("pk_contribute") val pkContribute: String = "0",
    @SerializedName("audio_block") val audioBlock: Int = 0,
    @SerializedName("video_off") val videoOff: Int = 0,
    @SerializedName("mic_gif") val micGif: String = "",
    @SerializedName("mic_gif_switch") val micGifSwitch: Int = 1,
    @SerializedName("is_master") val isMaster: Boolean = false,
    @SerializedName("is_admin") val isAdmin: Boolean = false,
    @SerializedName("is_host") val isHost: Boolean = false,
    @SerializedName("is_follow") val isFollow: Int = 0,
)
