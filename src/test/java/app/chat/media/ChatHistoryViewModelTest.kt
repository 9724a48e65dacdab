/*
 * Seeds V2TIMStandInServer with three C2C messages, two from the peer and one sent by the
 * logged-in user between them. It then runs the view model's initial load against a shared
 * PrivateChatUiState flow. The test checks that the messages come out oldest first, that no
 * further history is reported, and that the stored history is all marked read afterwards.
 */
package app.chat.media

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.chat.c2c.C2CChatDataSource
import app.privatechat.PrivateChatUiState
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMStandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Opening a private chat loads its history in time order and marks the peer's messages read. */
@RunWith(AndroidJUnit4::class)
class ChatHistoryViewModelTest {

    @Test
    fun initialLoadShowsHistoryOldestFirstAndMarksItRead() {
        // Reset clears messages from earlier tests, so the history holds only the three sent
        // below.
        V2TIMStandInServer.reset()
        V2TIMManager.getInstance().initSDK(ApplicationProvider.getApplicationContext(), 1, V2TIMSDKConfig())
        val manager = ImChatManager()
        manager.login("me", V2TIMStandInServer.issueUserSig("me"))
        V2TIMStandInServer.sendC2CTextMessage("peer", "me", "one")
        // Sent by me, so the expected order mixes both directions: one, two, three.
        manager.sendC2CTextMessage("peer", "two")
        V2TIMStandInServer.sendC2CTextMessage("peer", "me", "three")

        val uiState = MutableStateFlow(PrivateChatUiState())
        val dataSource = C2CChatDataSource(manager).apply { peerId = "peer" }
        // Dispatchers.Unconfined starts the load's coroutines on the calling thread, which is why
        // the state is read straight after loadInitialMessages with no waiting.
        ChatHistoryViewModel(dataSource, uiState, CoroutineScope(Dispatchers.Unconfined), ChatMessageStore(uiState))
            .loadInitialMessages()

        val texts = uiState.value.messages.map { (it.content as IMMessageContent.Text).text }
        assertEquals(listOf("one", "two", "three"), texts)
        // All three messages come back in the first load, so no older page is left.
        assertEquals(false, uiState.value.hasMoreHistory)
        var history = emptyList<V2TIMMessage>()
        // Reads back up to 20 stored messages from the newest (null last message) to check their
        // read flag on the server side.
        manager.getC2CHistoryMessageList("peer", 20, null, { history = it }, { _, _ -> })
        assertTrue(history.all { it.isRead })
    }
}
