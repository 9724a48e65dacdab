package com.dratera.biubiuclubchat.ui.screen.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.swipeDown
import backend.BackendServer
import backend.HomeDiscoverRoutes
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.tencent.imsdk.v2.V2TIMStandInServer
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Home, discover and search jobs from the program's start: the home tab's rooms, search, rank, activities, discover. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeJobsTest {
    @get:Rule
    val start = AppStart()

    /** The IM stand-in keeps its users, sigs and groups (a room's) in static state: each test starts it afresh. */
    @Before
    fun freshIm() = V2TIMStandInServer.reset()

    /** Starts the app and logs in through its own screens; returns the backend's record of the user, on HOME. */
    private fun signIn(): BackendServer.User {
        start.launch()
        start.signIn()
        start.awaitNode(hasContentDescription("HOME")).performClick()
        return start.backend.users.getValue(UserSessionStore.userId)
    }

    /** The node on screen (the home tab's pages beside it stay composed, off screen). */
    private fun shown(matcher: SemanticsMatcher) = start.awaitNode(matcher and start.onScreen, 0)

    /** The room list of the home tab's page on screen. */
    private fun shownRooms() =
        shown(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    /** Scrolls the shown room list to a room, while its next pages load. */
    private fun scrollTo(room: String) = start.await {
        start.settle()
        runCatching { shownRooms().performScrollToNode(hasText(room, substring = true)) }.isSuccess
    }

    private fun seen(text: String) = start.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun homeTabListsRoomsByTabPageByPageRefreshesAndAsksAGuestToLogIn() {
        val rooms = start.backend.homeDiscover.rooms
        for (i in 1..25) rooms += HomeDiscoverRoutes.Room("v$i", "${2000 + i}", "Video room $i", "US", true, false, 100 - i)
        rooms += HomeDiscoverRoutes.Room("p1", "1001", "Moonlight party", "US", false, false, 50)
        start.app
        UserSessionStore.clearUserData() // a guest: no session kept (in memory) from a test before
        start.launch()
        // the video tab first: video rooms only, the second page loaded on scrolling
        scrollTo("Video room 25")
        shownRooms().assert(hasAnyDescendant(hasText("Moonlight party", substring = true)).not())
        // the party tab lists every room; a pull refreshes it
        start.awaitText("Tab party").performClick()
        scrollTo("Moonlight party")
        rooms += HomeDiscoverRoutes.Room("p2", "1002", "Fresh party", "US", false, false, 500)
        shownRooms().performScrollToIndex(0).performTouchInput { swipeDown() }
        scrollTo("Fresh party")
        // a guest who opens a room is asked to log in
        start.awaitText("Fresh party", substring = true).performClick()
        start.awaitNode(hasText("Log in") and hasClickAction()).performClick()
        start.followStartedActivity()
        start.awaitText("Google login")
    }

    /** A pull whose rooms fail to load keeps the list's paging: scrolling on brings the next page, not the first again. */
    @Test
    fun aFailedRoomsRefreshKeepsTheVideoTabsPaging() {
        for (i in 1..21) start.backend.homeDiscover.rooms += HomeDiscoverRoutes.Room("v$i", "${2000 + i}", "Video room $i", "US", true, false, 100 - i)
        start.app
        UserSessionStore.clearUserData()
        start.launch()
        shown(hasText("Video room 1"))
        val answer = start.backend.handler("zhuye/popular/rooms")
        val failed = java.util.concurrent.CountDownLatch(1)
        start.backend.publicRoute("zhuye/popular/rooms") { failed.countDown(); throw BackendServer.ApiError(0, "Server busy") }
        shownRooms().performScrollToIndex(0).performTouchInput { swipeDown() }
        start.await { failed.count == 0L }
        start.backend.publicRoute("zhuye/popular/rooms", answer)
        scrollTo("Video room 21")
        // the list: the banner row, then the rooms in order, each once
        shownRooms().performScrollToIndex(21)
        shown(hasText("Video room 21"))
    }

    @Test
    fun aRoomCreatedInAnotherUsersAppShowsOnHomeAndOpensFromThere() {
        val bob = start.backend.addUser("7002", "pw", "Host Bob")
        // Bob's app: his first start-live reserves his room (1013: configure it), which he then creates, live
        runCatching { start.post(bob, "stream/open", "") }
        val room = start.backend.rooms.roomOf(bob)!!
        start.post(bob, "stream/create", "room_id=" + room.id)
        val me = signIn()
        start.awaitText("Tab party").performClick()
        shown(hasText("Host Bob", substring = true)).performClick()
        start.followStartedActivity()
        start.followStartedActivity()
        start.await { me.id in room.members }
    }

    @Test
    fun discoverLikeOfSomeoneWhoLikesMeShowsTheMatch() {
        val alice = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        start.backend.homeDiscover.likes[alice.id] = java.util.Collections.synchronizedSet(linkedSetOf(me.id))
        start.awaitNode(hasContentDescription("DISCOVER")).performClick()
        start.awaitText("Alice")
        // a swipe to the left likes
        start.compose.onRoot().performTouchInput { swipe(center, center - Offset(500f, 0f)) }
        start.awaitText("Mutual match text: Mutual match highlight")
        check(alice.id in start.backend.homeDiscover.likes.getValue(me.id))
    }

    @Test
    fun discoverSkipDislikesAndShowsTheNextCard() {
        start.backend.addUser("20001", null, "Alice")
        start.backend.addUser("20002", null, "Bob")
        val me = signIn()
        start.awaitNode(hasContentDescription("DISCOVER")).performClick()
        start.await { seen("Alice") || seen("Bob") }
        // a swipe to the right skips: the top card's user is disliked, the other one shows
        start.compose.onRoot().performTouchInput { swipe(center, center + Offset(500f, 0f)) }
        val skipped = start.awaitValue { start.backend.homeDiscover.dislikes[me.id]?.firstOrNull() }
            .let { start.backend.users.getValue(it!!).nickname }
        val next = if (skipped == "Alice") "Bob" else "Alice"
        start.await { seen(next) && !seen(skipped) }
    }

    @Test
    fun searchFindsRoomsAndUsersAndKeepsHistory() {
        start.backend.homeDiscover.rooms += HomeDiscoverRoutes.Room("p1", "1001", "Moonlight party", "US", false, false, 50)
        start.backend.addUser("20001", null, "Moonwalker")
        signIn()
        start.awaitNode(hasContentDescription("Search")).performClick()
        start.followStartedActivity()
        start.awaitNode(hasSetTextAction()).performTextInput("Moon")
        start.compose.onNode(hasSetTextAction()).performImeAction()
        start.awaitNode(hasText("Moon") and hasSetTextAction().not()) // the history
        start.followStartedActivity()
        start.awaitNode(hasText("Search") and hasClickAction()).performClick()
        start.awaitText("Moonwalker")
        start.awaitNode(hasText("Moonlight party") and hasText("Host:", substring = true))
    }

    @Test
    fun rankListsWealthAndCharm() {
        val alice = start.backend.addUser("20001", null, "Alice")
        start.backend.homeDiscover.wealth[alice.id] = 900
        start.backend.homeDiscover.charm[alice.id] = 50
        signIn()
        shown(hasText("Wealth")).performClick()
        start.followStartedActivity()
        start.awaitText("Alice")
        start.awaitText("900")
        start.awaitText("Rank charm").performClick()
        start.awaitText("50")
        start.compose.onNodeWithText("900").assertDoesNotExist()
    }

    @Test
    fun activitiesListOfficialAndUserActivities() {
        start.backend.homeDiscover.activities += mapOf("id" to "a1", "title" to "Lantern festival", "img" to "",
            "jump_method" to "h5", "p_frame" to 0, "heat_num" to 321, "open_time" to 0, "expire_time" to 0,
            "jump_url" to "https://x", "expand" to null)
        start.backend.homeDiscover.partyActivities += mapOf("room_id" to 1001, "room_uid" to 1, "title" to "Karaoke night",
            "cover" to "", "open_time" to "", "expire_time" to "", "country_short_name" to "US", "country_sort" to 0,
            "time_sort" to 0, "room_info" to null, "time" to "20:00")
        signIn()
        shown(hasText("Activity")).performClick()
        start.followStartedActivity()
        start.awaitText("Lantern festival")
        start.awaitText("User Activities").performClick()
        start.awaitText("Karaoke night")
    }

    /** An activity whose jump is the app's own page of an ended live room opens that page. */
    @Test
    fun anActivityJumpingToAnEndedRoomOpensTheEndedPage() {
        start.backend.homeDiscover.activities += mapOf("id" to "a1", "title" to "Lantern festival", "img" to "",
            "jump_method" to "page", "p_frame" to 0, "heat_num" to 321, "open_time" to 0, "expire_time" to 0,
            "jump_url" to "room/ended?roomId=1001", "expand" to null)
        signIn()
        shown(hasText("Activity")).performClick()
        start.followStartedActivity()
        start.awaitText("Lantern festival").performClick()
        start.followStartedActivity().onActivity {
            org.junit.Assert.assertEquals(com.dratera.biubiuclubchat.ui.activity.room.LiveEndedActivity::class.java, it.javaClass)
        }
    }

    @Test
    fun whoLikesMeListsTheLikers() {
        val alice = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        start.backend.homeDiscover.likes[alice.id] = java.util.Collections.synchronizedSet(linkedSetOf(me.id))
        start.awaitNode(hasContentDescription("DISCOVER")).performClick()
        start.awaitNode(hasContentDescription("Discover likes")).performClick()
        start.followStartedActivity()
        // the likers' cells (a photo each), the count in the top bar; a cell opens the liker's page
        start.awaitText("1")
        start.awaitNode(hasClickAction() and hasScrollToIndexAction().not() and hasAnyAncestor(hasScrollToIndexAction()))
            .performClick()
        start.followStartedActivity()
        start.awaitText("Alice")
    }

    @Test
    fun discoverHistoryListsTheLikedAndTheDisliked() {
        val alice = start.backend.addUser("20001", null, "Alice")
        val bob = start.backend.addUser("20002", null, "Bob")
        val me = signIn()
        start.backend.homeDiscover.likes[me.id] = java.util.Collections.synchronizedSet(linkedSetOf(alice.id))
        start.backend.homeDiscover.dislikes[me.id] = java.util.Collections.synchronizedSet(linkedSetOf(bob.id))
        start.awaitNode(hasContentDescription("DISCOVER")).performClick()
        // the history button: the top bar's one without a label
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Discover making friends")), 0).performClick()
        start.followStartedActivity()
        start.awaitText("Alice")
        check(!seen("Bob"))
        start.awaitText("Disliked").performClick()
        start.awaitText("Bob")
    }

    @Test
    fun findPeopleOpensTheFoundUsersPage() {
        start.backend.addUser("20001", null, "Alice")
        signIn()
        start.awaitNode(hasContentDescription("MESSAGE")).performClick()
        start.awaitNode(hasContentDescription("Add")).performClick()
        start.followStartedActivity()
        start.awaitNode(hasSetTextAction()).performTextInput("Alice")
        val found = start.awaitNode(hasText("Alice") and hasSetTextAction().not())
        check(!seen("Online")) // Alice has no session open: she is offline
        found.performClick()
        start.followStartedActivity()
        start.awaitText("Alice")
    }

    @Test
    fun aHomeBannerOpensItsPage() {
        start.backend.homeDiscover.carousels["general"] = listOf(mapOf("id" to "b1", "title" to "Summer gala", "img" to "",
            "jump_method" to "inner", "p_frame" to 0, "jump_url" to "https://events.example/gala", "expand" to null))
        signIn()
        // the banner: the room list's picture that opens something
        shown(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()) and SemanticsMatcher.keyNotDefined(
            SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).performClick()
        start.followStartedActivity()
        start.awaitText("Summer gala")
    }
}
