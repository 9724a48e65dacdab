package com.dratera.biubiuclubchat.ui.components.room

/**
 * 封装需要确认弹窗的操作信息
 */
data class ConfirmAction(
    /** 需要确认的操作项 */
    val item: ProfileCardAction,
    /** 可选时长，默认为 null */
    val duration: Int? = null
)
