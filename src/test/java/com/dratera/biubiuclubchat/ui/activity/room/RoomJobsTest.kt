package com.dratera.biubiuclubchat.ui.activity.room

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.doubleClick
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import backend.BackendServer
import backend.HomeDiscoverRoutes
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.MainActivity
import com.tencent.imsdk.v2.V2TIMStandInServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** Room jobs from the program's start: open my room, enter another, seats, chat, quit, live ended. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomJobsTest {
    @get:Rule
    val start = AppStart()

    /** The IM stand-in keeps its users, sigs and groups in static state: each test starts it afresh. */
    @Before
    fun freshIm() = V2TIMStandInServer.reset()

    /** Starts the app and signs in from its main screen as the new user "Host Ann". */
    private fun signIn(): BackendServer.User {
        start.launch()
        start.signIn("Host Ann")
        return start.backend.users.values.first { it.nickname == "Host Ann" }
    }

    /** Starts a live in the signed-in user's room from the party tab's Start Live button. */
    private fun openMyRoom(): backend.RoomEndpoints.Room {
        val room = start.backend.rooms.createRoom(signIn(), "Ann party")
        start.awaitNode(hasContentDescription("Start Live"), 1).performClick()
        start.followStartedActivity()
        start.followStartedActivity()
        nextSecond()
        return room
    }

    /** The app drops a room signal of the second its room snapshot was taken in: the other user acts in a later one. */
    private fun nextSecond() {
        start.awaitText("Say something") // the room is open
        val now = System.currentTimeMillis() / 1000
        start.await { System.currentTimeMillis() / 1000 > now }
    }

    /** Another user's room, live, listed on the home tab. */
    private fun othersLiveRoom(live: Boolean = true): backend.RoomEndpoints.Room {
        val owner = start.backend.addUser("7002", "secret2", "Bob")
        val room = start.backend.rooms.createRoom(owner, "Bob lounge")
        if (live) {
            room.liveId = "bob-live"
            room.seats[0].user = owner
        }
        start.backend.homeDiscover.rooms += HomeDiscoverRoutes.Room(room.id, room.code, room.name, "", false, false, 10)
        return room
    }

    private fun enterFromHome(room: backend.RoomEndpoints.Room, open: Boolean = true): androidx.test.core.app.ActivityScenario<*> {
        start.awaitText("Tab party").performClick()
        start.awaitText(room.name, substring = true).performClick()
        return start.followStartedActivity().let { if (open) start.followStartedActivity() else it }
    }

    @Test
    fun theHostClosesTheRoomForEveryone() {
        val room = openMyRoom()
        start.awaitNode(hasContentDescription("Room close description")).performClick()
        start.awaitText("Room close dismiss").performClick()
        start.awaitText("Room dismiss confirm button").performClick()
        start.await { room.liveId.isEmpty() }
        start.followStartedActivity()
        start.awaitText("Api live ended")
    }

    @Test
    fun aVisitorBackInTheAppLearnsItsRoomWasClosed() {
        val room = othersLiveRoom()
        signIn()
        enterFromHome(room)
        start.awaitText("Say something") // the room is open, its entry's requests answered
        start.post(room.owner, "stream/dismiss_rtc", "live_id=" + room.liveId)
        // the app goes to the background and comes back (Android's process lifecycle, which Robolectric's per-test
        // application doesn't drive): it asks whether its live is still on
        (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry).run {
            handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
            handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
        }
        start.followStartedActivity()
        start.awaitText("Api live ended")
    }

    @Test
    fun aUserBlockedFromARoomSeesTheBannedDialog() {
        val room = othersLiveRoom()
        val me = signIn()
        start.post(room.owner, "stream/block", "room_id=${room.id}&user_id=${me.id}&expire=300")
        enterFromHome(room, open = false)
        start.awaitText("Api room banned")
        assertEquals(false, me.id in room.members)
    }

    @Test
    fun aCornerActionOverTheRoomOpensItsPage() {
        start.backend.rooms.cornerActions += mapOf("channel" to "room", "kind" to "active", "img" to "", "jump_method" to "page", "jump_url" to "task/center")
        openMyRoom()
        // the entry: a 48 dp picture without text or description
        val corner = hasClickAction() and androidx.compose.ui.test.SemanticsMatcher("48 dp") { it.size.width == with(it.layoutInfo.density) { 48.dp.roundToPx() } } and
            androidx.compose.ui.test.SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and androidx.compose.ui.test.SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        start.awaitNode(corner, index = 0, useUnmergedTree = true).performClick()
        start.followStartedActivity().onActivity { assertEquals("TaskCenterActivity", it.javaClass.simpleName) }
    }

    @Test
    fun startLiveOpensMyRoomWithMeOnTheFirstSeat() {
        val room = openMyRoom()
        start.awaitText("Ann party")
        start.awaitText("Host Ann", substring = true)
        assertEquals("Host Ann", room.seats[0].user.nickname)
    }

    @Test
    fun minimizeToTheFloatingWindowAndRestore() {
        val room = openMyRoom()
        start.awaitNode(hasContentDescription("Room close description")).performClick()
        start.awaitText("Room close minimize").performClick()
        start.awaitNode(hasContentDescription("Room cover"))
        // The floating window takes its tap through a touch listener on its view, the last in the page's decor.
        val window = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it is MainActivity }
            .window.decorView.let { it as ViewGroup }.let { it.getChildAt(it.childCount - 1) }
        val time = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 100f, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 100f, 0))
        start.followStartedActivity()
        start.awaitText("Ann party")
        start.await { start.compose.onAllNodes(hasContentDescription("Room cover")).fetchSemanticsNodes().isEmpty() }
        assertEquals("Host Ann", room.seats[0].user.nickname)
    }

    @Test
    fun startLiveWithoutARoomCreatesOne() {
        start.backend.homeDiscover.roomCategories += mapOf("id" to "1", "name" to "Chat", "attr" to "chat",
            "child" to listOf(mapOf("id" to "3", "name" to "Nine seats", "mic_num" to 9, "tag" to "chat_tpl_b")))
        signIn()
        start.awaitNode(hasContentDescription("Start Live"), 1).performClick()
        start.followStartedActivity()
        start.followStartedActivity()
        start.awaitNode(hasSetTextAction()).performTextReplacement("Ann new room") // once the page loads
        start.awaitNode(hasText("Create") and hasClickAction()).performClick()
        start.followStartedActivity()
        start.awaitText("Ann new room")
        val room = start.backend.rooms.rooms.values.single()
        assertEquals("Ann new room", room.name)
        assertEquals("Host Ann", room.seats[0].user.nickname)
    }

    @Test
    fun onlineUsersListShowsWhoIsInTheRoom() {
        val room = othersLiveRoom()
        room.members += room.owner.id
        signIn()
        enterFromHome(room)
        start.awaitNode(hasText("2") and hasClickAction() and !hasText("Room mic join")).performClick()
        start.awaitText("Room online users")
        val list = start.awaitNode(hasText("Bob") and hasText("Host Ann")).fetchSemanticsNode()
        assertEquals(listOf("Bob", "Host Ann"), list.config[SemanticsProperties.Text].map { it.text }.filter { it != "0" }.sorted())
    }

    @Test
    fun theOnlineUsersNobleAndPlayerTabsListTheirMembers() {
        start.backend.roomExtras.addGame("Lucky Wheel", "", "https://example.invalid/wheel", true)
        val room = othersLiveRoom()
        // Cy holds a noble, and bet 40 coins on a game today (the game's server took them)
        val cy = start.backend.addUser("7003", "secret3", "Cy").also { room.members += it.id }
        start.backend.wallet.credit(cy.id, backend.WalletRoutes.COIN, 3040, "recharge", "Recharge")
        start.post(cy, "peerage/subscribe", "noble_id=1&price_code=1_30")
        start.backend.wallet.debit(cy.id, backend.WalletRoutes.COIN, 40, "game", "Lucky Wheel")
        signIn()
        enterFromHome(room)
        start.awaitNode(hasText("2") and hasClickAction() and !hasText("Room mic join")).performClick()
        val inDialog = { text: String -> start.compose.onAllNodes(hasText(text) and androidx.compose.ui.test.hasAnyAncestor(androidx.compose.ui.test.isDialog()), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        start.awaitText("Room noble users").performClick()
        start.await { inDialog("Cy") && !inDialog("Host Ann") }
        start.awaitText("Room player rank").performClick()
        start.await { inDialog("Lucky Wheel") }
    }

    @Test
    fun aQuickCommentIsPickedAndSent() {
        start.backend.rooms.quickComments += "Nice room!"
        openMyRoom()
        start.awaitText("Say something").performClick()
        start.awaitText("Nice room!").performClick()
        start.awaitText("Send").performClick()
        // sent: the input closes (its comments with it) and the room's chat shows it
        start.await { start.compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        start.awaitText("Nice room!", substring = true)
    }

    @Test
    fun quitMyRoomEndsTheLive() {
        val room = openMyRoom()
        start.awaitNode(hasContentDescription("Room close description")).performClick()
        start.awaitText("Room close exit").performClick()
        start.await { room.liveId.isEmpty() }
    }

    @Test
    fun theChatTellsWhoEnteredTheRoom() {
        val room = openMyRoom()
        // the room takes only group signals later than its entry snapshot (whole seconds): let one pass
        nextSecond()
        // Carl opens the room on his own app: the server tells the room's group (GROUP_ROOM_ENTER)
        BackendServer.tellGroup(room.imGroupId(), "5001", mapOf("user_info" to mapOf("user_id" to "7003", "nickname" to "Carl"), "room_info" to mapOf("user_count" to 2)))
        start.awaitText("Carl entered the room", substring = true, index = 0)
    }

    @Test
    fun publicChatMessageIsSentAndShown() {
        openMyRoom()
        start.awaitText("Say something").performClick()
        start.awaitNode(hasSetTextAction() and hasText("Say something", substring = true)).performTextInput("Hello room")
        start.awaitText("Send").performClick()
        start.awaitText("Hello room", substring = true)
    }

    @Test
    fun enterAnotherRoomFromHomeAndTakeASeat() {
        val room = othersLiveRoom()
        signIn()
        enterFromHome(room)
        start.awaitNode(hasText("Room mic join") and hasText("3")).performClick()
        start.awaitNode(hasText("Room audio mode") and hasClickAction()).performClick()
        start.await { room.seats[3].user?.nickname == "Host Ann" }
        start.awaitNode(hasText("Host Ann") and hasText("3"))
    }

    @Test
    fun takeASeatThenLeaveItFromTheSeatMenu() {
        enterAnotherRoomFromHomeAndTakeASeat()
        val room = start.backend.rooms.rooms.values.single()
        start.awaitNode(hasText("Host Ann") and hasText("3")).performClick()
        start.awaitText("Mic menu leave").performClick()
        start.await { room.seats[3].user == null }
        // the server tells her the time on the seat was short of a salary hour (a tip shown for 3 s, while the app
        // still reloads the room)
        start.await { start.compose.onAllNodes(hasText("a salary hour needs", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // the seat is free again on screen
        start.awaitNode(hasText("Room mic join") and hasText("3"))
    }

    @Test
    fun enterARoomByItsIdFromSearch() {
        val room = othersLiveRoom()
        signIn()
        start.awaitNode(hasContentDescription("Search")).performClick()
        start.followStartedActivity()
        start.awaitNode(hasSetTextAction()).performTextInput(room.code)
        start.compose.onNode(hasSetTextAction()).performImeAction()
        start.followStartedActivity()
        start.awaitNode(hasText("Search") and hasClickAction()).performClick()
        // the room found names its host
        start.awaitText("Host: Bob")
        start.awaitText("Bob lounge", substring = true, index = 0).performClick()
        start.followStartedActivity()
        start.followStartedActivity()
        start.awaitText("Bob lounge")
        start.await { start.backend.users.values.first { it.nickname == "Host Ann" }.id in room.members }
    }

    @Test
    fun quickMatchEntersALiveRoom() {
        val room = othersLiveRoom()
        start.backend.homeDiscover.carousels["chat"] =
            listOf(mapOf("id" to "b1", "title" to "Quick match", "img" to "", "jump_method" to "page", "jump_url" to "quick_match"))
        signIn()
        start.awaitText("Tab party").performClick()
        // the banner: the party page's picture above its Activity card
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Activity")) and !hasText("", substring = true), 0).performClick()
        start.followStartedActivity()
        // the match page shows for 3 to 5 seconds before it opens the room
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        start.followStartedActivity()
        start.followStartedActivity()
        start.awaitText("Bob lounge")
    }

    @Test
    fun theHostAcceptsASeatApplication() {
        val room = openMyRoom()
        // Bob, in the room on his own client, applies for seat 2 (his client's request, sent to the stand-in).
        val bob = start.backend.addUser("7002", "secret2", "Bob").also { room.members += it.id }
        val body = """{"room_id":"${room.id}","position":2,"live_id":"${room.liveId}","im_user_id":"${bob.imUserId}"}"""
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(start.backend.url() + "/stream/mic_apply")
            .header("Authorization", "Bearer " + start.backend.openSession(bob))
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
        start.awaitNode(hasText("Room mic join") and hasText("2")).performClick()
        start.awaitText("Room link accept").performClick()
        start.awaitText("Room link no apply")
    }

    @Test
    fun anotherMemberEntersAndTakesASeat() {
        val room = openMyRoom()
        val bob = start.backend.addUser("7002", "secret2", "Bob")
        start.post(bob, "stream/open", "room_id=${room.id}")
        start.awaitText("entered the room", substring = true, useUnmergedTree = true)
        start.awaitNode(hasText("2") and hasClickAction() and !hasText("Room mic join")) // the header's member count
        start.post(bob, "stream/mic_up", "uid=${room.owner.id}&position=3")
        start.awaitNode(hasText("Bob") and hasText("3"))
    }

    @Test
    fun aMemberWearingAnEntranceEntersUnderItsBanner() {
        val room = openMyRoom()
        val bob = start.backend.addUser("7002", "secret2", "Bob")
        start.backend.wallet.credit(bob.id, backend.WalletRoutes.COIN, 200, "recharge", "Recharge")
        // Bob buys the mall's entrance and wears it from his bag on his own app, then opens Ann's room
        start.post(bob, "shopping/buy", "id=601&price_id=601_7&buy_num=1")
        start.post(bob, "user/wear", "id=601&type=1")
        start.post(bob, "stream/open", "room_id=${room.id}")
        start.awaitText("Entrance banner text: Bob", useUnmergedTree = true)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the seat is drawn, so the frame's colour tells
    fun aFrameAMemberPutsOnShowsOnHisSeat() {
        val room = openMyRoom()
        val bob = start.backend.addUser("7002", "secret2", "Bob")
        start.backend.wallet.credit(bob.id, backend.WalletRoutes.COIN, 100, "recharge", "Recharge")
        start.post(bob, "stream/open", "room_id=${room.id}")
        start.post(bob, "stream/mic_up", "uid=${room.owner.id}&position=3")
        val seat = start.awaitNode(hasText("Bob") and hasText("3")).fetchSemanticsNode().boundsInWindow
        // the screen as drawn: the Golden frame's placeholder art is a gold (#FFD700) ring
        fun framed(): Boolean {
            val view = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single().window.decorView
            val screen = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
            view.draw(android.graphics.Canvas(screen))
            return (seat.left.toInt() until seat.right.toInt()).any { x -> (seat.top.toInt() until seat.bottom.toInt()).any { y ->
                screen.getPixel(x, y).let { android.graphics.Color.red(it) > 240 && android.graphics.Color.green(it) in 200..230 && android.graphics.Color.blue(it) < 30 } } }
        }
        assertEquals(false, framed())
        start.post(bob, "shopping/buy", "id=101&price_id=101_7&buy_num=1")
        start.post(bob, "user/wear", "id=101&type=1")
        start.await { framed() }
    }

    @Test
    fun doubleTapsLikeTheRoomAndItsHeaderCountsTheLikes() {
        val room = othersLiveRoom().apply { attr = "live"; start.backend.rooms.setSeatCount(this, 1) }
        signIn()
        enterFromHome(room)
        nextSecond()
        val screen = start.awaitNode(androidx.compose.ui.test.isRoot() and androidx.compose.ui.test.hasAnyDescendant(hasText("Say something")))
        repeat(2) {
            screen.performTouchInput { doubleClick() }
            start.settle()
        }
        start.await { room.likes.get() == 2L }
        // a live room's header shows its hot and then its likes in turn
        start.await(30_000) { start.compose.onAllNodes(hasText("2") and androidx.compose.ui.test.hasParent(hasAnySibling(hasText("Bob lounge")))).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the hearts are drawn, so their colours tell
    fun doubleTapsMakeHeartsRise() {
        val room = othersLiveRoom().apply { attr = "live"; start.backend.rooms.setSeatCount(this, 1) }
        signIn()
        enterFromHome(room)
        nextSecond()
        val screen = start.awaitNode(androidx.compose.ui.test.isRoot() and androidx.compose.ui.test.hasAnyDescendant(hasText("Say something")))
        // the stand-in's like hearts (the asset ROOM_MT_LIKE): solid squares of these colours
        val hearts = listOf(0xFFF2335B, 0xFFE8407A, 0xFFC74BD9).map { it.toInt() }
        fun heartShown() = start.drawnColours().any { it in hearts }
        assertEquals(false, heartShown())
        // a heart rises for 1.3 s: the clock moves only by the test, so the screen is read while it does
        start.compose.mainClock.autoAdvance = false
        start.await { screen.performTouchInput { doubleClick() }; start.compose.mainClock.advanceTimeBy(400); heartShown() }
    }

    @Test
    fun theHostSeesASeatApplicationComeAndGo() {
        val room = openMyRoom()
        val bob = start.backend.addUser("7002", "secret2", "Bob")
        // the bottom bar's buttons: the link button (applications, with their count) shows while there are some
        val buttons = { start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Say something"))).fetchSemanticsNodes().size }
        val before = buttons()
        start.post(bob, "stream/mic_apply", "room_id=${room.id}&position=2")
        start.await { buttons() == before + 1 }
        start.post(bob, "stream/mic_apply_cancel", "room_id=${room.id}")
        checkNotNull(start.awaitValue { true.takeIf { buttons() == before } }) { start.dump() }
    }

    @Test
    fun theHostsLinkButtonListsTheApplicationsAndAcceptsOneOntoHisSeat() {
        val room = openMyRoom()
        val bob = start.backend.addUser("7002", "secret2", "Bob").also { room.members += it.id }
        start.post(bob, "stream/mic_apply", "room_id=${room.id}&position=2")
        // the link button (its count beside it), before message, mic, sound, gift and menu, lists them: she accepts Bob's
        start.awaitNode(hasText("1") and hasParent(hasAnySibling(hasText("Say something"))))
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Say something")) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text), -6).performClick()
        start.awaitText("Bob")
        start.awaitText("Room link accept").performClick()
        // her app tells Bob's (AGREE_UP_MIC) the seat he applied for; his takes it
        val agreed = { V2TIMStandInServer.groupMessages(room.imGroupId()).mapNotNull { it.customElem?.data?.let { data -> String(data) } } }
        start.await { agreed().any { "AGREE_UP_MIC" in it && bob.imUserId in it && "\"position\":2" in it } }
        start.post(bob, "stream/mic_up", "uid=${room.owner.id}&position=2")
        start.awaitNode(hasText("Bob") and hasText("2"))
    }

    @Test
    fun anApplicantSeesHisPlaceInTheQueueAndCancels() {
        val room = othersLiveRoom().apply { chatSetting["chat_up_mic_access"] = 1 }
        signIn()
        enterFromHome(room)
        start.awaitNode(hasText("Room mic join") and hasText("2")).performClick()
        // the queue sheet: his place (1) beside the priority button, and the cancel
        start.awaitNode(hasText("1") and hasAnySibling(hasAnyChild(hasText("Room mic apply priority connect"))), useUnmergedTree = true)
        start.awaitText("Room mic apply cancel").performClick()
        start.await { start.compose.onAllNodes(hasText("Room mic apply priority connect")).fetchSemanticsNodes().isEmpty() }
        assertEquals(false, "Host Ann" in start.post(room.owner, "stream/mic_apply_list", "room_id=${room.id}"))
    }

    @Test
    fun theQueueSheetNumbersItsApplicantsFromOne() {
        val room = othersLiveRoom().apply { chatSetting["chat_up_mic_access"] = 1 }
        signIn()
        val cid = start.backend.addUser("7003", "secret3", "Cid").also { room.members += it.id }
        start.post(cid, "stream/mic_apply", "room_id=${room.id}&position=3")
        val appliedAt = System.currentTimeMillis() / 1000
        enterFromHome(room)
        start.await { System.currentTimeMillis() / 1000 > appliedAt } // Ann applies a second later, second in the queue
        start.awaitNode(hasText("Room mic join") and hasText("2")).performClick()
        // Cid, the first in the queue, is numbered 1: the number before his name in the sheet's list
        val isCid = hasText("Cid") or hasAnyDescendant(hasText("Cid"))
        start.await {
            start.compose.onAllNodes(hasAnyChild(isCid), useUnmergedTree = true).fetchSemanticsNodes().any { list ->
                val texts = list.children.map { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text }.orEmpty() }
                texts.take(list.children.indexOfFirst { isCid.matches(it) }).lastOrNull { it.isNotEmpty() && it.all(Char::isDigit) } == "1"
            }
        }
    }

    @Test
    fun aGiftReceivedFinishesATaskWhoseAwardOpensTheTaskCentre() {
        val room = openMyRoom()
        val bob = start.backend.addUser("7002", "secret2", "Bob")
        start.backend.wallet.credit(bob.id, backend.WalletRoutes.COIN, 1, "recharge", "Recharge")
        start.post(bob, "gift/send", "id=1&num=1&fromUid=${room.owner.id}")
        start.awaitText("Receive a gift")
        start.awaitText("Task reward claim").performClick()
        start.followStartedActivity().onActivity { assertEquals("TaskCenterActivity", it.javaClass.simpleName) }
    }

    @Test
    fun aRoomWhoseLiveEndedOpensTheLiveEndedPage() {
        val room = othersLiveRoom(live = false)
        signIn()
        enterFromHome(room)
        start.awaitText("Api live ended")
        start.awaitText("Bob") // the host's name, once the page has it from the backend
    }
}
