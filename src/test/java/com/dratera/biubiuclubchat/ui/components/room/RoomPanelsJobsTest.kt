package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.HomeDiscoverRoutes
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.ui.activity.auth.AccountLoginActivity
import com.tencent.imsdk.v2.V2TIMStandInServer
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P18 room panels from the program's start: the profile card of a seated user (follow, mention). */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class, qualifiers = "w400dp-h880dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomPanelsJobsTest {
    @get:Rule
    val start = AppStart()

    @Before
    fun freshIm() = V2TIMStandInServer.reset()

    /** Signs in (TEMPORARY until start.signIn() lands) and enters Bob's live room from the party tab. */
    private fun inBobsRoom(): backend.BackendServer.User {
        val bob = start.backend.addUser("7002", "secret2", "Bob")
        val room = start.backend.rooms.createRoom(bob, "Bob lounge")
        room.liveId = "bob-live"
        room.seats[0].user = bob
        start.backend.homeDiscover.rooms += HomeDiscoverRoutes.Room(room.id, room.code, room.name, "", false, false, 10)
        start.backend.addUser("7001", "secret1", "Ann")
        ActivityScenario.launch(AccountLoginActivity::class.java)
        start.settle()
        start.compose.onAllNodes(hasSetTextAction())[0].performTextInput("7001")
        start.compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret1")
        start.compose.onNode(hasText("Log in") and hasClickAction()).performClick()
        start.await { UserSessionStore.isLoggedIn() }
        start.settle()
        while (shadowOf(start.app).nextStartedActivity != null) Unit
        start.launch()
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
    fun profileCardMentionPutsTheNameInTheChatInput() {
        inBobsRoom()
        start.compose.onNode(hasText("Bob") and hasText("0")).performClick()
        start.settle()
        start.compose.onNodeWithText("Profile card mention her").performClick()
        start.settle()
        start.compose.onNodeWithText("@Bob").assertExists()
    }
}
