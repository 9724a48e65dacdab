/*
 * Drives the whole app from launch through AppStart: signs in against BackendServer, lets other
 * users write through V2TIMStandInServer, then works the MESSAGE tab, private chats, notices,
 * contacts, voice and image sending, and sharing from a web page. Every test begins with
 * messageTab, whose write lambda runs after both users exist but before the tab is opened. Checks
 * poll through AppStart's await helpers, and each screen a tap opens is taken up with
 * followStartedActivity. FileWritingMediaRecorder gives the recording test a recorder whose output
 * file is not empty.
 */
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
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import backend.BackendServer
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.tencent.imsdk.v2.V2TIMStandInServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowMediaRecorder

/** Messages and IM from the program's start: a signed-in user on the MESSAGE tab, other users writing over IM. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageJobsTest {
    @get:Rule
    val start = AppStart()

    /**
     * Set by messageTab; me is taken from the backend's users after signIn, nora is added right
     * after.
     */
    private lateinit var me: BackendServer.User
    private lateinit var nora: BackendServer.User

    /** Signs in, lets others [write] (Nora, or the robot accounts of the notices), opens the MESSAGE tab. */
    private fun messageTab(write: () -> Unit) {
        // Reset before launch so IM messages from earlier tests don't reach this run.
        V2TIMStandInServer.reset()
        start.launch()
        start.signIn()
        // Taken as the first entry of users, which relies on the signed-in user being the only one
        // at this point, since Nora is added only afterwards.
        me = start.backend.users.values.first()
        nora = start.backend.addUser("20002", "pw", "Nora")
        write()
        start.awaitNode(hasContentDescription("MESSAGE")).performClick()
    }

    /**
     * Checks the screen once without waiting, so it is used where the text must be absent.
     */
    private fun seen(text: String) = start.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Sent as Nora to my IM user ID, as a message from her own device would arrive.
     */
    private fun fromNora(text: String) = V2TIMStandInServer.sendC2CTextMessage(nora.imUserId, me.imUserId, text)

    private fun follow(user: BackendServer.User, followed: BackendServer.User) {
        // Adds followed to user's follow set, creating a concurrent set the first time; two users
        // following each other make a friend in the tests below.
        start.backend.profile.follows.getOrPut(user.id) { java.util.concurrent.ConcurrentHashMap.newKeySet() } += followed.id
    }

    /**
     * Taps the first node with that text and returns the activity the tap started, so callers can
     * reach it through onActivity.
     */
    private fun open(rowText: String): ActivityScenario<*> =
        start.awaitText(rowText).performClick().let { start.followStartedActivity() }

    @Test
    fun aMessageShowsInTheConversationListWithItsUnreadCountAndTheTabBadge() {
        messageTab { fromNora("hello there"); fromNora("are you in?") }
        // A single row must hold the name, the last message and 2 for the two unread messages.
        start.awaitNode(hasText("Nora") and hasText("are you in?") and hasText("2"))
        // The tab badge shows the same unread total.
        start.awaitNode(hasContentDescription("MESSAGE") and hasText("2"))
    }

    @Test
    fun aPrivateChatShowsHistorySendsTextAndReceivesTheReply() {
        messageTab { fromNora("hello there") }
        open("Nora")
        start.awaitText("hello there")
        start.awaitNode(hasSetTextAction()).performTextInput("hi Nora")
        // The send control is found as a clickable sibling of the text field.
        start.awaitNode(hasClickAction() and hasAnySibling(hasSetTextAction()), -1).performClick()
        // The text must reach the server's C2C store before the screen is checked.
        start.await { V2TIMStandInServer.c2cMessages(nora.imUserId, me.imUserId).any { it.textElem?.text == "hi Nora" } }
        // Excluding the text field makes the match the sent bubble and not text left in the input.
        start.awaitNode(hasText("hi Nora") and !hasSetTextAction())
        fromNora("see you at eight")
        start.awaitText("see you at eight")
    }

    @Test
    fun anOlderPageLoadedAtTheTopShowsNoNewMessageButton() {
        messageTab { repeat(25) { fromNora("note ${it + 1}") } }
        open("Nora")
        // the first page holds 20; scrolled to its top, the chat loads the 5 older ones
        val list = start.awaitNode(hasScrollToIndexAction())
        // Scrolling fails until the items exist, so each step retries; index 24 only exists once
        // the older 5 have been loaded above.
        start.await { runCatching { list.performScrollToIndex(19) }.isSuccess }
        start.await { runCatching { list.performScrollToIndex(24) }.isSuccess }
        // Loading the older page must not raise the new-message prompt.
        check(!seen("Im new message"))
    }

    @Test
    fun anOfficialMessageOpensTheOfficialMessagesPage() {
        // A system message from the given robot account, with a title and a body; the conversation
        // row shows the title.
        messageTab { start.backend.messages.addSystemMessage(me, "@RBT#005", "Welcome aboard", "Your first week starts now") }
        open("Welcome aboard")
        // The body is only shown on the opened page.
        start.awaitText("Your first week starts now")
    }

    private fun aNoticeOpensItsPage(robot: String, notice: String, title: String) {
        messageTab { V2TIMStandInServer.sendC2CTextMessage(robot, me.imUserId, notice) }
        // the conversation bears the notice account's name, the page's title
        start.awaitNode(hasText(title) and hasText(notice))
        open(notice)
        // The title must now sit on a node without the notice text, the page's header and not the
        // conversation row.
        start.awaitNode(hasText(title) and !hasText(notice))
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
            // Carol's visit is stamped now, so the visitors tab should show the current time.
            start.backend.addUser("20004", "pw", "Carol").also { start.backend.contacts.addVisit(it.id, me.id, System.currentTimeMillis()) }
        }
        start.awaitNode(hasContentDescription("Contact address book")).performClick()
        start.followStartedActivity()
        start.awaitText("Nora")
        check(!seen("Bob"))
        start.awaitText("Fans", index = 0).performClick()
        start.awaitText("Bob")
        start.awaitText("Contact visitors").performClick()
        start.awaitText("Carol")
        // the visit's time, in the app's zone: just now
        val time = Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
        // Texts containing "20" take in any timestamp of the current century; the first one that
        // is a whole yyyy-MM-dd HH:mm:ss value is the visit time.
        val shown = start.compose.onAllNodes(hasText("20", substring = true)).fetchSemanticsNodes()
            .flatMap { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text] }.map { it.text }.first { time.matches(it) }
        val visited = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
            .apply { timeZone = com.dratera.biubiuclubchat.utils.DateUtils.APP_TIME_ZONE }.parse(shown)!!.time
        // Parsed in the app's zone, the shown time must lie within a minute of now; a time shown
        // in another zone would be hours off.
        check(Math.abs(System.currentTimeMillis() - visited) < 60_000) { shown }
    }

    @Test
    fun anOfflineFriendShowsWhenSheWasLastOnline() {
        messageTab {
            follow(me, nora)
            follow(nora, me)
            // Her logout is sent as her own request, so the backend's last sight of her is this
            // moment.
            start.post(nora, "auth/logout", "") // her app's last request: she signs out
        }
        start.awaitNode(hasContentDescription("Contact address book")).performClick()
        start.followStartedActivity()
        // The friend row shows Nora as last online just now.
        start.awaitNode(hasText("Nora") and hasText("Time just now"))
    }

    @Test
    @Config(shadows = [FileWritingMediaRecorder::class])
    fun aVoiceMessageHeldAndReleasedReachesThePeer() {
        messageTab { fromNora("hello there") }
        open("Nora")
        // Granted up front so hold-to-talk records with no permission prompt.
        shadowOf(start.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The first clickable sibling of the text field switches the input to voice.
        start.awaitNode(hasClickAction() and hasAnySibling(hasSetTextAction()), 0).performClick()
        start.awaitText("Hold to talk").performTouchInput { down(center) }
        // Held for 1.5 seconds so the recording has a length to show.
        Thread.sleep(1_500) // the recorder's clock runs on its own thread
        start.awaitText("Voice release to send").performTouchInput { up() }
        val voice = start.awaitValue { V2TIMStandInServer.c2cMessages(nora.imUserId, me.imUserId).firstNotNullOfOrNull { it.soundElem } }
        // The bubble shows the duration the server stored, followed by two apostrophes.
        start.awaitText("${voice!!.duration}''")
    }

    @Test
    fun anImagePickedFromTheAlbumReachesThePeer() {
        messageTab { fromNora("hello there") }
        val chat = open("Nora")
        val photo = java.io.File(start.app.filesDir, "photo.png").apply {
            // A small 40 x 30 PNG saved to app storage to be handed back as the picked photo.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The second clickable sibling of the text field opens the attachment choices.
        start.awaitNode(hasClickAction() and hasAnySibling(hasSetTextAction()), 1).performClick()
        start.awaitText("Album").performClick()
        // the system's picker answers with the photo
        chat.onActivity {
            // The album tap must have started a GET_CONTENT request for a result; answering it
            // with the file's URI plays the user's pick.
            val picker = shadowOf(it).nextStartedActivityForResult.intent
            check(picker.action == Intent.ACTION_GET_CONTENT)
            shadowOf(it).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        // The image must reach the server before the Image bubble is looked for.
        start.await { V2TIMStandInServer.c2cMessages(nora.imUserId, me.imUserId).any { it.imageElem != null } }
        start.awaitNode(hasContentDescription("Image"))
    }

    @Test
    fun aLongThinPhotoKeepsItsBubbleSixtyDpHigh() {
        messageTab { fromNora("hello there") }
        val chat = open("Nora")
        val strip = java.io.File(start.app.filesDir, "strip.png").apply {
            // A 400 x 20 strip, 20 times wider than it is tall.
            outputStream().use { Bitmap.createBitmap(400, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        start.awaitNode(hasClickAction() and hasAnySibling(hasSetTextAction()), 1).performClick()
        start.awaitText("Album").performClick()
        chat.onActivity { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(strip))) }
        start.await { V2TIMStandInServer.c2cMessages(nora.imUserId, me.imUserId).any { it.imageElem != null } }
        // opened again, the chat reads the photo's size (400 x 20) from its history: 200dp wide, held at the 60dp least height
        Espresso.pressBack()
        open("Nora")
        val bubble = start.awaitNode(hasContentDescription("Image")).fetchSemanticsNode()
        // Height in dp is pixel height over density; 400 x 20 scaled to 200dp wide would be 10dp
        // high, so 60 (within 1dp) shows the least height is applied.
        assertEquals(60f, bubble.size.height / bubble.layoutInfo.density.density, 1f)
    }

    @Test
    fun aWebPageSharesToAFriendPickedInTheContactPicker() {
        // Added before messageTab launches the app, so the home discover list already holds this
        // activity.
        start.backend.homeDiscover.activities += mapOf("id" to "a1", "title" to "Lantern festival", "img" to "",
            "jump_method" to "inner", "p_frame" to 0, "heat_num" to 1, "open_time" to 0, "expire_time" to 0,
            "jump_url" to "https://events.example/lantern", "expand" to null)
        messageTab {
            follow(me, nora)
            follow(nora, me)
        }
        start.awaitNode(hasContentDescription("HOME")).performClick()
        // The first on-screen node reading Activity opens the activities list.
        start.awaitNode(hasText("Activity") and start.onScreen, 0).performClick()
        start.followStartedActivity()
        start.awaitText("Lantern festival").performClick()
        // the page asks its bridge to share (as its script would), offering friends
        lateinit var page: WebView
        start.followStartedActivity().onActivity {
            // The WebView is found by searching the window's view tree, since the activity exposes
            // it no other way here.
            page = it.window.decorView.webView()!!
            (shadowOf(page).getJavascriptInterface("SeeMe") as WebViewBridge)
                .share("""{"title":"Lantern festival","link":"https://events.example/lantern","share_friends":1}""")
        }
        start.awaitNode(hasContentDescription("Friends")).performClick()
        start.awaitText("Nora").performClick()
        start.awaitText("Confirm").performClick()
        // the page hears whom the user picked
        start.await { shadowOf(page).lastEvaluatedJavascript.orEmpty().startsWith("confirmSelectedContact([\"${nora.imUserId}\"]") }
    }
}

/**
 * Returns this view if it is a WebView, otherwise the first one found searching children
 * depth-first, or null if there is none.
 */
private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

/** Robolectric's MediaRecorder, writing its output file as a device's recorder does on start. */
@Implements(MediaRecorder::class)
class FileWritingMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun start() {
        super.start()
        // 64 bytes written after the base start, so code that reads or sends the recording finds a
        // file with content.
        java.io.File(outputPath).writeBytes(ByteArray(64))
    }
}
