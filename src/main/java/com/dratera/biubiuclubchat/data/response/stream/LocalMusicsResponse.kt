/*
 * MusicItem list with a total count; the list stays null when the key is missing.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as JsonField

data class LocalMusicsResponse(
        @JsonField("list")
        val list: List<MusicItem>? = null,
        @JsonField("total")
        val total: Int = 0
)
