package noble

import com.dratera.biubiuclubchat.data.response.stream.MicInfo

/**
 * Room permission checks behind the mic-seat menu: what the viewer described by a
 * [PermissionRequest2] may do to a seat in the room described by a [RoomPermissionContext].
 */
interface PermissionService {

    /** Whether the viewer manages the seat at [position] of another user. */
    fun isActivePosition(perm: PermissionRequest2, position: Int): Boolean

    /** Whether the viewer may act on the user sitting on [micInfo]. */
    fun canModerate(perm: PermissionRequest2, micInfo: MicInfo, position: Int, roomCtx: RoomPermissionContext): Boolean

    /** Whether the viewer gets the video tools (beauty) on their own seat. */
    fun canToggleVideoSetting(perm: PermissionRequest2, micInfo: MicInfo, roomCtx: RoomPermissionContext): Boolean

    /** Whether the viewer may switch the mic of their own seat. */
    fun canSwitchComposite(perm: PermissionRequest2, micInfo: MicInfo, roomCtx: RoomPermissionContext): Boolean
}
