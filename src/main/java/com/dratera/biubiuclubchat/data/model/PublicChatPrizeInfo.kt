/*
 * Holds icon, count and an integer type, numbers defaulting to zero.
 */
package com.dratera.biubiuclubchat.data.model

data class PublicChatPrizeInfo(
    val icon: String = "",
    val count: Int = 0,
    val type: Int = 0
)
