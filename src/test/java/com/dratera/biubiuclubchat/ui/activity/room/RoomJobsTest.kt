package com.dratera.biubiuclubchat.ui.activity.room

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import backend.HomeDiscoverRoutes
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.tencent.imsdk.v2.V2TIMStandInServer
import com.dratera.biubiuclubchat.ui.activity.auth.AccountLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P13 room jobs from the program's start: open my room, enter another, seats, chat, quit, live ended. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class, qualifiers = "w400dp-h880dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomJobsTest {
    @get:Rule
    val start = AppStart()

    /** The IM stand-in keeps its users, sigs and groups in static state: each test starts it afresh. */
    @Before
    fun freshIm() = V2TIMStandInServer.reset()

    /** TEMPORARY until start.signIn() lands. */
    private fun signIn(): BackendServer.User {
        val user = start.backend.addUser("7001", "secret1", "Host Ann")
        ActivityScenario.launch(AccountLoginActivity::class.java)
        start.settle()
        start.compose.onAllNodes(hasSetTextAction())[0].performTextInput("7001")
        start.compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret1")
        start.compose.onNode(hasText("Log in") and hasClickAction()).performClick()
        start.await { UserSessionStore.isLoggedIn() }
        start.settle()
        while (org.robolectric.Shadows.shadowOf(start.app).nextStartedActivity != null) Unit
        start.launch()
        return user
    }

    /** Starts a live in the signed-in user's room from the party tab's Start Live button. */
    private fun openMyRoom(): backend.RoomEndpoints.Room {
        val room = start.backend.rooms.createRoom(signIn(), "Ann party")
        start.compose.onAllNodesWithContentDescription("Start Live")[1].performClick()
        start.followStartedActivity()
        start.followStartedActivity()
        return room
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

    private fun enterFromHome(room: backend.RoomEndpoints.Room) {
        start.compose.onNodeWithText("Tab party").performClick()
        start.settle()
        start.compose.onNodeWithText(room.name, substring = true).performClick()
        start.followStartedActivity()
        start.followStartedActivity()
    }

    @Test
    fun startLiveOpensMyRoomWithMeOnTheFirstSeat() {
        val room = openMyRoom()
        start.compose.onNodeWithText("Ann party").assertExists()
        start.compose.onNodeWithText("Host Ann", substring = true).assertExists()
        assertEquals("Host Ann", room.seats[0].user.nickname)
    }

    @Test
    fun publicChatMessageIsSentAndShown() {
        openMyRoom()
        start.compose.onNodeWithText("Say something").performClick()
        start.settle()
        start.compose.onNode(hasSetTextAction() and hasText("Say something", substring = true)).performTextInput("Hello room")
        start.compose.onNodeWithText("Send").performClick()
        start.settle()
        start.compose.onNodeWithText("Hello room", substring = true).assertExists()
    }

    @Test
    fun enterAnotherRoomFromHomeAndTakeASeat() {
        val room = othersLiveRoom()
        signIn()
        println("DUMPH\n" + start.dump())
        enterFromHome(room)
        println("DUMPR\n" + start.dump())
        start.compose.onNode(hasText("Room mic join") and hasText("3")).performClick()
        start.settle()
        start.compose.onNode(hasText("Room audio mode") and hasClickAction()).performClick()
        start.await { room.seats[3].user?.nickname == "Host Ann" }
        start.settle()
        start.compose.onNode(hasText("Host Ann") and hasText("3")).assertExists()
    }

    @Test
    fun aRoomWhoseLiveEndedOpensTheLiveEndedPage() {
        val room = othersLiveRoom(live = false)
        signIn()
        enterFromHome(room)
        start.compose.onNodeWithText("Api live ended").assertExists()
        start.compose.onNodeWithText("Bob").assertExists()
    }
}
