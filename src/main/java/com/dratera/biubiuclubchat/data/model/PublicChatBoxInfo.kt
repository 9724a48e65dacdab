/*
 * Holds name, icon and count, each defaulting to empty or zero.
 */
package com.dratera.biubiuclubchat.data.model

data class PublicChatBoxInfo(
    val name: String = "",
    val icon: String = "",
    val count: Int = 0
)
