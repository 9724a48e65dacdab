package com.dratera.biubiuclubchat.data.model

/**
 * 红包领取记录
 */
data class RedPacketClaimRecord(
    val redPacketId: String = "",
    val userId: String = "",
    val avatarUrl: String,
    val nickname: String,
    val claimAmount: String,
    /**
     * 是否是手气最佳
     */
    val isMvp: Boolean = false
) {
    // 任一 ID 为空白时退回到基于对象身份的 key
    val listItemKey: String
        get() = "${redPacketId}_$userId"
            .takeUnless { redPacketId.isBlank() || userId.isBlank() }
            ?: "claim_${System.identityHashCode(this)}"
}
