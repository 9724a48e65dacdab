/*
 * Drives profile features through the whole app with AppStart: each test signs in on the app's
 * screens, seeds or reads the BackendServer's records, taps through pages and follows each
 * activity the app starts, then waits until the backend or the drawn screen shows the result.
 * Tests change backend records directly (role, bdm, medal progress, visits, gift walls), and the
 * tab shows such changes only after it reloads, which a second PROFILE click or a return from
 * another tab causes. opens and editSection expect the PROFILE tab that signIn leaves, and
 * chatMenu builds on openUserPage.
 */
package app.profile

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** Profile jobs from the program's start: the profile tab, edit profile, medals and help, watch history, gift wall, user pages (anchor data: AnchorDataJobsTest). */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileJobsTest {
    /**
     * Starts the backend before each test and points the app at it; afterwards it closes every
     * opened activity and the backend, and fails the test if the app crashed.
     */
    @get:Rule
    val start = AppStart()

    /** Starts the app and logs in through its own screens; returns the backend's record of the user, on PROFILE. */
    private fun signIn(): BackendServer.User {
        // The app is launched before logging in, and PROFILE is clicked after AppStart.signIn
        // returns to the main screen, so callers start on the tab; getValue throws if the backend
        // has no user for the stored session's id.
        start.launch()
        start.signIn()
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        return start.backend.users.getValue(UserSessionStore.userId)
    }

    /**
     * Matches nodes with the Button role; tests pick one by index, -1 for the last (the top bar's
     * end) or 1 for the second.
     */
    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    /**
     * Reads the current tree without waiting, so it serves only absence checks made after an
     * awaitText has already waited for the page to load.
     */
    private fun seen(text: String) = start.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun profileTabShowsMyData() {
        val me = signIn()
        start.awaitText("Tester")
        start.awaitText("ID: ${me.userCode}")
    }

    /** Taps [entry] on the tab; returns the intent the app starts. */
    private fun opens(entry: String): Intent {
        // Entries lower on the tab need performScrollTo before a click; awaitValue then polls
        // Robolectric's record of started activities, and !! fails the test when none turns up
        // within the timeout.
        start.awaitText(entry).performScrollTo().performClick()
        return start.awaitValue { shadowOf(start.app).nextStartedActivity }!!
    }

    @Test
    fun profileTabOpensEachEntry() {
        // The manager is added and set before sign-in, so the tab's first load already includes
        // the Official service entry.
        val manager = start.backend.addUser("20002", null, "Manager")
        start.backend.profile.bdm = manager // the official service: my business manager
        signIn()
        start.awaitText("Wallet withdraw")
        // Each list entry is expected to start a page whose tab extra names its list.
        mapOf("Contact address book" to "FRIENDS", "Following" to "FOLLOWING", "Fans" to "FANS", "Visitors" to "VISITORS")
            .forEach { (entry, tab) -> assertEquals(tab, opens(entry).getStringExtra("tab")) }
        assertEquals(BagActivity::class.java.name, opens("Bag title").component?.className)
        assertEquals(WithdrawActivity::class.java.name, opens("Wallet withdraw").component?.className)
        assertEquals("Create guild", opens("Create guild").getStringExtra("title")) // the server's H5 pages
        assertEquals("Level", opens("Level title").getStringExtra("title"))
        // The intent must carry the manager's id, not the signed-in user's.
        assertEquals(manager.id, opens("Official service").getStringExtra("userId")) // a private chat with him
    }

    @Test
    fun anchorDataAndOfficialServiceShowOnlyForTheirUser() {
        val me = signIn()
        start.awaitText("ID: ${me.userCode}")
        // Read without waiting: the line above already waited for the loaded tab.
        assert(!seen("Anchor data") && !seen("Official service")) // neither an anchor nor with a business manager
        // Changing the backend's records does not reach the screen until the tab reloads.
        me.role = 3
        start.backend.profile.bdm = start.backend.addUser("20002", null, "Manager")
        start.awaitNode(hasContentDescription("PROFILE")).performClick() // a second click refreshes the tab
        start.awaitText("Anchor data")
        start.awaitText("Official service")
    }

    @Test
    fun editProfileFromTheTab() {
        val me = signIn()
        start.awaitText("Edit profile").performClick()
        start.followStartedActivity()
        start.awaitText("Nickname", substring = true).performClick()
        // The confirm button is the dialog's second button; this interaction is kept and used both
        // for the disabled check and for the click.
        val confirm = start.awaitNode(hasAnyAncestor(isDialog()) and button, 1)
        // an empty nickname can't be confirmed
        start.compose.onNode(hasSetTextAction()).performTextReplacement("")
        confirm.assertIsNotEnabled()
        start.compose.onNode(hasSetTextAction()).performTextReplacement("Neo")
        confirm.performClick()
        // Wait until the dialog is gone, or the last button on screen could still be one of the
        // dialog's rather than the top bar's save.
        start.await { start.compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        start.awaitNode(button, -1).performClick() // save, at the top bar's end
        // Passes once the backend's record of the user holds the new nickname.
        start.await { me.nickname == "Neo" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar is drawn, so its colour tells
    fun avatarIsUploadedAndShowsAgain() {
        val me = signIn()
        start.awaitText("Edit profile").performClick()
        val page = start.followStartedActivity()
        start.awaitText("Avatar").performClick()
        start.awaitText("Album").performClick()
        // pickImage writes a 64 by 64 PNG filled with this colour and answers the picker that the
        // edit page started for a result.
        start.pickImage(page, "photo.png", 0xFF2B6C9E.toInt())
        start.awaitNode(button, -1).performClick() // save
        // Exactly one upload must exist and its key must be part of the saved avatar URL;
        // singleOrNull yields null, and so false, with zero or several uploads.
        start.await { start.backend.uploads.objects.keys.singleOrNull()?.let { it in me.avatarUrl } == true }
        // back on the tab, reopened (a second click refreshes it), it shows the avatar from the server's CDN (the bucket)
        page.onActivity { it.finish() }
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        // The colour can be found among drawn pixels only under NATIVE graphics, hence the
        // annotation on this test.
        start.await { 0xFF2B6C9E.toInt() in start.drawnColours() }
    }

    /** My page (from the tab) -> the Edit of its [index]th section, titled [title]. */
    private fun editSection(title: String, index: Int) {
        // Tester is the nickname signIn registers by default; tapping it on the tab opens the
        // user's own page.
        start.awaitText("Tester").performClick()
        start.followStartedActivity()
        start.awaitText(title)
        start.awaitText("Edit", index = index).performClick()
    }

    @Test
    fun lifePhotoIsUploadedAndSaved() {
        val me = signIn()
        editSection("My life", 1)
        val page = start.followStartedActivity()
        start.awaitText("Life add image", index = 2).performClick() // pet
        start.awaitText("Album").performClick()
        start.pickImage(page, "photo.png")
        start.awaitNode(button, -1).performClick() // save
        start.await {
            val key = start.backend.uploads.objects.keys.singleOrNull()
            // toString turns a missing information entry into the text null, so the check keeps
            // failing until the save arrives.
            key != null && key in start.backend.profile.profileTexts[me.id]?.get("information").toString()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are drawn, so their colours tell
    fun twoLifePhotosAreUploadedSavedApartAndShowAgain() {
        val me = signIn()
        editSection("My life", 1)
        val page = start.followStartedActivity()
        val colors = listOf(0xFFB0413E.toInt(), 0xFF3E7BB0.toInt())
        // Slot 2 gets the first colour and slot 0 the second; each pick writes its own file name.
        for ((slot, color) in listOf(2, 0).zip(colors)) { // pet, then hobby
            start.awaitText("Life add image", index = slot).performClick()
            start.awaitText("Album").performClick()
            start.pickImage(page, "photo$slot.png", color)
        }
        start.awaitNode(button, -1).performClick() // save
        start.await {
            val keys = start.backend.uploads.objects.keys
            // Both uploads must exist and both keys must be found in the saved information text.
            keys.size == 2 && keys.all { it in start.backend.profile.profileTexts[me.id]?.get("information").toString() }
        }
        // saved, the page closes; reopened, it shows both from the server's CDN (the bucket)
        start.awaitText("Edit", index = 1).performClick()
        start.followStartedActivity()
        start.await { start.drawnColours().containsAll(colors) }
    }

    @Test
    fun basicInfoIsSaved() {
        val me = signIn()
        editSection("Basic info", 2)
        start.followStartedActivity()
        start.awaitText("School").performClick()
        start.awaitNode(hasSetTextAction()).performTextInput("Riverside College")
        start.awaitNode(hasAnyAncestor(isDialog()) and button, 1).performClick()
        // Waiting for the dialog to close keeps the next last-button lookup on the top bar.
        start.await { start.compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        start.awaitNode(button, -1).performClick() // save
        start.await { "Riverside College" in start.backend.profile.profileTexts[me.id]?.get("information").toString() }
    }

    @Test
    fun medalWallAndDetail() {
        val rival = start.backend.addUser("20003", null, "Rival")
        start.backend.profile.addMedalProgress(rival.id, "1", 1) // one medal ahead of me: I rank second
        signIn()
        start.awaitText("Medal").performClick()
        start.followStartedActivity()
        start.awaitText("Medal owned: 0")
        start.awaitText("Medal rank 2")
        start.awaitText("Newcomer").performClick()
        start.followStartedActivity()
        start.awaitText("Sign in once")
    }

    @Test
    fun helpFromTheMedalWall() {
        signIn()
        start.awaitText("Medal").performClick()
        start.followStartedActivity()
        // The second button on the medal wall opens its help page.
        start.awaitNode(button, 1).performClick()
        start.followStartedActivity()
        start.awaitText("Help medal section title overview")
    }

    @Test
    fun watchHistoryListsRoomsVisitedTodayAndYesterday() {
        val host = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        start.backend.profile.recordRoomVisit(me.id, "r1", "Moonlight party", host.id, System.currentTimeMillis())
        // 86_400_000 ms is 24 hours, so this visit is expected under yesterday and hidden by the
        // default filter.
        start.backend.profile.recordRoomVisit(me.id, "r2", "Sunset lounge", host.id, System.currentTimeMillis() - 86_400_000)
        start.awaitText("Watch history").performClick()
        start.followStartedActivity()
        start.awaitText("Moonlight party")
        assert(!seen("Sunset lounge"))
        start.awaitText("Watch history today", index = 0).performClick() // the time filter
        start.awaitText("Watch history yesterday").performClick()
        start.awaitText("Sunset lounge")
    }

    @Test
    fun aVisitAndAWatchHistoryEntryOfOneMomentShowOneTime() {
        val alice = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        val moment = System.currentTimeMillis()
        start.backend.profile.recordRoomVisit(me.id, "r1", "Moonlight party", alice.id, moment)
        // The same moment is recorded both as a room visit and as Alice visiting me, so both pages
        // must show it as one string.
        start.backend.contacts.addVisit(alice.id, me.id, moment)
        val time = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
            .apply { timeZone = com.dratera.biubiuclubchat.utils.DateUtils.APP_TIME_ZONE }.format(moment)
        start.awaitText("Watch history").performScrollTo().performClick()
        // Waits for the time on the watch history page, then finishes that page to return to the
        // tab.
        start.followStartedActivity().also { start.awaitText(time) }.onActivity { it.finish() }
        start.awaitText("Visitors").performClick()
        start.followStartedActivity()
        start.awaitText("Alice")
        start.awaitText(time)
    }

    @Test
    fun theVisitorsCounterCountsTheUsersWhoVisited() {
        val alice = start.backend.addUser("20001", null, "Alice")
        val bob = start.backend.addUser("20002", null, "Bob")
        val me = signIn()
        // Alice visits twice and Bob once; post fails unless the backend answers with code 1.
        for (visitor in listOf(alice, bob, alice)) start.post(visitor, "analytics/visitor", "target_id=" + me.id)
        // the tab loads its counters each time it shows
        start.awaitNode(hasContentDescription("HOME")).performClick()
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        // Two distinct visitors, not three visits: the counter is a merged node holding both
        // texts.
        start.awaitNode(hasText("Visitors") and hasText("2"))
    }

    @Test
    fun giftWallShowsGiftsReceived() {
        val me = signIn()
        // Gift id 1 counted twice and id 3 once are seeded on the backend before the wall opens.
        start.backend.gifts.walls[me.id] = mutableMapOf("1" to 2, "3" to 1)
        start.awaitText("Gift wall").performClick()
        start.followStartedActivity()
        start.awaitText("x2") // two roses received
    }

    @Test
    fun helpFromTheGiftWallOpensItsPage() {
        signIn()
        start.awaitText("Gift wall").performClick()
        start.followStartedActivity()
        start.awaitNode(button, 1).performClick() // the top bar's info, after back
        val help = start.followStartedActivity()
        // the core config's one_page entry names the gift wall's help page, which the help page loads
        val page = start.awaitValue { var url: String? = null; help.onActivity { url = webViews(it.window.decorView).firstOrNull()?.let { shadowOf(it).lastLoadedUrl } }; url }
        assertEquals(start.backend.url() + "/h5/help/gift_wall.html", page)
    }

    /**
     * Collects every WebView in a view tree, depth first, by recursing into each ViewGroup's
     * children.
     */
    private fun webViews(view: android.view.View): List<android.webkit.WebView> = when (view) {
        is android.webkit.WebView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** From HOME's search, opens the user page of [name]. */
    private fun openUserPage(name: String) {
        start.awaitNode(hasContentDescription("HOME")).performClick()
        start.awaitNode(hasContentDescription("Search")).performClick()
        start.followStartedActivity()
        start.awaitNode(hasSetTextAction()).performTextInput(name)
        // The IME action submits the search and starts a results activity, which the next line
        // follows.
        start.compose.onNode(hasSetTextAction()).performImeAction()
        start.followStartedActivity()
        start.awaitNode(hasText("Search") and hasClickAction()).performClick()
        // The name also sits in the search field, so the field itself is excluded from the match.
        start.awaitNode(hasText(name) and hasSetTextAction().not()).performClick()
        start.followStartedActivity()
    }

    /** From another user's page, opens the private chat's menu. */
    private fun chatMenu(name: String) {
        openUserPage(name)
        start.awaitText("Private chat").performClick()
        start.followStartedActivity()
        start.awaitText(name) // the menu opens once the chat knows its peer
        // The last button on the chat's screen opens the menu; waiting for Report confirms it is
        // open before callers act.
        start.awaitNode(button, -1).performClick()
        start.awaitText("Report")
    }

    @Test
    fun blockFromTheChatOfAUserPage() {
        val alice = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        chatMenu("Alice")
        start.awaitNode(isToggleable()).performClick() // "Add to blacklist"
        // orEmpty covers a user with no block list yet, so the await keeps polling instead of
        // failing.
        start.await { alice.id in start.backend.profile.blocks[me.id].orEmpty() }
    }

    @Test
    fun reportFromTheChatOfAUserPage() {
        val alice = start.backend.addUser("20001", null, "Alice")
        signIn()
        chatMenu("Alice")
        start.awaitText("Report").performClick()
        start.followStartedActivity()
        start.awaitText("Chat").performClick()
        start.awaitText("Report action next").performClick()
        start.awaitText("Abuse").performClick()
        start.awaitText("Report action submit").performClick()
        // Passes once a recorded report targets Alice with report_type 2.
        start.await { start.backend.profile.reports.any { it["target"] == alice.id && it["report_type"] == "2" } }
    }

    @Test
    fun userPageFollowsAndUnfollows() {
        val alice = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        openUserPage("Alice")
        start.awaitText("Follow").performClick()
        start.await { alice.id in start.backend.profile.follows[me.id].orEmpty() }
        // After following, the button reads Following; the last such node is taken because the
        // text may appear more than once.
        start.awaitText("Following", index = -1).performClick()
        start.await { alice.id !in start.backend.profile.follows[me.id].orEmpty() }
    }
}
