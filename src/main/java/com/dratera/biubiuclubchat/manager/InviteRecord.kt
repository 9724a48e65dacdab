package com.dratera.biubiuclubchat.manager

/**
 * 邀请记录数据类
 */
data class InviteRecord(
    val imUserId: String,
    val nickname: String,
    val status: RequestStatus,
    val timestamp: Long = System.currentTimeMillis()
)
