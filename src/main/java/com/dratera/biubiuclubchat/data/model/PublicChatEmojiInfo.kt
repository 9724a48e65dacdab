/*
 * Holds a name and icon, both defaulting to empty strings.
 */
package com.dratera.biubiuclubchat.data.model

data class PublicChatEmojiInfo(
    val name: String = "",
    val icon: String = ""
)
