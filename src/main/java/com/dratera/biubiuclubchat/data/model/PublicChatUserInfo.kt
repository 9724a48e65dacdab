/*
 * Holds userId, imUserId and nickname as strings, each defaulting empty.
 */
package com.dratera.biubiuclubchat.data.model

data class PublicChatUserInfo(
    val userId: String = "",
    val imUserId: String = "",
    val nickname: String = ""
)
