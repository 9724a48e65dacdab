package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName
import androidx.compose.runtime.Immutable

/**
 * Level-1 category nested inside [RoomCategoryInfo].
 */
@Immutable
data class RoomCategory(
    @SerializedName("cate_img")
    val img: String = "",
    @SerializedName("attr")
    val attr: String = "",
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("name")
    val name: String = "",
    /**
     * RTC audio quality level.
     */
    @SerializedName("rtc_audio_quality")
    val rtcAudioQuality: Int = 2
)
