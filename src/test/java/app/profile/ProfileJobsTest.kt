package app.profile

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import backend.BackendServer
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.ui.activity.bag.BagActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.WithdrawActivity
import java.time.LocalDate
import java.time.ZoneId
import androidx.test.core.app.ActivityScenario
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P08 jobs from the program's start: the profile tab, edit profile, medals and help, watch history, gift wall, user pages (anchor data: AnchorDataJobsTest). */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileJobsTest {
    @get:Rule
    val start = AppStart()

    /** Starts the app and logs in through its own screens; returns the backend's record of the user, on PROFILE. */
    private fun signIn(): BackendServer.User {
        start.launch()
        start.signIn()
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        start.settle()
        return start.backend.users.getValue(UserSessionStore.userId)
    }

    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    private fun seen(text: String) = start.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun profileTabShowsMyData() {
        val me = signIn()
        start.compose.onNodeWithText("Tester").assertExists()
        start.compose.onNodeWithText("ID: ${me.userCode}").assertExists()
    }

    /** Taps [entry] on the tab; returns the intent the app starts. */
    private fun opens(entry: String): Intent {
        start.compose.onNodeWithText(entry).performScrollTo().performClick()
        return start.awaitValue { shadowOf(start.app).nextStartedActivity }!!
    }

    @Test
    fun profileTabOpensEachEntry() {
        val manager = start.backend.addUser("20002", null, "Manager")
        start.backend.profile.bdm = manager // the official service: my business manager
        signIn()
        start.await { seen("Wallet withdraw") }
        mapOf("Contact address book" to "FRIENDS", "Following" to "FOLLOWING", "Fans" to "FANS", "Visitors" to "VISITORS")
            .forEach { (entry, tab) -> assertEquals(tab, opens(entry).getStringExtra("tab")) }
        assertEquals(BagActivity::class.java.name, opens("Bag title").component?.className)
        assertEquals(WithdrawActivity::class.java.name, opens("Wallet withdraw").component?.className)
        assertEquals("Create guild", opens("Create guild").getStringExtra("title")) // the server's H5 pages
        assertEquals("Level", opens("Level title").getStringExtra("title"))
        assertEquals(manager.id, opens("Official service").getStringExtra("userId")) // a private chat with him
    }

    @Test
    fun editProfileFromTheTab() {
        val me = signIn()
        start.compose.onNodeWithText("Edit profile").performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Nickname", substring = true).performClick()
        start.settle()
        val confirm = start.compose.onAllNodes(hasAnyAncestor(isDialog()) and button)[1]
        // an empty nickname can't be confirmed
        start.compose.onNode(hasSetTextAction()).performTextReplacement("")
        confirm.assertIsNotEnabled()
        start.compose.onNode(hasSetTextAction()).performTextReplacement("Neo")
        confirm.performClick()
        start.settle()
        start.compose.onAllNodes(button).onLast().performClick() // save, at the top bar's end
        start.await { me.nickname == "Neo" }
    }

    @Test
    fun avatarIsUploaded() {
        val me = signIn()
        start.compose.onNodeWithText("Edit profile").performClick()
        val page = start.followStartedActivity()
        start.compose.onNodeWithText("Avatar").performClick()
        start.settle()
        start.compose.onNodeWithText("Album").performClick()
        start.pickImage(page, "photo.png")
        start.compose.onAllNodes(button).onLast().performClick() // save
        start.await { start.backend.uploads.objects.keys.singleOrNull()?.let { it in me.avatarUrl } == true }
    }

    /** My page (from the tab) -> the Edit of its [index]th section, titled [title]. */
    private fun editSection(title: String, index: Int) {
        start.compose.onNodeWithText("Tester").performClick()
        start.followStartedActivity()
        start.await { seen(title) }
        start.compose.onAllNodesWithText("Edit")[index].performClick()
    }

    @Test
    fun lifePhotoIsUploadedAndSaved() {
        val me = signIn()
        editSection("My life", 1)
        val page = start.followStartedActivity()
        start.compose.onAllNodesWithText("Life add image")[2].performClick() // pet
        start.settle()
        start.compose.onNodeWithText("Album").performClick()
        start.pickImage(page, "photo.png")
        start.compose.onAllNodes(button).onLast().performClick() // save
        start.await {
            val key = start.backend.uploads.objects.keys.singleOrNull()
            key != null && key in start.backend.profile.profileTexts[me.id]?.get("information").toString()
        }
    }

    @Test
    fun basicInfoIsSaved() {
        val me = signIn()
        editSection("Basic info", 2)
        start.followStartedActivity()
        start.compose.onNodeWithText("School").performClick()
        start.settle()
        start.compose.onNode(hasSetTextAction()).performTextInput("Riverside College")
        start.compose.onAllNodes(hasAnyAncestor(isDialog()) and button)[1].performClick()
        start.settle()
        start.compose.onAllNodes(button).onLast().performClick() // save
        start.await { "Riverside College" in start.backend.profile.profileTexts[me.id]?.get("information").toString() }
    }

    @Test
    fun medalWallAndDetail() {
        val rival = start.backend.addUser("20003", null, "Rival")
        start.backend.profile.addMedalProgress(rival.id, "1", 1) // one medal ahead of me: I rank second
        signIn()
        start.compose.onNodeWithText("Medal").performClick()
        start.followStartedActivity()
        start.await { seen("Medal owned: 0") }
        start.await { seen("Medal rank 2") }
        start.compose.onNodeWithText("Newcomer").performClick()
        start.followStartedActivity()
        start.await { seen("Sign in once") }
    }

    @Test
    fun helpFromTheMedalWall() {
        signIn()
        start.compose.onNodeWithText("Medal").performClick()
        start.followStartedActivity()
        start.compose.onAllNodes(button)[1].performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Help medal section title overview").assertExists()
    }

    @Test
    fun watchHistoryListsRoomsVisitedTodayAndYesterday() {
        val host = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        start.backend.profile.recordRoomVisit(me.id, "r1", "Moonlight party", host.id, System.currentTimeMillis())
        start.backend.profile.recordRoomVisit(me.id, "r2", "Sunset lounge", host.id, System.currentTimeMillis() - 86_400_000)
        start.compose.onNodeWithText("Watch history").performClick()
        start.followStartedActivity()
        start.await { seen("Moonlight party") }
        assert(!seen("Sunset lounge"))
        start.compose.onAllNodesWithText("Watch history today")[0].performClick() // the time filter
        start.settle()
        start.compose.onNodeWithText("Watch history yesterday").performClick()
        start.await { seen("Sunset lounge") }
    }

    @Test
    fun giftWallShowsGiftsReceived() {
        val me = signIn()
        start.backend.gifts.walls[me.id] = mutableMapOf("1" to 2, "3" to 1)
        start.compose.onNodeWithText("Gift wall").performClick()
        start.followStartedActivity()
        start.await { seen("x2") } // two roses received
    }

    @Test
    fun helpFromTheGiftWallOpensItsPage() {
        signIn()
        start.compose.onNodeWithText("Gift wall").performClick()
        start.followStartedActivity()
        start.compose.onAllNodes(button)[1].performClick() // the top bar's info, after back
        val help = start.followStartedActivity()
        // the core config's one_page entry names the gift wall's help page, which the help page loads
        val page = start.awaitValue { var url: String? = null; help.onActivity { url = webViews(it.window.decorView).firstOrNull()?.let { shadowOf(it).lastLoadedUrl } }; url }
        assertEquals(start.backend.url() + "/h5/help/gift_wall.html", page)
    }

    private fun webViews(view: android.view.View): List<android.webkit.WebView> = when (view) {
        is android.webkit.WebView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** From HOME's search, opens the user page of [name]. */
    private fun openUserPage(name: String) {
        start.compose.onNodeWithContentDescription("HOME").performClick()
        start.settle()
        start.compose.onNodeWithContentDescription("Search").performClick()
        start.followStartedActivity()
        start.compose.onNode(hasSetTextAction()).performTextInput(name)
        start.compose.onNode(hasSetTextAction()).performImeAction()
        start.followStartedActivity()
        start.compose.onNode(hasText("Search") and hasClickAction()).performClick()
        val result = hasText(name) and hasSetTextAction().not()
        start.await { start.compose.onAllNodes(result).fetchSemanticsNodes().isNotEmpty() }
        start.compose.onNode(result).performClick()
        start.followStartedActivity()
    }

    /** From another user's page, opens the private chat's menu. */
    private fun chatMenu(name: String) {
        openUserPage(name)
        start.await { seen("Private chat") }
        start.compose.onNodeWithText("Private chat").performClick()
        start.followStartedActivity()
        start.await { seen(name) } // the menu opens once the chat knows its peer
        start.compose.onAllNodes(button).onLast().performClick()
        start.await { seen("Report") }
    }

    @Test
    fun blockFromTheChatOfAUserPage() {
        val alice = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        chatMenu("Alice")
        start.compose.onNode(isToggleable()).performClick() // "Add to blacklist"
        start.await { alice.id in start.backend.profile.blocks[me.id].orEmpty() }
    }

    @Test
    fun reportFromTheChatOfAUserPage() {
        val alice = start.backend.addUser("20001", null, "Alice")
        signIn()
        chatMenu("Alice")
        start.compose.onNodeWithText("Report").performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Chat").performClick()
        start.compose.onNodeWithText("Report action next").performClick()
        start.compose.onNodeWithText("Abuse").performClick()
        start.compose.onNodeWithText("Report action submit").performClick()
        start.await { start.backend.profile.reports.any { it["target"] == alice.id && it["report_type"] == "2" } }
    }

    @Test
    fun userPageFollowsAndUnfollows() {
        val alice = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        openUserPage("Alice")
        start.compose.onNodeWithText("Follow").performClick()
        start.await { alice.id in start.backend.profile.follows[me.id].orEmpty() }
        start.compose.onAllNodesWithText("Following").onLast().performClick()
        start.await { alice.id !in start.backend.profile.follows[me.id].orEmpty() }
    }
}
