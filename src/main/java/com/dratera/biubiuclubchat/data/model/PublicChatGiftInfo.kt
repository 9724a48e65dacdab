/*
 * Holds name, icon and count, defaulting to empty strings and zero.
 */
package com.dratera.biubiuclubchat.data.model

data class PublicChatGiftInfo(
    val name: String = "",
    val icon: String = "",
    val count: Int = 0
)
