/*
 * Checks RoomStateManager's room state after entering from an open-room response with four empty
 * seats and the viewer role. Each test changes seats, locks, video, mute or ban through the update
 * methods and reads the result back from coreState, the response's mic list or
 * checkSpeakPermission. The seat helper builds a MicInfo whose userId is the IM id without its im_
 * prefix, and whose person sound is on only when someone sits there.
 */
package com.dratera.biubiuclubchat.manager.room

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.data.response.stream.RoomInfo
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.manager.RoomRole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The room state the room's jobs rest on: entering, mic seats, mute rules and leaving. */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class RoomStateManagerTest {
    private val manager = RoomStateManager(VideoViewManager())

    private fun seat(position: Int, imUserId: String = "", micOpen: Boolean = true) = MicInfo(
        position = position,
        micOpenSound = micOpen,
        personOpenSound = imUserId.isNotEmpty(),
        userInfo = MicUserInfo(userId = imUserId.removePrefix("im_"), imUserId = imUserId),
    )

    @Before
    fun enterRoom() {
        val response = StreamOpenResponse(
            roomId = "r1", userId = "me", imUserId = "im_me", liveId = "live1", imGroupId = "g1",
            roomInfo = RoomInfo(roomId = "r1", roomUserId = "host", micList = List(4) { seat(it) }),
        )
        // Entering sets the response together with its room and group ids; the role is set
        // afterwards, so myMicState starts as VIEWER.
        manager.updateSelfMicAndState(response)
        manager.updateParticipantRole(RoomRole.VIEWER)
    }

    @Test
    fun takingLeavingAndDisablingASeatMovesTheOwnMicState() {
        assertTrue(manager.isInRoom)
        assertEquals("g1", manager.getGroupId())
        assertEquals(MemberRole.VIEWER, manager.coreState.value.myMicState)

        // im_me is the own IM id from the response, so a seat holding it becomes selfMic, and the
        // state moves from VIEWER to NORMAL.
        manager.updateMicList(seat(2, "im_me"))
        assertEquals(2, manager.coreState.value.selfMic?.position)
        assertEquals(MemberRole.NORMAL, manager.coreState.value.myMicState)

        manager.updateMyMicState(MemberRole.MUTED)
        // Starting from MUTED, the mic being turned off on the own seat is expected to end as
        // DISABLED.
        manager.updatePersonSoundStatus(2, "im_me", personOpenSound = false, micOpenSound = false)
        assertEquals(MemberRole.DISABLED, manager.coreState.value.myMicState)

        // Clearing empties the seat in the response's mic list as well, not only selfMic.
        manager.clearMicSeat("im_me")
        assertNull(manager.coreState.value.selfMic)
        assertEquals(MemberRole.VIEWER, manager.coreState.value.myMicState)
        assertEquals("", manager.response!!.roomInfo.micList[2].userInfo.imUserId)
    }

    @Test
    fun aTemplateWithFewerSeatsTakesTheUserOffARemovedSeat() {
        manager.updateMicList(seat(3, "im_me"))
        // Only the seat count changes here; with micNum 2 the list keeps seats 0 and 1, so the
        // user on seat 3 loses their seat and goes back to VIEWER.
        manager.updateRoomTemplate(null, micNum = 2, micList = null)
        assertEquals(2, manager.response!!.roomInfo.micList.size)
        assertNull(manager.coreState.value.selfMic)
        assertEquals(MemberRole.VIEWER, manager.coreState.value.myMicState)
    }

    @Test
    fun lockRemarkAndVideoStayOnTheirSeat() {
        manager.updateMicLockStatus(1, 1)
        // Another seat changing must leave seat 1's lock status of 1 as it is.
        manager.updateMicList(seat(3, "im_other"))
        manager.addVideoUser("im_other")
        val mics = manager.response!!.roomInfo.micList
        assertEquals(1, mics[1].status)
        assertTrue(mics[3].isVideoEnabled)
        assertFalse(mics[0].isVideoEnabled)
        // A later server update of the seat keeps the video the RTC reported.
        manager.updateMicList(seat(3, "im_other"))
        assertTrue(manager.response!!.roomInfo.micList[3].isVideoEnabled)
    }

    @Test
    fun publicChatIsRefusedWhileMutedAndAllowedForAdminsInAllMute() {
        assertTrue(manager.checkSpeakPermission().first)
        manager.updateMuteAllStatus(true)
        assertFalse(manager.checkSpeakPermission().first)
        manager.updateUserAdminStatus(true)
        assertTrue(manager.checkSpeakPermission().first)

        // The ban end is one second in the past, yet speaking stays refused until
        // tickBanSpeakExpire sees that the ban has run out.
        manager.updateBanSpeakStatus(1, System.currentTimeMillis() / 1000 - 1)
        assertFalse(manager.checkSpeakPermission().first)
        manager.tickBanSpeakExpire()
        assertTrue(manager.checkSpeakPermission().first)
    }

    @Test
    fun leavingTheRoomClearsEverything() {
        manager.setMinimized(true)
        // Minimized and an apply count are set so that the exit has something to clear.
        manager.incrementApplyCount(2)
        manager.onExitRoom()
        assertFalse(manager.isInRoom)
        assertNull(manager.getGroupId())
        assertFalse(manager.coreState.value.isMinimized)
        assertEquals(0, manager.micApplyCount)
    }
}
