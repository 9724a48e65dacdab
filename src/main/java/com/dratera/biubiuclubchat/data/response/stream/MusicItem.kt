package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 音乐项
 */
data class MusicItem(
    @c_2("id") val id: String = "",
    @c_2("music_id") val musicId: String = "",
    @c_2("music_name") val musicName: String = "",
    @c_2("singer") val singer: String = "",
    @c_2("music_url") val musicUrl: String = "",
    @c_2("music_duration") val musicDuration: Int = 0,
    @c_2("music_size") val musicSize: String = "",
    @c_2("hot") val hot: Int = 0,
    @c_2("upload_user") val uploadUser: String = "",
    @c_2("is_mymusic") val isMyMusic: Int = 0,
) {
    /** 稳定 key：优先用服务端 id，id 为空白时退回对象标识哈希 */
    val listItemKey: String get() = id.ifBlank { "music_${System.identityHashCode(this)}" }
}
