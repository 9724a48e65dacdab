package noble

import com.dratera.biubiuclubchat.viewmodel.room.RoomRole
import com.dratera.biubiuclubchat.manager.RoomRole as ParticipantRole

/**
 * The viewer a permission is asked for: their user id, their role in the RTC room and their role
 * in the room's staff (master, admin or normal).
 */
data class PermissionRequest2(
    val viewerId: String,
    val viewerRoomRole: ParticipantRole,
    val viewerGlobalRole: RoomRole
)
