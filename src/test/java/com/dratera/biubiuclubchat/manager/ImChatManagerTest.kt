/*
 * Exercises ImChatManager's one-to-one chat against V2TIMStandInServer. Each test starts from a
 * reset server, an initialized SDK and a logged-in user "me". The peer's reply is injected on the
 * server side, then read back through ImRepository's conversation list, the history call and the
 * unread counters.
 */
package com.dratera.biubiuclubchat.manager

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratera.biubiuclubchat.repository.ImRepository
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMStandInServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Private chat through the IM manager: login, send, a reply from the peer, history, unread counts. */
@RunWith(AndroidJUnit4::class)
class ImChatManagerTest {
    private val manager = ImChatManager()

    @Before
    fun login() {
        // Reset comes before init and login, so each test sees only its own messages and profiles.
        V2TIMStandInServer.reset()
        V2TIMManager.getInstance().initSDK(ApplicationProvider.getApplicationContext(), 1, V2TIMSDKConfig())
        // The peer's profile has to exist before the conversation is read, because showName is
        // expected to be "Peer".
        V2TIMStandInServer.setUserProfile("peer", "Peer", "")
        manager.login("me", V2TIMStandInServer.issueUserSig("me"))
    }

    @Test
    fun sendReceiveHistoryAndUnread() = runBlocking {
        var sent: V2TIMMessage? = null
        // The assertions read the callback results right after each call, so these tests rely on
        // the callbacks having run before the call returns.
        manager.sendC2CTextMessage("peer", "hi", onSuccess = { sent = it })
        V2TIMStandInServer.sendC2CTextMessage("peer", "me", "hello back")

        val page = ImRepository(manager).getConversationList(0, 20)
        // single(): the sent text and the reply belong to one conversation with peer, and only the
        // reply counts as unread.
        val conversation = page.conversationList.single()
        assertEquals("Peer", conversation.showName)
        assertEquals(1, conversation.unreadCount)
        assertEquals("hello back", conversation.lastMessage.textElem.text)

        var history = emptyList<V2TIMMessage>()
        manager.getC2CHistoryMessageList("peer", 20, null, { history = it }, { _, _ -> })
        // History comes newest first: the peer's reply, then the own message, whose msgID must
        // match the one reported on sending.
        assertEquals(listOf("hello back", "hi"), history.map { it.textElem.text })
        assertEquals(sent?.msgID, history[1].msgID)

        var total = -1L
        manager.cleanConversationUnreadMessageCount(conversation.conversationID)
        manager.getTotalUnreadMessageCount({ total = it }, { _, _ -> })
        assertEquals(0L, total)
    }

    @Test
    fun downloadingTheSoundOfAnUnknownMessageReportsAnError() {
        var code = 0
        manager.downloadSound("unknown", "uuid", onSuccess = {}, onError = { c, _ -> code = c })
        // -1 is the error code expected when no message has the given id.
        assertEquals(-1, code)
    }
}
