package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 音乐播放配置
 */
data class MusicConfig(
    @c_2("music_file_max_volume") val musicFileMaxVolume: Int = 0,
    @c_2("music_file_max_duration") val musicFileMaxDuration: Int = 0,
)
