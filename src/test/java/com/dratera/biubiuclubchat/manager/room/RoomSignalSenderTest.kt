/*
 * Sends public chat texts through RoomSignalSender after joining a room's IM group, and checks the
 * events it posts on RoomEventBus. Setup resets V2TIMStandInServer, initializes the SDK, logs in
 * "me" through RoomGroupManager and requires that room_g1 is joined. The test collects bus events
 * on an unconfined coroutine, so each event is in the list as soon as it is emitted.
 */
package com.dratera.biubiuclubchat.manager.room

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMStandInServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Entering a room's IM group, then public chat: a text goes to the group as a local bubble, then confirmed or failed. */
@RunWith(AndroidJUnit4::class)
class RoomSignalSenderTest {
    private val im = ImChatManager()

    @Before
    fun enterRoomGroup() = runBlocking {
        V2TIMStandInServer.reset()
        V2TIMManager.getInstance().initSDK(ApplicationProvider.getApplicationContext(), 1, V2TIMSDKConfig())
        // The own profile is set so that the sending bubble can carry the nickname "Me".
        V2TIMStandInServer.setUserProfile("me", "Me", "")
        val groups = RoomGroupManager(im)
        groups.ensureLoggedIn("me", V2TIMStandInServer.issueUserSig("me"))
        assertTrue(groups.joinGroupWithRetry("room_g1"))
    }

    @Test
    fun publicChatShowsABubbleThenConfirmsOrFailsIt() = runBlocking {
        val bus = RoomEventBus()
        val events = mutableListOf<RoomEvent>()
        // With Unconfined, collecting starts inside launch itself, before the sends below, so no
        // early event is missed. toList never ends on its own, hence the cancel at the end.
        val collecting = launch(Dispatchers.Unconfined) { bus.events.toList(events) }
        val sender = RoomSignalSender(im, bus)

        var sentText: String? = null
        sender.sendGroupTextMessage("room_g1", "hello room", onSuccess = { sentText = it.textElem.text })
        var failure: Int? = null
        // A group that was never joined makes this send fail.
        sender.sendGroupTextMessage("no_such_group", "lost", onError = { code, _ -> failure = code })

        assertEquals("hello room", sentText)
        // Expected order: a sending bubble then a success for the first text, and a sending bubble
        // then a failure for the second. The local id pairs each outcome with its bubble.
        val bubble = events[0] as RoomEvent.GroupTextSending
        assertEquals("Me", bubble.sender.nickname)
        assertEquals(bubble.localId, (events[1] as RoomEvent.GroupTextSuccess).localId)
        val failed = events[3] as RoomEvent.GroupTextFailed
        assertEquals(failure, failed.errorCode)
        assertEquals((events[2] as RoomEvent.GroupTextSending).localId, failed.localId)
        collecting.cancel()
    }
}
