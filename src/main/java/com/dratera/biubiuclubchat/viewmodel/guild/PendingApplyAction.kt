package com.dratera.biubiuclubchat.viewmodel.guild

/**
 * 待处理的申请操作
 */
data class PendingApplyAction(
    val applyId: String,           // 申请ID
    val userId: String,            // 用户ID
    val nickname: String?,         // 用户昵称
    val actionType: GuildActionType // 操作类型
)
