package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.unit.dp
import androidx.test.espresso.Espresso
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import backend.BackendServer
import com.dratera.biubiuclubchat.data.response.stream.CateInfo
import backend.HomeDiscoverRoutes
import backend.PkBattleRoutes
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import backend.RoomEndpoints
import backend.RoomExtrasRoutes
import backend.WalletRoutes
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.tencent.imsdk.v2.V2TIMStandInServer
import com.tencent.trtc.TRTCCloud
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.launch
import org.robolectric.annotation.Config
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomExtrasJobsTest {
    @get:Rule
    val start = AppStart()
    private val room = MyRoom(start)

    @Before
    fun freshIm() = V2TIMStandInServer.reset()

    @Test
    fun enteringTheRoomShowsTheTreasureBoxAndThePkEntry() {
        room.open()
        start.awaitNode(hasContentDescription("Treasure Chest"), useUnmergedTree = true)
        start.awaitNode(hasContentDescription("PK"), useUnmergedTree = true)
    }

    @Test
    fun aPkTemplateTagGivesTheArenaItsSeatOrVideoCount() {
        // the count after the tag's last underscore: a 6v6 chat PK has six seats a side, a 1v2 video PK three videos
        assertEquals(PkLayout.ChatLayout(6), resolvePkLayout(CateInfo(tag = "PK_CHAT_6")))
        assertEquals(PkLayout.VideoLayout(3), resolvePkLayout(CateInfo(tag = "pk_video_2")))
    }

    /** The second Ann's room opened in. */
    private var openedAt = 0L

    /** The room takes only group signals later than its entry snapshot (whole seconds): waits for that second to pass. */
    private fun letTheEntrySecondPass() = start.await { System.currentTimeMillis() / 1000 > openedAt }

    /** Opens Ann's room (its seat template [tag]) and matches it at random with another host's waiting live room. */
    private fun matchRandomRival(tag: String? = null): RoomEndpoints.Room {
        start.backend.roomExtras.addPkTemplate(6, "Chat PK 6v6", "chat", "PK_CHAT_6")
        room.open(tag)
        openedAt = System.currentTimeMillis() / 1000
        val rival = start.backend.rooms.createRoom(start.backend.addUser("1000779", "secret123", "Host Cy"), "Cy party")
        rival.liveId = "live_cy"
        rival.seats[0].user = rival.owner
        start.backend.roomExtras.pkMatching[rival.owner.id] = "6"
        start.awaitNode(hasContentDescription("PK"), useUnmergedTree = true).performClick()
        start.awaitText("Pk panel random", useUnmergedTree = true).performClick()
        start.await { pk.connectRooms.value.any { it.roomId == rival.id && it.isMyRoom == 0 } }
        return rival
    }

    private val pk get() = EntryPointAccessors.fromApplication(ApplicationProvider.getApplicationContext(), BiuApplication.AppEntryPoint::class.java).roomManager

    @Test
    fun thePkEntryOpensThePanelAndARandomMatchLinksAnotherWaitingLiveRoom() {
        matchRandomRival()
        assertTrue(pk.isCrossRoomConnected.value && start.backend.roomExtras.pkMatching.isEmpty())
    }

    @Test
    fun theLinkedHostsSeeTheArenasSeatsAndStartTheBattle() {
        matchRandomRival("PK_CHAT_6")
        // before a battle, the match made (its teams) fills the arena: the rival host on her seat
        start.awaitText("Host Cy", useUnmergedTree = true)
        letTheEntrySecondPass()
        // and the PK panel still starts the battle
        start.awaitNode(hasContentDescription("PK"), useUnmergedTree = true).performClick()
        start.awaitText("Pk panel start", useUnmergedTree = true).performClick()
        start.await { pk.battleState.value != null }
    }

    @Test
    fun aRoundsLastSecondsShowInTheArenasCountdown() {
        val rival = matchRandomRival("PK_CHAT_6")
        // a round of 12 s: its last 10 come 2 s after the rival host starts it
        start.backend.roomExtras.battles.roundSeconds = PkBattleRoutes.LAST_SECONDS + 2
        letTheEntrySecondPass()
        start.post(rival.owner, "stream_connect/pk_start", "")
        start.awaitNode(SemanticsMatcher("the last seconds") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("00:(10|0\\d)").matches(it.text) }
        }, useUnmergedTree = true)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the animations are drawn, so their colours tell
    fun aRoundsLastSecondsPlayTheCountdownAnimation() {
        val rival = matchRandomRival("PK_CHAT_6")
        start.backend.roomExtras.battles.roundSeconds = PkBattleRoutes.LAST_SECONDS + 2
        letTheEntrySecondPass()
        // the clock moves only by the test, so the screen is read while the countdown (a second) plays
        start.compose.mainClock.autoAdvance = false
        start.post(rival.owner, "stream_connect/pk_start", "")
        // the stand-in's PK animations (group CROSS_LIVE_PK) are squares of one colour each: the countdown's
        start.await(20_000) { 0xFF21A8E8.toInt() in start.drawnColours() }
    }

    @Test
    fun aPkBattleCountsAGiftAndEndsWithTheResultDialog() {
        val rival = matchRandomRival("PK_CHAT_6")
        letTheEntrySecondPass()
        start.backend.wallet.credit(start.backend.users.values.first { it.nickname == "Host Ann" }.id, WalletRoutes.COIN, 50, "recharge", "Recharge")
        // linked in the room's own PK mode: the panel starts the battle
        start.awaitNode(hasContentDescription("PK"), useUnmergedTree = true).performClick()
        start.awaitText("Pk panel start", useUnmergedTree = true).performClick()
        start.await { pk.battleState.value != null }
        // the arena holds both rooms' seats: the rival host's beside Ann's own
        start.awaitText("Host Cy", useUnmergedTree = true)
        // a Heart (10 coins) to Bob on Ann's seats counts for her (blue) team
        room.bottomButton(1).performClick()
        room.giftToBob("Heart")
        start.await { pk.battleState.value?.teams?.firstOrNull { it.teamNum == 1 }?.teamScore == 10L }
        // and shows as Ann's contribution on her seat in the arena
        start.awaitText("10", useUnmergedTree = true)
        // the round's time runs out: the result dialog shows the blue win and its score
        start.backend.roomExtras.battles.finish(rival.id)
        start.awaitText("Blue Win", useUnmergedTree = true)
        // 10 in the dialog's score, and still on Ann's seat (the header's hot, beside the room's name, aside)
        start.compose.onAllNodes(hasText("10") and !hasParent(hasAnySibling(hasText("Ann party"))), useUnmergedTree = true).assertCountEquals(2)
    }

    @Test
    fun aFriendPkInviteAcceptedLinksTheRoomsAndEndingItUnlinksBoth() {
        start.backend.roomExtras.addPkTemplate(6, "Chat PK 6v6", "chat", "PK_CHAT_6")
        room.open()
        val cy = start.backend.addUser("1000779", "secret123", "Host Cy")
        val rival = start.backend.rooms.createRoom(cy, "Cy party")
        rival.liveId = "live_cy"
        start.awaitNode(hasContentDescription("PK"), useUnmergedTree = true).performClick()
        start.awaitText("Pk panel friend", useUnmergedTree = true).performClick()
        // the picker lists the other live host; pick her and invite
        start.awaitText("Host Cy", useUnmergedTree = true).performClick()
        start.awaitText("Pk anchor picker invite", substring = true, useUnmergedTree = true).performClick()
        start.await { start.backend.roomExtras.pkInvites.isNotEmpty() }
        // Ann waits for her to accept
        start.awaitText("Pk tips matching", useUnmergedTree = true)
        // she accepts (her own request): the room turns into the PK arena (own seats gone), linked with hers;
        // the room takes only group signals later than its entry snapshot (whole seconds): let one pass
        room.nextSecond()
        start.post(cy, "stream_connect/confirm_connect", "invite_id=" + start.backend.roomExtras.pkInvites.keys.first())
        val ownSeats = { start.compose.onAllNodesWithText("Room mic join", substring = true).fetchSemanticsNodes().size }
        start.await { pk.connectRooms.value.any { it.roomId == rival.id && it.isMyRoom == 0 } && ownSeats() == 0 }
        // a round over, the end panel's "end connection" unlinks both rooms
        start.backend.roomExtras.sendPkEndPanel(rival)
        start.awaitText("Pk end cross room", useUnmergedTree = true).performClick()
        start.await { !pk.isCrossRoomConnected.value && ownSeats() > 0 }
        assertTrue(start.backend.roomExtras.pkLinks.isEmpty() && rival.tag == "chat_tpl_b" && pk.connectRooms.value.isEmpty())
    }

    @Test
    fun theTreasureBoxOnceItsTimeIsUpPaysItsCoins() {
        val me = room.open()
        val chest = start.awaitNode(hasContentDescription("Treasure Chest"), useUnmergedTree = true)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(RoomExtrasRoutes.BOX_DURATION + 1))
        chest.performClick()
        start.awaitText("Room treasure chest collect").performClick()
        start.await { start.backend.wallet.balance(me.id, WalletRoutes.COIN) > 0 }
    }

    @Test
    fun theRoomMenusTaskEntryOpensTheTaskCentre() {
        room.open()
        room.bottomButton(0).performClick()
        start.awaitText("Room menu task", useUnmergedTree = true).performClick()
        start.followStartedActivity().onActivity { assertEquals("TaskCenterActivity", it.javaClass.simpleName) }
    }

    @Test
    fun anEmojiPickedIsSentToTheRoom() {
        start.backend.rooms.emojis += mapOf("id" to "1", "pid" to "0", "name" to "Wave", "emoji" to "", "dynamic_emoji" to "", "t_length" to 1000)
        room.open()
        // the host's input bar offers the emoji
        start.awaitNode(hasClickAction() and hasParent(hasText("Say something"))).performClick()
        start.awaitText("Wave", useUnmergedTree = true).performClick()
        // sent: the sheet closes
        start.await { start.compose.onAllNodesWithText("Wave", useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aHostWaitingForARandomRivalCancelsTheMatch() {
        start.backend.roomExtras.addPkTemplate(6, "Chat PK 6v6", "chat", "PK_CHAT_6")
        val me = room.open()
        start.awaitNode(hasContentDescription("PK"), useUnmergedTree = true).performClick()
        start.awaitText("Pk panel random", useUnmergedTree = true).performClick()
        start.await { me.id in start.backend.roomExtras.pkMatching }
        start.awaitText("Pk tips cancel", useUnmergedTree = true).performClick()
        start.awaitText("Pk cancel matching").performClick()
        start.await { start.backend.roomExtras.pkMatching.isEmpty() }
    }

    @Test
    fun aRoundOverTheHostPlaysAgain() {
        val rival = matchRandomRival("PK_CHAT_6")
        letTheEntrySecondPass()
        start.backend.roomExtras.sendPkEndPanel(rival)
        start.awaitText("Pk continue pk", useUnmergedTree = true).performClick()
        start.await { rival.id in start.backend.roomExtras.battles.rounds && pk.battleState.value != null }
    }

    /** Links Ann's room with a rival's (6v6) and, a round over, asks the rival host for the 8v8 mode; returns her room once her app got the request. */
    private fun askTheRivalHostForThe8v8Mode(): RoomEndpoints.Room {
        val rival = matchRandomRival("PK_CHAT_6")
        start.backend.roomExtras.addPkTemplate(8, "Chat PK 8v8", "chat", "PK_CHAT_8")
        start.backend.roomExtras.sendPkEndPanel(rival)
        start.awaitText("Pk change mode title", useUnmergedTree = true).performClick()
        start.awaitText("Chat PK 8v8", useUnmergedTree = true).performClick()
        start.awaitText("Pk panel send request", useUnmergedTree = true).performClick()
        // asked: the PK panel closes over the arena, and the rival host's app gets the request (GROUP_PK_DECISION_REQUEST)
        start.await { start.compose.onAllNodesWithText("Pk panel send request", useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
        start.await { V2TIMStandInServer.c2cMessages(rival.owner.imUserId, "administrator").any { "40115" in String(it.customElem.data) } }
        return rival
    }

    @Test
    fun theRivalHostAgreesToTheModeTheHostAskedFor() {
        val rival = askTheRivalHostForThe8v8Mode()
        letTheEntrySecondPass()
        // she agrees: both rooms take the mode, a round starts
        start.post(rival.owner, "stream_connect/pk_confirm_switch_mode", "room_id=" + rival.id)
        start.await { pk.battleState.value != null && start.backend.rooms.rooms.values.all { it.tag == "PK_CHAT_8" } }
    }

    @Test
    fun theHostShieldsTheOtherRoomsAudioFromTheCardOfItsUser() {
        val rival = matchRandomRival("PK_CHAT_6")
        letTheEntrySecondPass()
        start.awaitNode(hasContentDescription("PK"), useUnmergedTree = true).performClick()
        start.awaitText("Pk panel start", useUnmergedTree = true).performClick()
        // the rival host's seat in the arena opens her card, whose shield (beside "more") opens the shield panel
        start.awaitText("Host Cy", useUnmergedTree = true).performClick()
        start.awaitNode(hasClickAction() and hasParent(hasText("Fans")) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text), -1).performClick()
        start.awaitText("Pk shield audio").performClick()
        // the server tells both rooms (51015): Ann's room blocks the rival room's audio
        start.await { pk.connectRooms.value.any { it.roomId == rival.id && it.audioBlock == 1 } }
    }

    @Test
    fun aModeTheRivalHostRefusedIsNotOfferedAgain() {
        val rival = askTheRivalHostForThe8v8Mode()
        // she refuses: the PK panel no longer sends the request
        start.post(rival.owner, "stream_connect/pk_refuse_switch_mode", "room_id=" + rival.id)
        start.awaitNode(hasContentDescription("PK"), useUnmergedTree = true).performClick()
        start.awaitText("Chat PK 8v8", useUnmergedTree = true).performClick()
        start.awaitNode(hasText("Pk panel send request") and isNotEnabled())
        start.awaitText("Pk tips cancel", useUnmergedTree = true).performClick()
        // nor does the next round's end panel offer a mode switch
        start.backend.roomExtras.sendPkEndPanel(rival)
        val shown = { node: SemanticsMatcher -> start.compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        start.await { shown(hasText("Pk end cross room")) && !shown(hasText("Pk change mode title") and hasAnySibling(hasText("Pk end cross room"))) }
    }

    @Test
    fun theRocketShowsOnEnteringAndATapOpensItsPage() {
        start.backend.roomExtras.startRocket("1", 100, "https://example.invalid/rocket")
        room.open()
        // the rocket widget (56 dp, clickable, no text or description)
        val rocket = hasClickAction() and SemanticsMatcher("56 dp") { it.size.width == with(it.layoutInfo.density) { 56.dp.roundToPx() } }
        start.awaitNode(rocket, 0, useUnmergedTree = true).performClick()
        start.awaitNode(hasContentDescription("Close sheet"))
    }

    @Test
    fun bobsGiftsInTheRoomFillTheRocketUntilItLaunches() {
        start.backend.roomExtras.startRocket("1", 20, "https://example.invalid/rocket")
        val me = room.open()
        val annsRoom = start.backend.rooms.rooms.values.first { it.owner == me }
        lateinit var roomModel: RoomViewModel2
        room.activity.onActivity { roomModel = ViewModelProvider(it as ComponentActivity)[RoomViewModel2::class.java] }
        // the room takes only group signals later than its entry snapshot (whole seconds): let one pass
        room.nextSecond()
        start.backend.wallet.credit(room.bob.id, WalletRoutes.COIN, 20, "recharge", "Recharge")
        // each Heart (10 coins) Bob sends Ann fills half the rocket; the second launches it
        repeat(2) { hearts ->
            start.post(room.bob, "gift/send", "id=2&num=1&fromUid=${me.id}&room_id=${annsRoom.id}")
            start.await { roomModel.uiState.value.rocket?.progress == 50 * (hearts + 1) }
        }
        assertTrue(start.backend.roomExtras.rocketFuel[annsRoom.id].isNullOrEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the result's animation is drawn, so its colour tells
    fun aViewerOfALinkedRoomSeesTheRivalsSeatsTheirChangesAndTheRoundsResult() {
        start.backend.roomExtras.addPkTemplate(6, "Chat PK 6v6", "chat", "PK_CHAT_6")
        val (cy, dee) = listOf("Host Cy", "Host Dee").mapIndexed { i, host ->
            start.backend.rooms.createRoom(start.backend.addUser("100077$i", "secret123", host), "$host party").apply { liveId = "live_$i"; seats[0].user = owner }
        }
        // both hosts ask for a random rival in one category: their rooms are linked
        for (host in listOf(cy.owner, dee.owner)) start.post(host, "stream_connect/start_match", "category_id=6")
        start.backend.homeDiscover.rooms += HomeDiscoverRoutes.Room(cy.id, cy.code, cy.name, "", false, false, 10)
        start.launch()
        start.signIn("Ann")
        start.awaitText("Tab party").performClick()
        start.awaitText(cy.name, substring = true).performClick()
        start.followStartedActivity()
        start.followStartedActivity()
        // before a battle, the link's snapshot fills the arena: the rival room's host on its seat
        start.awaitText("Host Dee", index = 0, useUnmergedTree = true)
        room.nextSecond()
        // a guest takes a seat in the rival room: Ann's arena shows him there
        start.post(start.backend.addUser("1000780", "secret123", "Eve"), "stream/mic_up", "uid=${dee.owner.id}&position=2")
        start.awaitText("Eve", useUnmergedTree = true)
        // a round starts and ends level: the arena plays the stand-in's draw animation (one colour) on both sides
        start.compose.mainClock.autoAdvance = false
        start.post(cy.owner, "stream_connect/pk_start", "")
        start.backend.roomExtras.battles.finish(cy.id)
        start.await { 0xFFE88A21.toInt() in start.drawnColours() }
    }

    @Test
    fun theGameCentreListsAGameAndOpensItsPage() {
        start.backend.roomExtras.addGame("Lucky Wheel", "", "https://example.invalid/wheel", true)
        room.open()
        room.bottomButton(0).performClick()
        start.awaitText("Room menu game center", useUnmergedTree = true).performClick()
        start.awaitText("Lucky Wheel", useUnmergedTree = true).performClick()
        // the game's page opens in the room's WebView sheet, over the closed menu
        start.awaitNode(hasContentDescription("Close sheet"))
        start.compose.onNodeWithText("Room menu music", useUnmergedTree = true).assertDoesNotExist()
    }

    @Test
    fun aGamePageOffTheProjectsDomainsGetsNoSessionTokenInItsAddress() {
        start.backend.coreConfig["project_domains"] = listOf("127.0.0.1")
        start.backend.roomExtras.addGame("Lucky Wheel", "", "https://example.invalid/wheel", true)
        room.open()
        // the app may have read its config before the test set the domains: it reads it again, as its hourly refresh does
        val entry = EntryPointAccessors.fromApplication(start.app, BiuApplication.AppEntryPoint::class.java)
        entry.appCoroutineScope.launch { entry.helpRepository.loadConfig() }
        start.await { entry.helpRepository.configFlow.value?.projectDomains.orEmpty().isNotEmpty() }
        room.bottomButton(0).performClick()
        start.awaitText("Room menu game center", useUnmergedTree = true).performClick()
        start.awaitText("Lucky Wheel", useUnmergedTree = true).performClick()
        // the sheet is a window of its own: its WebView is found among all the windows' views
        val loaded = start.awaitValue {
            val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
            val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
            generateSequence(roots.filterIsInstance<View>()) { views ->
                views.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.takeIf { it.isNotEmpty() }
            }.flatten().filterIsInstance<WebView>()
                .mapNotNull { shadowOf(it).lastLoadedUrl }.firstOrNull { it.startsWith("https://example.invalid/") }
        }
        assertEquals("https://example.invalid/wheel", loaded)
    }

    @Test
    fun withHerCameraOnTheHostOpensBeautyAndSeesTheBuiltInLevelsForTheRefusedSdk() {
        room.open()
        start.awaitNode(hasText("Host Ann") and hasText("0") and hasClickAction()).performClick()
        // her own seat's menu (icons without labels): camera on, then beauty (camera, mute, mic, beauty, card)
        val item = hasContentDescription("") and hasClickAction()
        start.awaitNode(item, 0).performClick()
        start.settle()
        start.awaitNode(item, 3).performClick()
        start.awaitText("Advanced effects are unavailable on this device.")
        start.awaitText("Reset")
    }

    @Test
    fun musicFromMyListPlaysPausesAndTheRoomPlayerSkipsToTheNext() {
        val me = room.open()
        start.backend.roomExtras.addTrack(me, "Moon Song", "Lia", "https://example.invalid/moon.mp3", 180)
        start.backend.roomExtras.addTrack(me, "Sun Song", "Lia", "https://example.invalid/sun.mp3", 200)
        openMyMusicList()
        start.awaitText("Moon Song", useUnmergedTree = true).performClick()
        start.awaitNode(hasContentDescription("Pause"))
        start.awaitText("Moon Song", useUnmergedTree = true).performClick()
        start.await { start.compose.onAllNodes(hasContentDescription("Pause")).fetchSemanticsNodes().isEmpty() }
        start.awaitText("Sun Song", useUnmergedTree = true).performClick()
        start.settle()
        Espresso.pressBack()
        // the room's floating player (its pill): expand it, then next
        start.awaitNode(hasContentDescription("Music player minimize")).performClick()
        start.awaitNode(hasContentDescription("Music player next")).performClick()
        start.awaitText("Moon Song")
    }

    @Test
    fun theRoomPlayersVolumeStepsChangeThePlayingTracksVolume() {
        val me = room.open()
        start.backend.roomExtras.addTrack(me, "Moon Song", "Lia", "https://example.invalid/moon.mp3", 180)
        openMyMusicList()
        start.awaitText("Moon Song", useUnmergedTree = true).performClick()
        start.awaitNode(hasContentDescription("Pause"))
        Espresso.pressBack()
        start.awaitNode(hasContentDescription("Music player minimize")).performClick()
        // the music view model starts the SDK's one music id (1000) at 80; each step moves it by 10
        val effects = TRTCCloud.sharedInstance(ApplicationProvider.getApplicationContext()).audioEffectManager
        start.awaitNode(hasContentDescription("Music player volume up")).performClick()
        start.await { effects.getMusicPlayoutVolume(1000) == 90 }
        start.awaitNode(hasContentDescription("Music player volume down")).performClick()
        start.await { effects.getMusicPlayoutVolume(1000) == 80 }
    }

    /** Opens the room menu's music panel on the host's own list ("my" tab) and waits for its tracks. */
    private fun openMyMusicList() {
        room.bottomButton(0).performClick()
        start.awaitText("Room menu music", useUnmergedTree = true).performClick()
        start.awaitText("Room music tab my", useUnmergedTree = true).performClick()
        start.awaitText("Moon Song", useUnmergedTree = true)
    }
}
