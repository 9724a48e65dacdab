/*
 * Calls onRoomEnterSuccess for every positive online count, and ignores zero and negative counts.
 * Repeated positive emissions call it again each time.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * 房间 (RoomViewModel2) 的 OnlineCount 收集器
 */
internal class OnlineCountCollector(private val viewModel: RoomViewModel2) : FlowCollector<Long> {

    override suspend fun emit(count: Long) {
        onOnlineCountChanged(count)
    }

    suspend fun onOnlineCountChanged(count: Long) {
        // 在线人数 > 0 说明已进入房间
        if (count > 0L) {
            viewModel.onRoomEnterSuccess()
        }
    }
}
