package com.dratera.biubiuclubchat.data.request.stream

import json.JsonKey

/**
 * Request body naming the music to copy by "music_id".
 */
data class CopyMusicRequest(
    @field:JsonKey("music_id") val musicId: String
)
