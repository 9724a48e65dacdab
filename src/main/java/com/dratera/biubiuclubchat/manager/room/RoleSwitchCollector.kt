/*
 * Passes each RTC role-switch callback event's code and message to
 * RoleSwitchManager.handleSwitchRoleCallback, which wakes the waiting switch callers.
 */
package com.dratera.biubiuclubchat.manager.room

import app.rtc.RtcCallbackEvent
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** 角色切换回调收集器 */
internal class RoleSwitchCollector(private val manager: RoleSwitchManager) : FlowCollector<RtcCallbackEvent> {
    override suspend fun emit(value: RtcCallbackEvent) {
        Timber.d("[Room] RTC callback received（收到 RTC 回调）: code=${value.code}, msg=${value.message}")
        manager.handleSwitchRoleCallback(value.code, value.message)
    }
}
