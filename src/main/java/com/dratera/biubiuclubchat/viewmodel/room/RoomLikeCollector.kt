/*
 * Passes other users' room likes with a positive count to the remote like effect. Own likes and
 * zero or negative counts are only logged.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.storage.UserSessionStore
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 房间 (RoomViewModel2) 的 RoomLike 收集器
 */
internal class RoomLikeCollector(private val viewModel: RoomViewModel2) : FlowCollector<RoomEvent.RoomLike> {

    override suspend fun emit(data: RoomEvent.RoomLike) {
        handleRoomLike(data)
    }

    suspend fun handleRoomLike(data: RoomEvent.RoomLike) {
        // 排除自己发的点赞
        if (data.fromImUserId.isNotEmpty() && data.fromImUserId == UserSessionStore.imUserId) {
            Timber.d("[RoomLike] 排除自己发的点赞: count=${data.count}, from=${data.fromImUserId}")
            return
        }
        // For example, a count of 3 emits 3, while a count of 0 is only logged as invalid.
        if (data.count > 0) {
            // 只有收到有效点赞时才播放动画
            viewModel._remoteLikeEffect.tryEmit(data.count)
            Timber.d("TAG_ROOM_00 直播间收到点赞: count=${data.count}, from=${data.fromImUserId}")
        } else {
            Timber.d("TAG_ROOM_00 直播间收到无效点赞: from=${data.fromImUserId}")
        }
    }
}
