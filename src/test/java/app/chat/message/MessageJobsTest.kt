package app.chat.message

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import backend.BackendServer
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.tencent.imsdk.v2.V2TIMStandInServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P07 messages and IM from the program's start: a signed-in user on the MESSAGE tab, other users writing over IM. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageJobsTest {
    @get:Rule
    val start = AppStart()

    private lateinit var me: BackendServer.User
    private lateinit var nora: BackendServer.User

    /** Signs in, lets Nora write [text] (IM notices come from robot accounts the same way), opens the MESSAGE tab. */
    private fun messageTabWith(vararg fromAndText: Pair<String?, String>) {
        start.launch()
        start.signIn()
        me = start.backend.users.values.first()
        nora = start.backend.addUser("20002", "pw", "Nora")
        V2TIMStandInServer.setUserProfile(nora.imUserId, "Nora", "")
        fromAndText.forEach { (from, text) -> V2TIMStandInServer.sendC2CTextMessage(from ?: nora.imUserId, me.imUserId, text) }
        start.compose.onNodeWithContentDescription("MESSAGE").performClick()
        start.settle()
    }

    private fun open(rowText: String) {
        start.compose.onNodeWithText(rowText, substring = true).performClick()
        start.followStartedActivity()
    }

    @Test
    fun aMessageShowsInTheConversationListWithItsUnreadCountAndTheTabBadge() {
        messageTabWith(null to "hello there", null to "are you in?")
        start.compose.onNode(hasText("Nora") and hasText("are you in?") and hasText("2")).assertExists()
        start.compose.onNode(hasContentDescription("MESSAGE") and hasText("2")).assertExists()
    }

    @Test
    fun aPrivateChatShowsHistorySendsTextAndReceivesTheReply() {
        messageTabWith(null to "hello there")
        open("Nora")
        start.await { start.compose.onAllNodes(hasText("hello there")).fetchSemanticsNodes().isNotEmpty() }
        start.compose.onNode(hasSetTextAction()).performTextInput("hi Nora")
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction())).onLast().performClick()
        start.settle()
        start.compose.onNodeWithText("hi Nora").assertExists()
        V2TIMStandInServer.sendC2CTextMessage(nora.imUserId, me.imUserId, "see you at eight")
        start.await { start.compose.onAllNodes(hasText("see you at eight")).fetchSemanticsNodes().isNotEmpty() }
    }
}
