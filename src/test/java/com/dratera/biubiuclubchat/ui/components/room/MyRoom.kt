package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import com.dratera.biubiuclubchat.AppStart

/** The way into the signed-in host's own live room that the in-room job tests share, and its bottom bar. */
class MyRoom(private val start: AppStart) {
    lateinit var bob: BackendServer.User
        private set
    /** The room's activity once [open] has run. */
    lateinit var activity: ActivityScenario<*>
        private set

    private fun hasNoText() = SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

    /** The room's bottom bar: message, mic, sound, gift, menu (icons without text). */
    fun bottomButton(fromEnd: Int) =
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Say something")) and hasNoText(), -1 - fromEnd)

    /** In the open gift panel, whose host seat comes selected: picks Bob instead and sends him [gift]. */
    fun giftToBob(gift: String) {
        start.awaitNode(hasContentDescription("Host Ann")).performClick()
        start.awaitNode(hasContentDescription("Bob")).performClick()
        start.awaitText(gift, useUnmergedTree = true).performClick()
        start.awaitText("Gift send", useUnmergedTree = true).performClick()
    }

    /** The app drops a room signal of the second its room snapshot was taken in: lets that second pass once the room is open. */
    fun nextSecond() {
        start.awaitText("Say something")
        val now = System.currentTimeMillis() / 1000
        start.await { System.currentTimeMillis() / 1000 > now }
    }

    /** Signs in as "Host Ann" and starts a live in her room (Start Live, its seat template [tag] if given), Bob on its second seat. */
    fun open(tag: String? = null): BackendServer.User {
        start.launch()
        start.signIn("Host Ann")
        val me = start.backend.users.values.first { it.nickname == "Host Ann" }
        val room = start.backend.rooms.createRoom(me, "Ann party")
        bob = start.backend.addUser("1000778", "secret123", "Bob")
        room.seats[1].user = bob
        tag?.let { room.tag = it }
        start.awaitNode(hasContentDescription("Start Live"), 1).performClick()
        start.followStartedActivity()
        activity = start.followStartedActivity()
        return me
    }
}
