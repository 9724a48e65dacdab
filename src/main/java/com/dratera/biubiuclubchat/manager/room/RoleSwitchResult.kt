package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.manager.RoomRole

/**
 * 角色切换结果数据类。
 * 封装角色切换操作的完整结果（成功/失败/错误码/错误消息）。
 *
 * @property success 角色切换是否成功
 * @property targetRole 目标角色（失败时为 null）
 * @property errorCode 错误码（0=成功，负数=管理层错误码）
 * @property errorMessage 错误消息
 */
data class RoleSwitchResult(
    val success: Boolean,
    val targetRole: RoomRole?,
    val errorCode: Int = 0,
    val errorMessage: String? = null
)
