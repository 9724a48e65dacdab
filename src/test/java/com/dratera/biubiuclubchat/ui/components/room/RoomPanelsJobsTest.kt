/*
 * Drives the room screens end to end under Robolectric. Each test starts the app through the
 * AppStart rule, puts users and rooms straight into start.backend, and taps through Compose nodes
 * found by text, content description or click action. It then polls the backend's state with
 * start.await until the expected change lands. There are two setups: inBobsRoom makes Ann a
 * listener in Bob's live room, and room.open() gives Ann a room of her own, which mine() finds by
 * name. Helpers such as menu, seat, manage and confirmed bundle tap sequences whose order must
 * match the sheets and dialogs as they open, at the fixed w400dp-h880dp window.
 */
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
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Room panels from the program's start: the profile card (follow, mention, report), the room menu's settings,
 * admins, share and report, the seat menu and link panel (mute, kick, lock, invite), and who may use them.
 */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class, qualifiers = "w400dp-h880dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomPanelsJobsTest {
    /**
     * JUnit applies this rule around every test. Every helper below reaches the app, the backend
     * and the Compose tree through it.
     */
    @get:Rule
    val start = AppStart()

    /**
     * Runs before each test, so every test starts with V2TIMStandInServer reset and sees nothing
     * another test left behind.
     */
    @Before
    fun freshIm() = V2TIMStandInServer.reset()

    /** Signs in as Ann and enters Bob's live room from the party tab, Carl on seat 2. */
    private fun inBobsRoom(admin: Boolean = false, platformAdmin: Boolean = false): BackendServer.User {
        // Bob is created before launch, so his room is already in the backend when Ann's app first
        // loads the party tab.
        val bob = start.backend.addUser("7002", "secret2", "Bob")
        val room = start.backend.rooms.createRoom(bob, "Bob lounge")
        room.liveId = "bob-live"
        // Seat 0 holds the host. That is why later matchers look for "Bob" together with "0".
        room.seats[0].user = bob
        room.seats[2].user = start.backend.addUser("7003", "secret3", "Carl")
        // Without this entry the room would not be listed on the party tab, and the tap on "Bob
        // lounge" below would never find a node.
        start.backend.homeDiscover.rooms += HomeDiscoverRoutes.Room(room.id, room.code, room.name, "", false, false, 10)
        start.launch()
        start.signIn("Ann")
        // Runs only after signIn, because it reads Ann's id from UserSessionStore.
        if (admin) room.admins += UserSessionStore.userId
        if (platformAdmin) panels().superAdmins[UserSessionStore.userId] = 1
        start.awaitText("Tab party").performClick()
        start.awaitText("Bob lounge", substring = true).performClick()
        // Tapping the room leads through two activity launches before the room screen shows, so
        // both must be followed.
        start.followStartedActivity()
        start.followStartedActivity()
        // the app drops a room signal of the second its room snapshot was taken in: Bob acts in a later one
        start.awaitText("Say something")
        // This is a worked case of the rule in the comment above. If the snapshot lands at 1000.7
        // s, now is 1000, and the wait ends once the clock reads 1001, so Bob's later posts carry
        // a later second.
        val now = System.currentTimeMillis() / 1000
        start.await { System.currentTimeMillis() / 1000 > now }
        return bob
    }

    @Test
    fun profileCardOfASeatedUserFollowsThem() {
        val bob = inBobsRoom()
        // The merged seat node holding both Bob's name and seat number 0 opens his profile card.
        start.awaitNode(hasText("Bob") and hasText("0")).performClick()
        // Leaving out any node that also holds "Fans" skips the card's stats row, where "Follow"
        // appears as a count label rather than as the button.
        start.awaitNode(hasText("Follow") and hasClickAction() and !hasText("Fans")).performClick()
        // Follows are keyed by the follower's id. A missing entry gives null, which fails the
        // check, so the wait continues until the set exists and holds Bob.
        start.await { start.backend.profile.follows[UserSessionStore.userId]?.contains(bob.id) == true }
    }

    @Test
    fun theProfileCardSendsAGift() {
        // Gives Ann her own room with Bob on seat 1. The returned user is Ann, who is credited 50
        // coins so the gift can be paid for.
        val me = room.open()
        start.backend.wallet.credit(me.id, WalletRoutes.COIN, 50, "recharge", "Recharge")
        seat("Bob", 1).performClick()
        // the seat menu's third icon: Bob's profile card
        start.awaitNode(hasContentDescription("") and hasClickAction(), 2).performClick()
        start.awaitText("Profile card send gift").performClick()
        start.awaitText("Rose", useUnmergedTree = true).performClick()
        start.awaitText("Gift send", useUnmergedTree = true).performClick()
        // Gift walls are keyed by the receiver, then by gift id. The check expects exactly one
        // gift "1" on Bob's wall.
        start.await { start.backend.gifts.walls[room.bob.id]?.get("1") == 1 }
    }

    @Test
    fun theProfileCardMutesAndKicksAUserInTheRoom() {
        room.open()
        seat("Bob", 1).performClick()
        start.awaitNode(hasContentDescription("") and hasClickAction(), 2).performClick()
        // The mute goes through the card's "more" sheet with a 5-minute duration. The backend then
        // records Bob in the room's muted map.
        manage("Profile card mute")
        start.await { panels().muted(mine()).containsKey(room.bob.id) }
        // Lets the mute's dialogs close before the next sheet opens. Otherwise the kick's taps
        // could land on leftover nodes.
        start.settle()
        manage("Profile card kick")
        // A kick both frees Bob's seat and blocks him, so both conditions are checked in one poll.
        start.await { mine().seats[1].user == null && panels().blocked(mine()).containsKey(room.bob.id) }
        // Ann's screen shows seat 1 as idle again, which proves the seat update reached the client
        // as well as the backend.
        start.awaitNode(hasText("Room mic join") and hasText("1"))
    }

    /** The card's "more" sheet: [action] for 5 minutes, confirmed. */
    private fun manage(action: String) {
        // The five taps must follow the order in which the dialogs appear. Both "Dialog confirm"
        // and "Confirm" are needed before the backend is called.
        cardMore().performClick()
        start.awaitText(action).performClick()
        start.awaitText("Profile card duration 5min").performClick()
        start.awaitText("Dialog confirm").performClick()
        start.awaitText("Confirm").performClick()
    }

    @Test
    fun profileCardMentionPutsTheNameInTheChatInput() {
        inBobsRoom()
        start.awaitNode(hasText("Bob") and hasText("0")).performClick()
        start.awaitText("Profile card mention her").performClick()
        // The mention puts "@Bob" into the chat input, and finding that text is enough to pass.
        start.awaitText("@Bob")
    }

    /**
     * Relies on start being declared above, since property initializers run in declaration order.
     */
    private val room = MyRoom(start)

    private fun menu(item: String) {
        // Bottom button 0 opens the room menu. Its entries sit inside merged clickables, so their
        // text is searched in the unmerged tree.
        room.bottomButton(0).performClick()
        start.awaitText(item, useUnmergedTree = true).performClick()
    }

    /** Host Ann's room, once [MyRoom.open] made it. */
    private fun mine() = start.backend.rooms.rooms.values.first { it.name == "Ann party" }

    private fun panels() = start.backend.roomPanels

    /**
     * A seat is the clickable node that merges its label with its position. An idle seat's label
     * is "Room mic join".
     */
    private fun seat(label: String, position: Int) =
        start.awaitNode(hasText(label) and hasText(position.toString()) and hasClickAction())

    @Test
    fun theOwnerRenamesTheRoomAndSwitchesItsSeatTemplate() {
        room.open()
        // Captured once. The waits below read its fields, which the backend changes in place.
        val mine = mine()
        menu("Room menu room manage")
        start.awaitNode(hasContentDescription("Edit")).performClick()
        start.awaitNode(hasSetTextAction()).performTextReplacement("Ann lounge")
        // Index 1 picks the rename dialog's Save over the settings screen's own Save behind it.
        start.awaitNode(hasText("Save") and hasClickAction(), 1).performClick()
        // Two Save buttons shrink to one once the dialog closes. Tapping the template too early
        // would hit the dialog instead.
        start.await { start.compose.onAllNodes(hasText("Save") and hasClickAction()).fetchSemanticsNodes().size == 1 } // the dialog closes
        start.awaitNode(hasText("Room settings template use") and hasText("chat_tpl_b")).performClick()
        start.awaitNode(hasText("Save") and hasClickAction()).performClick()
        // Template chat_tpl_b gives 12 seats. With Ann on seat 0, the last idle seat is number 11,
        // as checked next.
        start.await { mine.name == "Ann lounge" && mine.seats.size == 12 }
        start.awaitText("Ann lounge")
        start.awaitNode(hasText("Room mic join") and hasText("11") and hasClickAction())
        // another template kind (ChatTplA10): ten seats
        menu("Room menu room manage")
        start.awaitNode(hasText("Room settings template use") and hasText("chat_tpl_a")).performClick()
        start.compose.onNode(hasText("Save") and hasClickAction()).performClick()
        start.await { mine.seats.size == 10 }
        // Ten seats, numbered as the inline note says, so an idle "9" without a "Room mic join"
        // label marks the A10 layout.
        start.awaitNode(hasText("9") and !hasText("Room mic join")) // A10 numbers its idle seats 2..9
    }

    @Test
    fun theOwnerLocksTheRoomWithAPassword() {
        room.open()
        menu("Room menu lock room")
        // No submit is tapped. Typing the six digits alone is enough for the backend to get the
        // password.
        start.awaitNode(hasSetTextAction()).performTextInput("123456")
        start.await { mine().password == "123456" }
        start.settle()
        // Reopening the menu after the lock shows the unlock entry, so the client also knows the
        // room is locked.
        room.bottomButton(0).performClick()
        start.awaitText("Room menu unlock room")
    }

    @Test
    fun theOwnerPostsTheRoomNotice() {
        room.open()
        menu("Room menu live manage")
        start.awaitText("Room live announcement").performClick()
        start.awaitNode(hasSetTextAction()).performTextInput("Welcome all")
        start.awaitText("Room announcement save").performClick()
        start.await { mine().intro == "Welcome all" }
    }

    @Test
    fun theOwnerPicksARoomTheme() {
        room.open()
        menu("Room menu room theme")
        // the sheet's clickables: close, save, then the grid once the list is in: the add tile and the backgrounds
        val tiles = hasParent(hasText("Room theme title")) and hasClickAction()
        // Six clickables means close, save, the add tile and three backgrounds. Waiting for that
        // count keeps the index below from landing before the list has loaded.
        start.await { start.compose.onAllNodes(tiles).fetchSemanticsNodes().size == 6 }
        // Index 4 counts close 0, save 1, add 2 and the first background 3, which makes this the
        // second background, id "2".
        start.compose.onAllNodes(tiles)[4].performClick() // the second background
        start.awaitNode(hasText("Save") and hasClickAction()).performClick()
        start.await { panels().backgrounds[mine().id] == "2" }
    }

    @Test
    fun theOwnerTurnsOffGiftsInChatSettings() {
        room.open()
        menu("Room menu link settings")
        // The switch is the last clickable beside the rows' titles.
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Chat room setting allow gift")), -1, useUnmergedTree = true)
            .performClick()
        start.awaitText("Confirm close").performClick()
        // Turning gifts off stores 2 under chat_gift_enabled, not 0.
        start.await { mine().chatSetting["chat_gift_enabled"] == 2 }
    }

    @Test
    fun reportTheRoomFromTheMenu() {
        room.open()
        menu("Room menu report")
        start.awaitText("Spam").performClick()
        start.awaitText("Feedback submit button").performClick()
        val roomId = mine().id
        // Reports are maps, and the room's id under "target" identifies this one.
        start.await { start.backend.profile.reports.any { it["target"] == roomId } }
    }

    @Test
    fun shareTheRoomWithAFriend() {
        val me = room.open()
        // Mutual follows make Bob Ann's friend, so he appears in the share sheet.
        start.backend.profile.follows.getOrPut(me.id) { ConcurrentHashMap.newKeySet() }.add(room.bob.id)
        start.backend.profile.follows.getOrPut(room.bob.id) { ConcurrentHashMap.newKeySet() }.add(me.id)
        menu("Room menu share")
        // Index 1 skips Bob's seat node and waits for his row in the share list.
        start.awaitText("Bob", index = 1)
        // Index -1 takes the last clickable labelled "Room menu share", which is the sheet's send
        // button, not the menu entry that opened it.
        start.awaitNode(hasText("Room menu share") and hasClickAction(), -1).performClick()
        start.awaitText("Room share shared")
    }

    /** The profile card's "more" icon (shown once the card has the user). */
    private fun cardMore() =
        start.awaitNode(hasClickAction() and hasParent(hasText("Fans")) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))

    /**
     * Follows both ways, creating each follower's set if absent, so either side counts as the
     * other's friend.
     */
    private fun friends(a: BackendServer.User, b: BackendServer.User) {
        start.backend.profile.follows.getOrPut(a.id) { ConcurrentHashMap.newKeySet() }.add(b.id)
        start.backend.profile.follows.getOrPut(b.id) { ConcurrentHashMap.newKeySet() }.add(a.id)
    }

    @Test
    fun seatMenuMutesAndKicksASeatedUser() {
        room.open()
        val mine = mine()
        seat("Bob", 1).performClick()
        // The seat menu's first icon turns Bob's mic sound off, which the backend records in
        // micOpenSound.
        start.awaitNode(hasContentDescription("") and hasClickAction(), 0).performClick()
        start.await { !mine.seats[1].micOpenSound }
        start.awaitText("Mic menu leave").performClick()
        // The seat is freed in the backend first. The next wait proves Ann's screen followed.
        start.await { mine.seats[1].user == null }
        // Bob's app turns back to audience: the media server tells the room, and Ann's screen frees his seat
        start.awaitNode(hasText("Room mic join") and hasText("1"))
    }

    /** The room menu's live management, then its [entry]. */
    private fun liveManage(entry: String) {
        menu("Room menu live manage")
        start.awaitText(entry).performClick()
    }

    /** [button] on a user's row, then the same in the confirmation. */
    private fun confirmed(button: String) {
        // Index 0 is the row's button and index 1 is the same label in the confirmation dialog.
        // This holds only while a single row is listed.
        start.awaitText(button, index = 0).performClick()
        start.awaitText(button, index = 1).performClick()
    }

    @Test
    fun theBlockSettingsListABlockedUserWhoIsUnblocked() {
        room.open()
        val carl = start.backend.addUser("7003", "secret3", "Carl")
        // The value is an expiry in milliseconds, 300,000 ms ahead, so 5 minutes from now.
        panels().blocked(mine())[carl.id] = System.currentTimeMillis() + 300_000
        liveManage("Room live block setting")
        start.awaitText("Carl")
        confirmed("Room block setting unblock")
        start.await { panels().blocked(mine()).isEmpty() }
    }

    @Test
    fun theBlockSettingsUnmuteAUserAndMuteTheWholeRoom() {
        room.open()
        for (name in listOf("Carl", "Dan")) {
            // Both Carl and Dan are muted for 5 minutes, giving the list two rows.
            panels().muted(mine())[start.backend.addUser(name, "secret3", name).id] = System.currentTimeMillis() + 300_000
        }
        liveManage("Room live block setting")
        start.awaitText("Room block setting mute").performClick()
        start.awaitText("Carl")
        start.awaitText("Room block setting unmute", index = 0).performClick()
        // Two rows make indexes 0 and 1 the rows' buttons, so the dialog's button is index 2.
        start.awaitText("Room block setting unmute", index = 2).performClick() // the confirmation's, after both rows'
        // Only Carl was unmuted, so Dan leaves one entry in the muted map.
        start.await { panels().muted(mine()).size == 1 }
        // the switch beside "mute all" (the users' own unmute then waits)
        start.awaitNode(hasClickAction() and hasAnyAncestor(isDialog()) and SemanticsMatcher.expectValue(SemanticsProperties.Shape, RoundedCornerShape(14.dp))).performClick()
        start.awaitText("Room mute all confirm button").performClick()
        // Muting everyone sets the room's allBanSpeak flag, apart from the per-user muted map.
        start.await { mine().allBanSpeak }
    }

    @Test
    fun theActionLogListsWhatTheRoomsManagersDid() {
        val me = room.open()
        // Ann mutes Bob through the route directly for 300 seconds, so the log has one entry to
        // list.
        start.post(me, "stream/ban_speak", "room_id=${mine().id}&user_id=${room.bob.id}&ban_speak_expire=300")
        menu("Room menu live manage")
        start.awaitNode(hasContentDescription("Room live record")).performClick()
        start.awaitText("Room action type mute")
    }

    @Test
    fun theOwnerAddsHerOwnPictureAsABackgroundPaysOnceAndPicksIt() {
        val me = room.open()
        // 150 coins go in. The final balance of 50 means the picture cost 100 and was charged only
        // once.
        start.backend.wallet.credit(me.id, WalletRoutes.COIN, 150, "recharge", "Recharge")
        menu("Room menu room theme")
        start.awaitNode(hasContentDescription("Add")).performClick()
        start.awaitText("Album").performClick()
        start.pickImage(room.activity, "bg.png")

        // the cropper (its own page) hands the picture back as cropped
        val picture = android.net.Uri.fromFile(java.io.File(start.app.cacheDir, "bg.png"))
        // Answers the cropper's launch with RESULT_OK and a CropImage.ActivityResult for the
        // cached picture, so the app carries on as if cropping had finished.
        room.activity.onActivity {
            org.robolectric.Shadows.shadowOf(it).receiveResult(org.robolectric.Shadows.shadowOf(it).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
                android.content.Intent().putExtra(com.canhub.cropper.CropImage.CROP_IMAGE_EXTRA_RESULT, com.canhub.cropper.CropImage.ActivityResult(picture, picture, null, floatArrayOf(), android.graphics.Rect(), 0, android.graphics.Rect(), 1)))
        }
        // its tile, under the later ones on this screen's grid: its own click
        start.awaitText("Room theme pending payment").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        // Paying takes 100 of the 150 coins, leaving the 50 awaited next.
        start.awaitText("Room theme pay button").performClick()
        start.await { start.backend.wallet.balance(me.id, WalletRoutes.COIN) == 50L }
        // paid: the pay dialog closes and the tile (the grid's last) is picked and saved, charged once
        start.await { start.compose.onAllNodes(hasText("Room theme pay button")).fetchSemanticsNodes().isEmpty() }
        // Index -1 takes the grid's last tile, the newly paid picture. The click goes through the
        // semantics action because the tile sits under later nodes.
        start.awaitNode(hasParent(hasText("Room theme title")) and hasClickAction(), -1).performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        start.awaitNode(hasText("Save") and hasClickAction()).performClick()
        // The saved background id of an uploaded picture starts with "c", unlike the plain ids of
        // stock backgrounds.
        start.await { panels().backgrounds[mine().id]?.startsWith("c") == true }
        // Checked after Save, so picking the paid tile does not charge again.
        assertEquals(50L, start.backend.wallet.balance(me.id, WalletRoutes.COIN))
    }

    @Test
    fun anIdleSeatsLinkPanelListsTheListenersToInvite() {
        room.open()
        // Carl becomes a room member without a seat, so he is listed among the audience to invite.
        mine().members += start.backend.addUser("7003", "secret3", "Carl").id
        seat("Room mic join", 4).performClick()
        start.awaitText("Room link tab invite").performClick()
        start.awaitText("Room link audience")
        start.awaitText("Carl")
    }

    @Test
    fun theOwnerNamesASeat() {
        room.open()
        seat("Room mic join", 4).performClick()
        start.awaitNode(hasContentDescription("Room link edit")).performClick()
        start.awaitNode(hasSetTextAction()).performTextReplacement("Singer")
        start.awaitText("Room link save").performClick()
        // The seat's name is stored as the remark of seat 4 and then shown on it.
        start.await { mine().seats[4].remark == "Singer" }
        start.awaitText("Singer", substring = true)
    }

    @Test
    fun aPlatformAdminBansTheRoomFromItsMenu() {
        val bob = inBobsRoom(platformAdmin = true)
        menu("Room menu super admin")
        start.awaitText("Super admin ban room").performClick()
        start.awaitText("Confirm").performClick()
        // A banned room has its liveId cleared.
        start.await { start.backend.rooms.roomOf(bob).liveId.isEmpty() }
    }

    @Test
    fun seatLinkPanelLocksAnIdleSeatAndInvitesAFriend() {
        val me = room.open()
        friends(me, room.bob)
        val mine = mine()
        seat("Room mic join", 4).performClick()
        start.awaitNode(hasContentDescription("Room link lock")).performClick()
        // A locked seat has status 1.
        start.await { mine.seats[4].status == 1 }
        start.awaitText("Room link tab invite").performClick()
        val friend = hasText("Bob") and hasClickAction() and hasAnyAncestor(isDialog())
        start.awaitNode(friend).performClick()
        // Once invited, Bob's row is disabled, so he cannot be invited twice.
        start.awaitNode(friend and isNotEnabled())
    }

    @Test
    fun reportAUserFromTheirProfileCard() {
        val bob = inBobsRoom()
        start.awaitNode(hasText("Bob") and hasText("0")).performClick()
        cardMore().performClick()
        start.awaitText("Report").performClick()
        // The report opens its own page, which has to be followed before its steps can be tapped.
        start.followStartedActivity()
        start.awaitText("Profile").performClick()
        start.awaitText("Report action next").performClick()
        start.awaitText("Spam").performClick()
        start.awaitText("Report action submit").performClick()
        start.await { start.backend.profile.reports.any { it["target"] == bob.id } }
    }

    @Test
    fun theOwnerSetsAndRemovesAnAdmin() {
        val me = room.open()
        friends(me, room.bob)
        val mine = mine()
        menu("Room menu live manage")
        start.awaitText("Room live add").performClick()
        start.awaitText("Room action type set admin").performClick()
        start.await { room.bob.id in mine.admins }
        // The row turns to "set" once the app has the answer; closing the list then reloads the admins.
        start.awaitNode(hasText("Room action type set admin") and isNotEnabled())
        Espresso.pressBack()
        start.awaitText("Room live remove").performClick()
        // Removing the only admin empties the list.
        start.await { mine.admins.isEmpty() }
    }

    @Test
    fun anAdminManagesSeatsButOnlyTheOwnerEditsTheRoom() {
        val bob = inBobsRoom(admin = true)
        room.bottomButton(0).performClick()
        start.awaitText("Room menu report", useUnmergedTree = true)
        // An admin still has the room menu, which the report entry proves is open, but not the
        // owner's room manage entry.
        start.compose.onNodeWithText("Room menu room manage", useUnmergedTree = true).assertDoesNotExist()
        Espresso.pressBack()
        start.settle()
        seat("Carl", 2).performClick()
        start.awaitText("Mic menu leave").performClick()
        // The seat Carl held in Bob's room is freed in the backend.
        start.await { start.backend.rooms.roomOf(bob).seats[2].user == null }
    }

    @Test
    fun aListenerMadeAdminManagesSeatsUntilRemoved() {
        val bob = inBobsRoom()
        // Bob makes Ann an admin through the backend route, as his own app would. settle lets her
        // screen apply it.
        start.post(bob, "anchor/set_admin", "user_id=${UserSessionStore.userId}")
        start.settle()
        seat("Carl", 2).performClick()
        start.awaitText("Mic menu leave")
        Espresso.pressBack()
        start.post(bob, "anchor/remove_admin", "user_id=${UserSessionStore.userId}")
        start.settle()
        seat("Carl", 2).performClick()
        // After removal, tapping Carl opens only his card in a dialog, and the leave entry is
        // gone.
        start.awaitNode(hasText("Carl") and hasAnyAncestor(isDialog()))
        start.compose.onNodeWithText("Mic menu leave").assertDoesNotExist()
    }

    @Test
    fun aMutedListenerSendsOnlyOnceUnmuted() {
        val bob = inBobsRoom()
        // Room and user, shared by the ban and the unban.
        val form = "room_id=${start.backend.rooms.roomOf(bob).id}&user_id=${UserSessionStore.userId}"
        start.post(bob, "stream/ban_speak", "$form&ban_speak_expire=300")
        start.awaitText("Say something").performClick()
        start.awaitNode(hasSetTextAction() and hasText("Say something", substring = true)).performTextInput("Hello room")
        start.awaitText("Send").performClick()
        start.await { toastShown("You are muted in this room") }
        start.post(bob, "stream/unban_speak", form)
        start.settle()
        // The failed send leaves "Hello room" in the input, so a second Send posts it once Ann is
        // unmuted.
        start.awaitText("Send").performClick()
        // The text field disappears once the message is sent, which confirms the send went
        // through.
        start.await { start.compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        start.awaitText("Hello room", substring = true)
    }

    @Test
    fun chatSettingsTheOwnerSavesReachAListener() {
        val bob = inBobsRoom()
        // The owner turns off joining the mic, so a listener's tap on an idle seat is refused with
        // a toast.
        start.post(bob, "stream_connect/update_setting", "room_id=${start.backend.rooms.roomOf(bob).id}&chat_up_mic_enabled=0")
        start.settle()
        seat("Room mic join", 4).performClick()
        start.await { toastShown("Room mic not enabled") }
    }

    /**
     * Walks each shown toast's view tree one level at a time, starting from the root view. takeIf
     * ends the sequence when a level has no children, and any TextView with exactly the given text
     * is a match. toast.view!! throws for a toast that has no view.
     */
    private fun toastShown(text: String) = org.robolectric.Shadows.shadowOf(start.app).shownToasts.any { toast ->
        generateSequence(listOf(toast.view!!)) { views -> views.filterIsInstance<android.view.ViewGroup>().flatMap { group -> (0 until group.childCount).map(group::getChildAt) }.takeIf { it.isNotEmpty() } }
            .flatten().any { (it as? android.widget.TextView)?.text?.toString() == text }
    }

    @Test
    fun aListenerCanNeitherEditTheRoomNorManageSeats() {
        inBobsRoom()
        room.bottomButton(0).performClick()
        start.awaitText("Room menu report", useUnmergedTree = true)
        // A listener has the room menu, as its report entry shows, but not room manage.
        start.compose.onNodeWithText("Room menu room manage", useUnmergedTree = true).assertDoesNotExist()
        Espresso.pressBack()
        start.settle()
        seat("Carl", 2).performClick()
        // a listener's tap on a seat opens the seated user's card, without the seat menu's kick
        start.awaitNode(hasText("Carl") and hasAnyAncestor(isDialog()))
        // Unlike for an admin, the listener's card has no leave entry for the seated user.
        start.compose.onNodeWithText("Mic menu leave").assertDoesNotExist()
    }
}
