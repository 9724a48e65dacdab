package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * 音乐项
 */
data class MusicItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("music_id") val musicId: String = "",
    @SerializedName("music_name") val musicName: String = "",
    @SerializedName("singer") val singer: String = "",
    @SerializedName("music_url") val musicUrl: String = "",
    @SerializedName("music_duration") val musicDuration: Int = 0,
    @SerializedName("music_size") val musicSize: String = "",
    @SerializedName("hot") val hot: Int = 0,
    @SerializedName("upload_user") val uploadUser: String = "",
    @SerializedName("is_mymusic") val isMyMusic: Int = 0,
) {
    /** 稳定 key：优先用服务端 id，id 为空白时退回对象标识哈希 */
    val listItemKey: String get() = id.ifBlank { "music_${System.identityHashCode(this)}" }
}
