/*
 * Pairs a user id with a nickname; as a data class, instances compare by both values.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class ReplyTarget(
    val userId: String,
    val nickname: String,
)
