/*
 * Holds name, icon and amount, with amount kept as a string.
 */
package com.dratera.biubiuclubchat.data.model

data class PublicChatRewardInfo(
    val name: String = "",
    val icon: String = "",
    val amount: String = ""
)
