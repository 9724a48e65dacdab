/*
 * Builds conversation rows from V2TIMStandInServer through ImRepository and renders
 * ConversationListContent with them under the app theme. One test checks that a row shows the
 * peer's nickname, last text and unread count, and that tapping it passes the peer's user ID. The
 * other checks that onLaunched, the call for the next page, fires only once the last row scrolls
 * into view. The rule chain registers ComponentActivity with the package manager before the
 * compose rule launches it.
 */
package app.chat.message

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.theme.BiuTheme
import chat.ui.ConversationUiState
import chat.ui.MessageUiState
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.repository.ImRepository
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMStandInServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The conversation list shows each IM conversation's name, last message and unread count. */
@RunWith(AndroidJUnit4::class)
class ConversationListContentTest {
    /**
     * Not annotated as a rule itself: the chain below wraps it so the activity is registered
     * first.
     */
    val compose = createComposeRule()

    /** The compose rule starts a plain ComponentActivity, which the app's manifest doesn't list. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // This must run before the compose rule starts its activity, which is why it is the
            // outer rule.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun rowsShowPeerLastMessageAndUnreadAndOpenThePeer() {
        V2TIMStandInServer.reset()
        V2TIMManager.getInstance().initSDK(ApplicationProvider.getApplicationContext(), 1, V2TIMSDKConfig())
        val manager = ImChatManager()
        manager.login("me", V2TIMStandInServer.issueUserSig("me"))
        V2TIMStandInServer.setUserProfile("peer", "Peer Name", "")
        V2TIMStandInServer.sendC2CTextMessage("peer", "me", "first")
        V2TIMStandInServer.sendC2CTextMessage("peer", "me", "second")
        // First page: 20 conversations from index 0; runBlocking waits for the repository's
        // suspending call.
        val conversations = runBlocking { ImRepository(manager).getConversationList(0, 20) }.conversationList
        // isFinished true here, against false in the paging test where onLaunched is expected to
        // fire.
        val state = MessageUiState(displayConversations = conversations.map(::ConversationUiState), isFinished = true)

        var opened: String? = null
        compose.setContent {
            BiuTheme {
                ConversationListContent(state, onLaunched = {}, onConversationClick = { opened = it.userID }, onConversationIdClick = {})
            }
        }
        compose.onNodeWithText("second").assertExists()
        // The unread count for the two messages the peer sent.
        compose.onNodeWithText("2").assertExists()
        // The row is titled with the nickname set on the profile, and the click hands back the
        // conversation whose userID is the peer's.
        compose.onNodeWithText("Peer Name").performClick()
        assertEquals("peer", opened)
    }

    @Test
    fun theNextPageLoadsWhenTheLastRowComesIntoViewNotTheFirst() {
        V2TIMStandInServer.reset()
        V2TIMManager.getInstance().initSDK(ApplicationProvider.getApplicationContext(), 1, V2TIMSDKConfig())
        val manager = ImChatManager()
        manager.login("me", V2TIMStandInServer.issueUserSig("me"))
        // Twenty peers give twenty conversations, one full page, more than fit on screen, so the
        // last row starts out of view.
        repeat(20) { V2TIMStandInServer.sendC2CTextMessage("peer$it", "me", "hello $it") }
        val conversations = runBlocking { ImRepository(manager).getConversationList(0, 20) }.conversationList
        // isFinished false means more pages may exist, so reaching the end should ask for one.
        val state = MessageUiState(displayConversations = conversations.map(::ConversationUiState), isFinished = false)

        var loads = 0
        compose.setContent {
            BiuTheme {
                ConversationListContent(state, onLaunched = { loads++ }, onConversationClick = {}, onConversationIdClick = {})
            }
        }
        // Rows are on screen, yet no page has been asked for yet.
        compose.runOnIdle { assertEquals(0, loads) }
        // Scrolling to the last index must make exactly one call, not one per row passed.
        compose.onNode(hasScrollAction()).performScrollToIndex(conversations.lastIndex)
        compose.runOnIdle { assertEquals(1, loads) }
    }
}
