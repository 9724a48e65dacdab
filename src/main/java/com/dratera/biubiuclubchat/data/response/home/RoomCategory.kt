package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName as c_2
import androidx.compose.runtime.Immutable

/**
 * Level-1 category nested inside [RoomCategoryInfo].
 */
@Immutable
data class RoomCategory(
    @c_2("cate_img")
    val img: String = "",
    @c_2("attr")
    val attr: String = "",
    @c_2("tag")
    val tag: String = "",
    @c_2("name")
    val name: String = "",
    /**
     * RTC audio quality level.
     */
    @c_2("rtc_audio_quality")
    val rtcAudioQuality: Int = 2
)
