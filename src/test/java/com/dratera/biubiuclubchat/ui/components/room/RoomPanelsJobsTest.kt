package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import backend.BackendServer
import backend.HomeDiscoverRoutes
import backend.WalletRoutes
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.tencent.imsdk.v2.V2TIMStandInServer
import java.util.concurrent.ConcurrentHashMap
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * P18 room panels from the program's start: the profile card (follow, mention, report), the room menu's settings,
 * admins, share and report, the seat menu and link panel (mute, kick, lock, invite), and who may use them.
 */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class, qualifiers = "w400dp-h880dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomPanelsJobsTest {
    @get:Rule
    val start = AppStart()

    @Before
    fun freshIm() = V2TIMStandInServer.reset()

    /** Signs in as Ann and enters Bob's live room from the party tab, Carl on seat 2. */
    private fun inBobsRoom(admin: Boolean = false, platformAdmin: Boolean = false): BackendServer.User {
        val bob = start.backend.addUser("7002", "secret2", "Bob")
        val room = start.backend.rooms.createRoom(bob, "Bob lounge")
        room.liveId = "bob-live"
        room.seats[0].user = bob
        room.seats[2].user = start.backend.addUser("7003", "secret3", "Carl")
        start.backend.homeDiscover.rooms += HomeDiscoverRoutes.Room(room.id, room.code, room.name, "", false, false, 10)
        start.launch()
        start.signIn("Ann")
        if (admin) room.admins += UserSessionStore.userId
        if (platformAdmin) panels().superAdmins[UserSessionStore.userId] = 1
        start.compose.onNodeWithText("Tab party").performClick()
        start.settle()
        start.compose.onNodeWithText("Bob lounge", substring = true).performClick()
        start.followStartedActivity()
        start.followStartedActivity()
        return bob
    }

    @Test
    fun profileCardOfASeatedUserFollowsThem() {
        val bob = inBobsRoom()
        start.compose.onNode(hasText("Bob") and hasText("0")).performClick()
        start.settle()
        start.compose.onNode(hasText("Follow") and hasClickAction() and !hasText("Fans")).performClick()
        start.await { start.backend.profile.follows[UserSessionStore.userId]?.contains(bob.id) == true }
    }

    @Test
    fun theProfileCardSendsAGift() {
        val me = room.open()
        start.backend.wallet.credit(me.id, WalletRoutes.COIN, 50, "recharge", "Recharge")
        seat("Bob", 1).performClick()
        start.settle()
        // the seat menu's third icon: Bob's profile card
        start.compose.onAllNodes(hasContentDescription("") and hasClickAction())[2].performClick()
        start.settle()
        start.compose.onNodeWithText("Profile card send gift").performClick()
        start.settle()
        start.compose.onNodeWithText("Rose", useUnmergedTree = true).performClick()
        start.compose.onNodeWithText("Gift send", useUnmergedTree = true).performClick()
        start.await { start.backend.gifts.walls[room.bob.id]?.get("1") == 1 }
    }

    @Test
    fun theProfileCardMutesAndKicksAUserInTheRoom() {
        room.open()
        seat("Bob", 1).performClick()
        start.settle()
        start.compose.onAllNodes(hasContentDescription("") and hasClickAction())[2].performClick()
        start.settle()
        manage("Profile card mute")
        start.await { panels().muted(mine()).containsKey(room.bob.id) }
        start.settle()
        manage("Profile card kick")
        start.await { mine().seats[1].user == null && panels().blocked(mine()).containsKey(room.bob.id) }
        awaitShown(hasText("Room mic join") and hasText("1"))
    }

    /** The card's "more" sheet: [action] for 5 minutes, confirmed. */
    private fun manage(action: String) {
        cardMore().performClick()
        start.settle()
        start.compose.onNodeWithText(action).performClick()
        start.settle()
        start.compose.onNodeWithText("Profile card duration 5min").performClick()
        start.compose.onNodeWithText("Dialog confirm").performClick()
        start.settle()
        start.compose.onNodeWithText("Confirm").performClick()
    }

    @Test
    fun profileCardMentionPutsTheNameInTheChatInput() {
        inBobsRoom()
        start.compose.onNode(hasText("Bob") and hasText("0")).performClick()
        start.settle()
        start.compose.onNodeWithText("Profile card mention her").performClick()
        start.settle()
        start.compose.onNodeWithText("@Bob").assertExists()
    }

    private val room = MyRoom(start)

    private fun menu(item: String) {
        room.bottomButton(0).performClick()
        start.settle()
        start.compose.onNodeWithText(item, useUnmergedTree = true).performClick()
        start.settle()
    }

    /** Host Ann's room, once [MyRoom.open] made it. */
    private fun mine() = start.backend.rooms.rooms.values.first { it.name == "Ann party" }

    private fun panels() = start.backend.roomPanels

    private fun seat(label: String, position: Int) =
        start.compose.onNode(hasText(label) and hasText(position.toString()) and hasClickAction())

    @Test
    fun theOwnerRenamesTheRoomAndSwitchesItsSeatTemplate() {
        room.open()
        val mine = mine()
        menu("Room menu room manage")
        start.compose.onNodeWithContentDescription("Edit").performClick()
        start.settle()
        start.compose.onNode(hasSetTextAction()).performTextReplacement("Ann lounge")
        start.compose.onAllNodes(hasText("Save") and hasClickAction()).onLast().performClick()
        start.settle()
        start.compose.onNode(hasText("Room settings template use") and hasText("chat_tpl_b")).performClick()
        start.compose.onNode(hasText("Save") and hasClickAction()).performClick()
        start.await { mine.name == "Ann lounge" && mine.seats.size == 12 }
        awaitShown("Ann lounge")
        awaitShown(hasText("Room mic join") and hasText("11") and hasClickAction())
        // another template kind (ChatTplA10): ten seats
        menu("Room menu room manage")
        awaitShown(hasText("Room settings template use") and hasText("chat_tpl_a")).performClick()
        start.compose.onNode(hasText("Save") and hasClickAction()).performClick()
        start.await { mine.seats.size == 10 }
        awaitShown(hasText("9") and !hasText("Room mic join")) // A10 numbers its idle seats 2..9
    }

    @Test
    fun theOwnerLocksTheRoomWithAPassword() {
        room.open()
        menu("Room menu lock room")
        start.compose.onNode(hasSetTextAction()).performTextInput("123456")
        start.await { mine().password == "123456" }
        start.settle()
        room.bottomButton(0).performClick()
        start.settle()
        awaitShown("Room menu unlock room")
    }

    @Test
    fun theOwnerPostsTheRoomNotice() {
        room.open()
        menu("Room menu live manage")
        start.compose.onNodeWithText("Room live announcement").performClick()
        start.settle()
        start.compose.onNode(hasSetTextAction()).performTextInput("Welcome all")
        start.compose.onNodeWithText("Room announcement save").performClick()
        start.await { mine().intro == "Welcome all" }
    }

    @Test
    fun theOwnerPicksARoomTheme() {
        room.open()
        menu("Room menu room theme")
        // the sheet's clickables: close, save, then the grid once the list is in: the add tile and the backgrounds
        val tiles = hasParent(hasText("Room theme title")) and hasClickAction()
        start.await { start.compose.onAllNodes(tiles).fetchSemanticsNodes().size == 6 }
        start.compose.onAllNodes(tiles)[4].performClick() // the second background
        start.compose.onNode(hasText("Save") and hasClickAction()).performClick()
        start.await { panels().backgrounds[mine().id] == "2" }
    }

    @Test
    fun theOwnerTurnsOffGiftsInChatSettings() {
        room.open()
        menu("Room menu link settings")
        // The switch is the last clickable beside the rows' titles.
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Chat room setting allow gift")), useUnmergedTree = true)
            .onLast().performClick()
        start.settle()
        start.compose.onNodeWithText("Confirm close").performClick()
        start.await { mine().chatSetting["chat_gift_enabled"] == 2 }
    }

    @Test
    fun reportTheRoomFromTheMenu() {
        room.open()
        menu("Room menu report")
        start.compose.onNodeWithText("Spam").performClick()
        start.compose.onNodeWithText("Feedback submit button").performClick()
        val roomId = mine().id
        start.await { start.backend.profile.reports.any { it["target"] == roomId } }
    }

    @Test
    fun shareTheRoomWithAFriend() {
        val me = room.open()
        start.backend.profile.follows.getOrPut(me.id) { ConcurrentHashMap.newKeySet() }.add(room.bob.id)
        start.backend.profile.follows.getOrPut(room.bob.id) { ConcurrentHashMap.newKeySet() }.add(me.id)
        menu("Room menu share")
        start.await { start.compose.onAllNodesWithText("Bob").fetchSemanticsNodes().size > 1 }
        start.compose.onAllNodes(hasText("Room menu share") and hasClickAction()).onLast().performClick()
        awaitShown("Room share shared")
    }

    /** The node once the app shows it (answers from the backend arrive on other threads). */
    private fun awaitShown(matcher: SemanticsMatcher) = start.compose.onNode(matcher).also {
        start.await { start.compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun awaitShown(text: String) = awaitShown(hasText(text))

    /** The profile card's "more" icon (shown once the card has the user). */
    private fun cardMore() =
        awaitShown(hasClickAction() and hasParent(hasText("Fans")) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))

    private fun friends(a: BackendServer.User, b: BackendServer.User) {
        start.backend.profile.follows.getOrPut(a.id) { ConcurrentHashMap.newKeySet() }.add(b.id)
        start.backend.profile.follows.getOrPut(b.id) { ConcurrentHashMap.newKeySet() }.add(a.id)
    }

    @Test
    fun seatMenuMutesAndKicksASeatedUser() {
        room.open()
        val mine = mine()
        seat("Bob", 1).performClick()
        start.settle()
        start.compose.onAllNodes(hasContentDescription("") and hasClickAction())[0].performClick()
        start.await { !mine.seats[1].micOpenSound }
        start.compose.onNodeWithText("Mic menu leave").performClick()
        start.await { mine.seats[1].user == null }
        // Bob's app turns back to audience: the media server tells the room, and Ann's screen frees his seat
        awaitShown(hasText("Room mic join") and hasText("1"))
    }

    /** The room menu's live management, then its [entry]. */
    private fun liveManage(entry: String) {
        menu("Room menu live manage")
        start.compose.onNodeWithText(entry).performClick()
        start.settle()
    }

    /** [button] on a user's row, then the same in the confirmation. */
    private fun confirmed(button: String) {
        awaitShown(button).performClick()
        start.settle()
        start.compose.onAllNodesWithText(button).onLast().performClick()
    }

    @Test
    fun theBlockSettingsListABlockedUserWhoIsUnblocked() {
        room.open()
        val carl = start.backend.addUser("7003", "secret3", "Carl")
        panels().blocked(mine())[carl.id] = System.currentTimeMillis() + 300_000
        liveManage("Room live block setting")
        awaitShown("Carl")
        confirmed("Room block setting unblock")
        start.await { panels().blocked(mine()).isEmpty() }
    }

    @Test
    fun theBlockSettingsUnmuteAUserAndMuteTheWholeRoom() {
        room.open()
        for (name in listOf("Carl", "Dan")) {
            panels().muted(mine())[start.backend.addUser(name, "secret3", name).id] = System.currentTimeMillis() + 300_000
        }
        liveManage("Room live block setting")
        start.compose.onNodeWithText("Room block setting mute").performClick()
        awaitShown("Carl")
        start.compose.onAllNodesWithText("Room block setting unmute")[0].performClick()
        start.settle()
        start.compose.onAllNodesWithText("Room block setting unmute").onLast().performClick()
        start.await { panels().muted(mine()).size == 1 }
        // the switch beside "mute all" (the users' own unmute then waits)
        start.compose.onNode(hasClickAction() and hasAnyAncestor(isDialog()) and SemanticsMatcher.expectValue(SemanticsProperties.Shape, RoundedCornerShape(14.dp))).performClick()
        start.settle()
        start.compose.onNodeWithText("Room mute all confirm button").performClick()
        start.await { mine().allBanSpeak }
    }

    @Test
    fun theActionLogListsWhatTheRoomsManagersDid() {
        val me = room.open()
        start.post(me, "stream/ban_speak", "room_id=${mine().id}&user_id=${room.bob.id}&ban_speak_expire=300")
        menu("Room menu live manage")
        start.compose.onNodeWithContentDescription("Room live record").performClick()
        awaitShown("Room action type mute")
    }

    @Test
    fun theOwnerAddsHerOwnPictureAsABackgroundAndPaysForIt() {
        val me = room.open()
        start.backend.wallet.credit(me.id, WalletRoutes.COIN, 150, "recharge", "Recharge")
        menu("Room menu room theme")
        awaitShown(hasContentDescription("Add")).performClick()
        start.settle()
        start.compose.onNodeWithText("Album").performClick()
        start.pickImage(room.activity, "bg.png")

        // the cropper (its own page) hands the picture back as cropped
        val picture = android.net.Uri.fromFile(java.io.File(start.app.cacheDir, "bg.png"))
        room.activity.onActivity {
            org.robolectric.Shadows.shadowOf(it).receiveResult(org.robolectric.Shadows.shadowOf(it).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
                android.content.Intent().putExtra(com.canhub.cropper.CropImage.CROP_IMAGE_EXTRA_RESULT, com.canhub.cropper.CropImage.ActivityResult(picture, picture, null, floatArrayOf(), android.graphics.Rect(), 0, android.graphics.Rect(), 1)))
        }
        // its tile, under the later ones on this screen's grid: its own click
        awaitShown("Room theme pending payment").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        start.settle()
        start.compose.onNodeWithText("Room theme pay button").performClick()
        start.await { start.backend.wallet.balance(me.id, WalletRoutes.COIN) == 50L }
    }

    @Test
    fun anIdleSeatsLinkPanelListsTheListenersToInvite() {
        room.open()
        mine().members += start.backend.addUser("7003", "secret3", "Carl").id
        seat("Room mic join", 4).performClick()
        start.settle()
        start.compose.onNodeWithText("Room link tab invite").performClick()
        awaitShown("Room link audience")
        awaitShown("Carl")
    }

    @Test
    fun theOwnerNamesASeat() {
        room.open()
        seat("Room mic join", 4).performClick()
        start.settle()
        start.compose.onNodeWithContentDescription("Room link edit").performClick()
        start.settle()
        start.compose.onNode(hasSetTextAction()).performTextReplacement("Singer")
        start.compose.onNodeWithText("Room link save").performClick()
        start.await { mine().seats[4].remark == "Singer" }
        awaitShown(hasText("Singer", substring = true))
    }

    @Test
    fun aPlatformAdminBansTheRoomFromItsMenu() {
        val bob = inBobsRoom(platformAdmin = true)
        room.bottomButton(0).performClick()
        start.settle()
        start.compose.onNodeWithText("Room menu super admin", useUnmergedTree = true).performClick()
        start.settle()
        start.compose.onNodeWithText("Super admin ban room").performClick()
        start.settle()
        start.compose.onNodeWithText("Confirm").performClick()
        start.await { start.backend.rooms.roomOf(bob).liveId.isEmpty() }
    }

    @Test
    fun seatLinkPanelLocksAnIdleSeatAndInvitesAFriend() {
        val me = room.open()
        friends(me, room.bob)
        val mine = mine()
        seat("Room mic join", 4).performClick()
        start.settle()
        start.compose.onNodeWithContentDescription("Room link lock").performClick()
        start.await { mine.seats[4].status == 1 }
        start.compose.onNodeWithText("Room link tab invite").performClick()
        start.settle()
        val friend = hasText("Bob") and hasClickAction() and hasAnyAncestor(isDialog())
        start.compose.onNode(friend).performClick()
        awaitShown(friend and isNotEnabled())
    }

    @Test
    fun reportAUserFromTheirProfileCard() {
        val bob = inBobsRoom()
        start.compose.onNode(hasText("Bob") and hasText("0")).performClick()
        start.settle()
        cardMore().performClick()
        start.settle()
        start.compose.onNodeWithText("Report").performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Profile").performClick()
        start.compose.onNodeWithText("Report action next").performClick()
        start.settle()
        start.compose.onNodeWithText("Spam").performClick()
        start.compose.onNodeWithText("Report action submit").performClick()
        start.await { start.backend.profile.reports.any { it["target"] == bob.id } }
    }

    @Test
    fun theOwnerSetsAndRemovesAnAdmin() {
        val me = room.open()
        friends(me, room.bob)
        val mine = mine()
        menu("Room menu live manage")
        start.compose.onNodeWithText("Room live add").performClick()
        awaitShown("Room action type set admin").performClick()
        start.await { room.bob.id in mine.admins }
        // The row turns to "set" once the app has the answer; closing the list then reloads the admins.
        start.await { start.compose.onAllNodes(hasText("Room action type set admin") and isNotEnabled()).fetchSemanticsNodes().isNotEmpty() }
        Espresso.pressBack()
        awaitShown("Room live remove").performClick()
        start.await { mine.admins.isEmpty() }
    }

    @Test
    fun anAdminManagesSeatsButOnlyTheOwnerEditsTheRoom() {
        val bob = inBobsRoom(admin = true)
        room.bottomButton(0).performClick()
        start.settle()
        start.compose.onNodeWithText("Room menu report", useUnmergedTree = true).assertExists()
        start.compose.onNodeWithText("Room menu room manage", useUnmergedTree = true).assertDoesNotExist()
        Espresso.pressBack()
        start.settle()
        seat("Carl", 2).performClick()
        start.settle()
        start.compose.onNodeWithText("Mic menu leave").performClick()
        start.await { start.backend.rooms.roomOf(bob).seats[2].user == null }
    }

    @Test
    fun aListenerCanNeitherEditTheRoomNorManageSeats() {
        inBobsRoom()
        room.bottomButton(0).performClick()
        start.settle()
        start.compose.onNodeWithText("Room menu report", useUnmergedTree = true).assertExists()
        start.compose.onNodeWithText("Room menu room manage", useUnmergedTree = true).assertDoesNotExist()
        Espresso.pressBack()
        start.settle()
        seat("Carl", 2).performClick()
        start.settle()
        // a listener's tap on a seat opens the seated user's card, without the seat menu's kick
        start.await { start.compose.onAllNodes(hasText("Carl") and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        start.compose.onNodeWithText("Mic menu leave").assertDoesNotExist()
    }
}
