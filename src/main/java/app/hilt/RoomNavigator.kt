package app.hilt

import android.content.Context
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.ui.activity.room.RoomActivity
import com.dratera.biubiuclubchat.ui.activity.room.RoomEntryActivity
import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * 直播间导航器
 *
 * 根据场景自动选择入场方式：
 * - 如果当前已在要进入的同一个 Room → 直接跳转 RoomActivity
 * - 否则 → 启动 RoomEntryActivity
 */
object RoomNavigator {

    /**
     * This entry point exposes only RoomEntryManager and is always resolved from the application
     * context.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RoomEntryPoint {
        fun getRoomRepository(): RoomEntryManager
    }

    private fun getEntryPoint(context: Context): RoomEntryPoint {
        return EntryPointAccessors.fromApplication(context.applicationContext, RoomEntryPoint::class.java)
    }

    /**
     * 按入场请求进入直播间
     *
     * 已在同一房间时直接打开 RoomActivity，否则交给 RoomEntryActivity 处理入场
     *
     * @param context 上下文（Activity）
     * @param request 入场请求
     */
    fun openRoomRequest(context: Context, request: StreamOpenSource) {
        val entryPoint = getEntryPoint(context)
        val repository = entryPoint.getRoomRepository()
        // This is null when no room is current. The final roomId check then sends every request to
        // RoomEntryActivity.
        val storedInfo = repository.currentRoomInfo
        request.toOpenRequest()

        // Check if we can jump directly (already in the room the request targets)
        val canJumpDirectly = when (request) {
            is StreamOpenSource.ByRoomIdSource -> {
                storedInfo?.roomId == request.roomId
            }

            is StreamOpenSource.ByTicketSource -> {
                // A ticket request jumps directly only when its room matches a current room id
                // that is not blank.
                storedInfo?.roomId == request.roomId && storedInfo?.roomId?.isNotBlank() == true
            }

            is StreamOpenSource.StartLiveSource -> {
                // The current room belongs to the current user
                val currentUserId = UserSessionStore.userId
                // Starting a live decides only by the current room's owner matching the signed-in
                // user.
                storedInfo?.roomUserId == currentUserId
            }
        }

        // The roomId null check also smart-casts storedInfo to non-null for the call below.
        if (canJumpDirectly && storedInfo?.roomId != null) {
            // Already in the same room, skip entry flow
            RoomActivity.start(context, storedInfo.roomId, true)
        } else {
            // Different room or need verification, launch entry activity
            RoomEntryActivity.start(context, request)
        }
    }

    /**
     * 按房间 ID 进入直播间（简化版本）
     *
     * @param context 上下文
     * @param roomId 房间 ID
     */
    fun openRoom(context: Context, roomId: String) {
        val request = StreamOpenSource.ByRoomIdSource(roomId = roomId)
        openRoomRequest(context, request)
    }
}
