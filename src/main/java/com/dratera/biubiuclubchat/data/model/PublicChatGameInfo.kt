/*
 * Holds content text, default empty, and a nullable icon, default null.
 */
package com.dratera.biubiuclubchat.data.model

data class PublicChatGameInfo(
    val icon: String? = null,
    val content: String = ""
)
