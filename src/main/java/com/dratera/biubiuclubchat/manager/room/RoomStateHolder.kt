package com.dratera.biubiuclubchat.manager.room

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 只读的状态读取门面
 *
 * 聚合 RoomStateMachine + RoomIdleManager + RoomStateManager 三类数据源，
 * 对外只暴露 StateFlow 和读取函数。
 */
@Singleton
class RoomStateHolder @Inject constructor(
    private val stateMachine: RoomStateMachine,
    private val rtcIdleManager: RoomIdleManager,
    private val stateManager: RoomStateManager
) {

    // ==================== 只读暴露 ====================

    /** 房间生命周期状态 */
    val roomState = stateMachine.state

    /** RTC 连接状态 */
    val connectionState = rtcIdleManager.connectionState

    /** 云控状态 */
    val cloudState = stateManager.cloudState

    // ==================== 只读计算 ====================

    /** 是否处于待机状态 */
    fun isIdle(): Boolean = rtcIdleManager.connectionState.value.isIdle

    /** 是否已开启后台待机模式 */
    fun isIdleEnabled(): Boolean = rtcIdleManager.isIdleEnabled

    /** RTC 是否处于活跃连接状态 */
    fun isRtcActive(): Boolean = rtcIdleManager.connectionState.value.isRtcActive
}
