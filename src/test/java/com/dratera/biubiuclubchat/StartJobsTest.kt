/*
 * Checks jobs the app runs once it has started: an incoming invite link, main-screen popups that
 * open a page or a web view, and a room push that opens a room. Each test fills start.backend
 * before it launches, because the app reads that data while it starts. It then follows the result
 * either on screen or through the activity the tap started.
 */
package com.dratera.biubiuclubchat

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.dratera.biubiuclubchat.ui.activity.common.WebViewActivity
import com.dratera.biubiuclubchat.ui.activity.room.RoomEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Jobs from the program's start: invite link, in-app links, route config, the main screen's popups. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class, qualifiers = "w360dp-h800dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartJobsTest {
    @get:Rule
    val start = AppStart()

    @Test
    fun inviteLinkResolvesItsTokenOnTheServer() {
        // The code is registered before the link is opened, so the server knows it; the test then
        // waits until the server lists it among the codes it resolved.
        start.backend.start.invitations["AB12"] = emptyMap()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.example/join?invite_code=AB12"))
        // setClass makes the VIEW intent explicit for MainActivity and keeps the invite_code query
        // in its data URI; use closes the scenario after the wait.
        ActivityScenario.launch<MainActivity>(link.setClass(start.app, MainActivity::class.java)).use {
            start.await { "AB12" in start.backend.start.resolved }
        }
    }

    @Test
    fun windowActivityPopupOpensItsPage() {
        // jump_method "page" with jump_url "main" is expected to make a tap on the popup start
        // MainActivity again, which the next lines check.
        start.backend.start.windowActivities += mapOf(
            "id" to 7, "title" to "Summer party", "img" to "https://img.example/summer.png",
            "jump_method" to "page", "jump_url" to "main",
        )
        start.launch()
        start.signIn()
        start.awaitNode(hasContentDescription("Summer party"), 0).performClick()
        start.followStartedActivity().onActivity { assertTrue(it is MainActivity) }
        start.awaitText("Tab party", index = -1)
    }

    @Test
    fun inAppLinkOpensTheServersRouteConfig() {
        // The popup below jumps to page "noble", and the test expects this route's jump_url to
        // arrive as WebViewActivity's url extra. So the route config fetched from the server
        // decides the target, not the popup itself.
        start.backend.routes += mapOf(
            "page_key" to "H5_HASH_NOBLE", "name" to "Noble", "page_type" to "h5",
            "jump_data" to mapOf("jump_method" to "inner", "p_frame" to 1, "jump_url" to "https://h5.example/noble"),
        )
        start.backend.start.windowActivities += mapOf(
            "id" to 9, "title" to "Noble week", "img" to "https://img.example/noble.png",
            "jump_method" to "page", "jump_url" to "noble",
        )
        start.launch()
        start.signIn()
        start.awaitNode(hasContentDescription("Noble week"), 0).performClick()
        start.followStartedActivity().onActivity {
            assertTrue(it is WebViewActivity)
            assertEquals("https://h5.example/noble", it.intent.getStringExtra("url"))
        }
    }

    @Test
    fun roomPushPopupOpensTheRoom() {
        start.backend.homeDiscover.roomPushes += mapOf("id" to "5001", "uid" to "10001", "room_name" to "Night talk", "hot" to 12)
        start.launch()
        start.signIn()
        start.awaitText("Night talk")
        start.awaitText("Go (", substring = true).performClick()
        // nextStartedActivity removes each intent it returns from the queue; takeIf turns an
        // intent without a component into null, so the wait goes on until a started activity names
        // its class.
        val room = start.awaitValue { shadowOf(start.app).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(RoomEntryActivity::class.java.name, room?.component?.className)
    }
}
