package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * 音乐播放配置
 */
data class MusicConfig(
    @SerializedName("music_file_max_volume") val musicFileMaxVolume: Int = 0,
    @SerializedName("music_file_max_duration") val musicFileMaxDuration: Int = 0,
)
