package app.chat.message

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import app.bridge.WebViewBridge
import android.media.MediaRecorder
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.tencent.imsdk.v2.V2TIMStandInServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowMediaRecorder

/** P07 messages and IM from the program's start: a signed-in user on the MESSAGE tab, other users writing over IM. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageJobsTest {
    @get:Rule
    val start = AppStart()

    private lateinit var me: BackendServer.User
    private lateinit var nora: BackendServer.User

    /** Signs in, lets others [write] (Nora, or the robot accounts of the notices), opens the MESSAGE tab. */
    private fun messageTab(write: () -> Unit) {
        V2TIMStandInServer.reset()
        start.launch()
        start.signIn()
        me = start.backend.users.values.first()
        nora = start.backend.addUser("20002", "pw", "Nora")
        V2TIMStandInServer.setUserProfile(nora.imUserId, "Nora", "")
        write()
        start.compose.onNodeWithContentDescription("MESSAGE").performClick()
        start.settle()
    }

    private fun seen(text: String) = start.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun fromNora(text: String) = V2TIMStandInServer.sendC2CTextMessage(nora.imUserId, me.imUserId, text)

    private fun follow(user: BackendServer.User, followed: BackendServer.User) {
        start.backend.profile.follows.getOrPut(user.id) { java.util.concurrent.ConcurrentHashMap.newKeySet() } += followed.id
    }

    private fun open(rowText: String): ActivityScenario<*> =
        start.compose.onNodeWithText(rowText).performClick().let { start.followStartedActivity() }

    @Test
    fun aMessageShowsInTheConversationListWithItsUnreadCountAndTheTabBadge() {
        messageTab { fromNora("hello there"); fromNora("are you in?") }
        start.compose.onNode(hasText("Nora") and hasText("are you in?") and hasText("2")).assertExists()
        start.compose.onNode(hasContentDescription("MESSAGE") and hasText("2")).assertExists()
    }

    @Test
    fun aPrivateChatShowsHistorySendsTextAndReceivesTheReply() {
        messageTab { fromNora("hello there") }
        open("Nora")
        start.await { start.compose.onAllNodes(hasText("hello there")).fetchSemanticsNodes().isNotEmpty() }
        start.compose.onNode(hasSetTextAction()).performTextInput("hi Nora")
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction())).onLast().performClick()
        start.await { V2TIMStandInServer.c2cMessages(nora.imUserId, me.imUserId).any { it.textElem?.text == "hi Nora" } }
        start.await { start.compose.onAllNodes(hasText("hi Nora") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        fromNora("see you at eight")
        start.await { start.compose.onAllNodes(hasText("see you at eight")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anOfficialMessageOpensTheOfficialMessagesPage() {
        messageTab { start.backend.messages.addSystemMessage(me, "@RBT#005", "Welcome aboard", "Your first week starts now") }
        open("Welcome aboard")
        start.await { start.compose.onAllNodes(hasText("Your first week starts now")).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun aNoticeOpensItsPage(robot: String, notice: String, title: String) {
        messageTab { V2TIMStandInServer.sendC2CTextMessage(robot, me.imUserId, notice) }
        // the conversation bears the notice account's name, the page's title
        start.compose.onNode(hasText(title) and hasText(notice)).assertExists()
        open(notice)
        start.compose.onNode(hasText(title) and !hasText(notice)).assertExists()
    }

    @Test
    fun anInteractiveNoticeOpensTheInteractiveMessagesPage() =
        aNoticeOpensItsPage("@RBT#002", "Nora mentioned you", "Message header interactive")

    @Test
    fun aLikesNoticeOpensTheLikesMessagesPage() = aNoticeOpensItsPage("@RBT#004", "Nora liked you", "Message header likes")

    @Test
    fun contactsListFriendsFansAndVisitors() {
        messageTab {
            val bob = start.backend.addUser("20003", "pw", "Bob")
            follow(me, nora)
            follow(nora, me)
            follow(bob, me)
            start.backend.addUser("20004", "pw", "Carol").also { start.backend.contacts.addVisit(it.id, me.id) }
        }
        start.compose.onNodeWithContentDescription("Contact address book").performClick()
        start.followStartedActivity()
        start.await { seen("Nora") }
        check(!seen("Bob"))
        start.compose.onAllNodesWithText("Fans").onFirst().performClick()
        start.await { seen("Bob") }
        start.compose.onNodeWithText("Contact visitors").performClick()
        start.await { seen("Carol") }
        // the visit's time, in the zone of the phone's other times: just now
        val time = Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
        val shown = start.compose.onAllNodes(hasText("20", substring = true)).fetchSemanticsNodes()
            .flatMap { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text] }.map { it.text }.first { time.matches(it) }
        val visited = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(shown)!!.time
        check(Math.abs(System.currentTimeMillis() - visited) < 60_000) { shown }
    }

    @Test
    @Config(shadows = [FileWritingMediaRecorder::class])
    fun aVoiceMessageHeldAndReleasedReachesThePeer() {
        messageTab { fromNora("hello there") }
        open("Nora")
        shadowOf(start.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction())).onFirst().performClick()
        start.compose.onNodeWithText("Hold to talk").performTouchInput { down(center) }
        Thread.sleep(1_500) // the recorder's clock runs on its own thread
        start.compose.onNodeWithText("Voice release to send").performTouchInput { up() }
        val voice = start.awaitValue { V2TIMStandInServer.c2cMessages(nora.imUserId, me.imUserId).firstNotNullOfOrNull { it.soundElem } }
        start.await { seen("${voice!!.duration}''") }
    }

    @Test
    fun anImagePickedFromTheAlbumReachesThePeer() {
        messageTab { fromNora("hello there") }
        val chat = open("Nora")
        val photo = java.io.File(start.app.filesDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction()))[1].performClick()
        start.compose.onNodeWithText("Album").performClick()
        // the system's picker answers with the photo
        chat.onActivity {
            val picker = shadowOf(it).nextStartedActivityForResult.intent
            check(picker.action == Intent.ACTION_GET_CONTENT)
            shadowOf(it).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        start.await { V2TIMStandInServer.c2cMessages(nora.imUserId, me.imUserId).any { it.imageElem != null } }
        start.compose.onNodeWithContentDescription("Image").assertExists()
    }

    @Test
    fun aWebPageSharesToAFriendPickedInTheContactPicker() {
        start.backend.homeDiscover.activities += mapOf("id" to "a1", "title" to "Lantern festival", "img" to "",
            "jump_method" to "inner", "p_frame" to 0, "heat_num" to 1, "open_time" to 0, "expire_time" to 0,
            "jump_url" to "https://events.example/lantern", "expand" to null)
        messageTab {
            follow(me, nora)
            follow(nora, me)
        }
        start.compose.onNodeWithContentDescription("HOME").performClick()
        start.settle()
        val cards = start.compose.onAllNodes(hasText("Activity"))
        cards[cards.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.width > 0f }].performClick()
        start.followStartedActivity()
        start.await { seen("Lantern festival") }
        start.compose.onNodeWithText("Lantern festival").performClick()
        // the page asks its bridge to share (as its script would), offering friends
        lateinit var page: WebView
        start.followStartedActivity().onActivity {
            page = it.window.decorView.webView()!!
            (shadowOf(page).getJavascriptInterface("SeeMe") as WebViewBridge)
                .share("""{"title":"Lantern festival","link":"https://events.example/lantern","share_friends":1}""")
        }
        start.settle()
        start.compose.onNodeWithContentDescription("Friends").performClick()
        start.await { seen("Nora") }
        start.compose.onNodeWithText("Nora").performClick()
        start.compose.onNodeWithText("Confirm").performClick()
        start.settle()
        // the page hears whom the user picked
        check(shadowOf(page).lastEvaluatedJavascript.startsWith("confirmSelectedContact([\"${nora.imUserId}\"]"))
    }
}

private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

/** Robolectric's MediaRecorder, writing its output file as a device's recorder does on start. */
@Implements(MediaRecorder::class)
class FileWritingMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun start() {
        super.start()
        java.io.File(outputPath).writeBytes(ByteArray(64))
    }
}
