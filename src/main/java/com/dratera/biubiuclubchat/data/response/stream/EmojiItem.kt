/*
 * Gson-mapped emoji entry whose child list holds nested entries of the same type, so one object
 * can carry a whole tree; every field has a default.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as JsonField

data class EmojiItem(
        @JsonField("id")
        val id: String = "",
        @JsonField("pid")
        val pid: String = "",
        @JsonField("name")
        val name: String = "",
        @JsonField("emoji")
        val emoji: String = "",
        @JsonField("dynamic_emoji")
        val dynamicEmoji: String = "",
        @JsonField("t_length")
        val duration: Int = 0,
        @JsonField("is_public")
        val isPublic: Int = 0,
        @JsonField("child")
        val child: List<EmojiItem> = emptyList()
) {

    /**
     * A blank id falls back to this instance's identity hash, so two equal entries with blank ids
     * still get different keys, though the key is not stable across copies.
     */
    val listItemKey: String
        get() = id.ifBlank { "emoji_${System.identityHashCode(this)}" }
}
