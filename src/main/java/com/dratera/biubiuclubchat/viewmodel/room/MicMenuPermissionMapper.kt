/*
 * Decides which mic-seat menu actions to show, and which mute and camera flags to display, for the
 * seat the viewer opened. resolvePermission turns the room state and current user into a
 * PermissionRequest2 and a RoomPermissionContext, then takes one of three paths: the viewer's own
 * seat goes to the owner builder, a seat that PermissionService reports as active goes to the
 * active builder, and any other seat gets the basic menu. PermissionService is the only
 * collaborator, and the mapper keeps no state between calls.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.manager.room.RoomState
import noble.PermissionRequest2
import noble.PermissionService
import noble.RoomPermissionContext
import javax.inject.Inject

// 权限映射器
class MicMenuPermissionMapper @Inject constructor(
    private val permissionService: PermissionService
) {

    /**
     * Used for other users' seats that are not active: only gift and follow are switched on, the
     * flags mirror the seat, and every other action keeps MicMenuPermission's default.
     */
    private fun buildBasicPermission(
        micInfo: MicInfo,
        roomCtx: RoomPermissionContext
    ) : MicMenuPermission{
        return MicMenuPermission(
            showGift = true,
            showFollow = true,
            isFollowed = micInfo.userInfo.isFollow == 1,
            isPersonMuted = !micInfo.personOpenSound,
            isMicMuted = !micInfo.micOpenSound,
            isCameraOn = micInfo.isVideoEnabled
        )
    }

    /**
     * Kick and mic-mute toggles are set unconditionally here; only the camera entries depend on
     * PermissionService.
     */
    private fun buildActivePermission(perm: PermissionRequest2,
                                      micInfo: MicInfo,
                                      position: Int,
                                      roomCtx: RoomPermissionContext) : MicMenuPermission{
        val isCameraOpen = micInfo.isVideoEnabled
        // canModerate is split by camera state below: camera on grants closing the camera, camera
        // off grants asking for it, never both.
        val canModerate = permissionService.canModerate(perm, micInfo, position, roomCtx)

        // 视频权限划分，开视频，关视频
        return MicMenuPermission(
            showKick = true,
            showToggleMicMute = true,
            showCloseCamera = canModerate && isCameraOpen,
            showRequestCamera = canModerate && !isCameraOpen,
            showGift = true,
            showFollow = true,
            isFollowed = micInfo.userInfo.isFollow == 1,
            isPersonMuted = !micInfo.personOpenSound,
            isMicMuted = !micInfo.micOpenSound,
            isCameraOn = isCameraOpen
        )
    }

    private fun buildOwnerPermission(perm: PermissionRequest2,
                                     micInfo: MicInfo,
                                     roomCtx: RoomPermissionContext,
                                     isBroadcast: Boolean): MicMenuPermission{

        // Named for PK mode but is just the inverse of isBroadcast, so in broadcast the mic-mute
        // toggle is hidden without asking the service.
        val isPkMode = !isBroadcast

        // 直播模式要 排除主持ui
        val isLiveModeAndHost = roomCtx.room.cateInfo.attr.lowercase() == "live" && micInfo.position == 0
        // The live check lowercases attr, so "LIVE" also matches, and it reads the seat's own
        // micInfo.position, not a passed index. Seat 0 in such a room hides camera-mode and flip;
        // broadcast also hides flip.
        val canSelfDown = !isBroadcast && !isLiveModeAndHost
        // The viewer's own seat never offers a gift.
        return MicMenuPermission(
            isSelf = true,
            showTogglePersonMute = true,
            showLeaveMic = true,
            showToggleCameraMode = !isLiveModeAndHost,
            showFlipCamera = if (canSelfDown) permissionService.canToggleVideoSetting(perm, micInfo, roomCtx) else false,
            showToggleMicMute = if (isPkMode) permissionService.canSwitchComposite(perm, micInfo, roomCtx) else false,
            showGift = false,

            isPersonMuted = !micInfo.personOpenSound,
            isMicMuted = !micInfo.micOpenSound,

            isCameraOn = micInfo.isVideoEnabled
        )
    }


    fun resolvePermission(
        state: RoomState,
        micInfo: MicInfo,
        position: Int,
        currentUserId: String?,
        isBroadcast: Boolean
    ): MicMenuPermission {
        // Without a stream response no roles or room are known, so an all-default permission is
        // returned.
        val streamOpenResponse = state.response ?: return MicMenuPermission()
        val userRole =
            when {
                // Master is checked first, so a user with both flags set gets MASTER.
                streamOpenResponse.roomInfo.userInfo.isMaster -> { RoomRole.MASTER }
                streamOpenResponse.roomInfo.userInfo.isAdmin-> { RoomRole.ADMIN }
                else -> { RoomRole.NORMAL }
            }
        val viewerContext = PermissionRequest2(
            viewerId = currentUserId?:"",
            viewerRoomRole = state.participantRole,
            viewerGlobalRole = userRole
        )

        val roomPermissionContext = RoomPermissionContext(
            room = streamOpenResponse.roomInfo,
            chatSetting = streamOpenResponse.roomInfo.chatSetting,
            isNewHomepage = state.isLocalVideoOpen
        )

        val isSelf = micInfo.userInfo.userId == currentUserId
        if (isSelf) { return buildOwnerPermission(viewerContext, micInfo, roomPermissionContext, isBroadcast) }

        // 别人的位置判断权限
        val isActivePosition = permissionService.isActivePosition(viewerContext, position)
        return if (isActivePosition) buildActivePermission(viewerContext, micInfo,position,roomPermissionContext)
        else buildBasicPermission(micInfo, roomPermissionContext)
    }
}
