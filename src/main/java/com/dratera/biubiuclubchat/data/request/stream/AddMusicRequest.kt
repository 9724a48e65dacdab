/*
 * Gson request body that describes one music track; each Kotlin name maps to a snake_case key, and
 * the size and duration are sent as strings, not numbers.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class AddMusicRequest(
    @JsonName("music_name")
    val musicName: String,
    @JsonName("music_url")
    val musicUrl: String,
    @JsonName("filesize")
    val fileSize: String,
    @JsonName("music_duration")
    val musicDuration: String,
    @JsonName("singer")
    val singer: String
)
