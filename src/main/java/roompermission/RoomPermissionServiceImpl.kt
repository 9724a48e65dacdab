/*
 * Decides what the mic-seat menu allows from the viewer's staff role and the seat holder's master
 * or admin flags, holding no state of its own. isActivePosition is the shared gate: the viewer
 * must be in the RTC room and be master or admin. canModerate adds a strict role comparison
 * against the seat holder.
 */
package roompermission

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.viewmodel.room.RoomRole
import javax.inject.Inject
import javax.inject.Singleton
import noble.PermissionRequest2
import noble.PermissionService
import noble.RoomPermissionContext

/**
 * Room permissions by staff role: the master and admins manage other users' seats, and act only on
 * users of a lower role (NORMAL < ADMIN < MASTER).
 */
@Singleton
class RoomPermissionServiceImpl @Inject constructor() : PermissionService {

    override fun isActivePosition(perm: PermissionRequest2, position: Int): Boolean =
        perm.viewerRoomRole.isInRoom && perm.viewerGlobalRole.isMasterOrAdmin()

    override fun canModerate(
        perm: PermissionRequest2,
        micInfo: MicInfo,
        position: Int,
        roomCtx: RoomPermissionContext
    ): Boolean {
        // isMaster is tested before isAdmin, so a user carrying both flags counts as MASTER.
        val targetRole = when {
            micInfo.userInfo.isMaster -> RoomRole.MASTER
            micInfo.userInfo.isAdmin -> RoomRole.ADMIN
            else -> RoomRole.NORMAL
        }
        // The comparison uses RoomRole's declaration order. For example, an ADMIN viewer passes on
        // a NORMAL user's seat, but fails on another admin's seat, because equal ordinals are not
        // greater.
        return isActivePosition(perm, position) && perm.viewerGlobalRole.ordinal > targetRole.ordinal
    }

    /**
     * The result is true when the seat's video is on or roomCtx.isNewHomepage is set; the viewer's
     * role is not consulted.
     */
    override fun canToggleVideoSetting(
        perm: PermissionRequest2,
        micInfo: MicInfo,
        roomCtx: RoomPermissionContext
    ): Boolean = micInfo.isVideoEnabled || roomCtx.isNewHomepage

    /**
     * Any master or admin passes, whatever the seat.
     */
    override fun canSwitchComposite(
        perm: PermissionRequest2,
        micInfo: MicInfo,
        roomCtx: RoomPermissionContext
    ): Boolean = perm.viewerGlobalRole.isMasterOrAdmin()
}
