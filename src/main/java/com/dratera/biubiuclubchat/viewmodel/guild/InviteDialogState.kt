package com.dratera.biubiuclubchat.viewmodel.guild

/**
 * 邀请弹窗状态
 */
data class InviteDialogState(
    val show: Boolean = false,
    val target: InviteTarget = InviteTarget.Anchor,
    val keywords: String = ""
)
