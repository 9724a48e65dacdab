/*
 * Gson request body holding one required string under music_id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class DeleteMusicRequest(
    @field:JsonKey("music_id") val musicId: String
)
