package com.dratera.biubiuclubchat.ui.activity.guild

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P12 guild jobs from the program's start: PROFILE → My guild, as an anchor without a guild and as a leader. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GuildJobsTest {
    @get:Rule
    val start = AppStart()

    private fun hasNoText() = SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

    private fun signedIn(nickname: String) =
        start.launch().let { start.signIn(nickname) }.let { start.backend.users.values.first { it.nickname == nickname } }

    private fun openMyGuild() {
        start.compose.onNodeWithContentDescription("HOME").performClick()
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        start.settle()
        start.compose.onNodeWithText("My guild").performScrollTo().performClick()
        start.followStartedActivity()
    }

    @Test
    fun anAnchorFindsAGuildByItsIdAndAppliesToJoin() {
        val guild = start.backend.guildRoutes.createGuild(start.backend.addUser("1000888", "secret123", "Leader"), "Stars")
        signedIn("Tester")
        openMyGuild()
        start.compose.onNode(hasSetTextAction()).performTextInput(guild.code)
        start.compose.onNodeWithText("Search").performClick()
        start.await { start.compose.onAllNodesWithText("Stars").fetchSemanticsNodes().isNotEmpty() }
        // the apply button: the last picture beside the guild found
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Stars")) and hasNoText()).onLast().performClick()
        start.await { start.compose.onAllNodesWithText("Guild waiting confirmation").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theLeaderAcceptsAnApplicationFromTheGuildData() {
        val guild = start.backend.guildRoutes.createGuild(signedIn("Leader"), "Stars")
        val applicant = start.backend.addUser("1000999", "secret123", "Applicant")
        start.backend.guildRoutes.addApplication(applicant, guild)
        openMyGuild()
        start.compose.onNodeWithText("Guild my anchors", substring = true).performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Guild data").performClick()
        start.settle()
        start.compose.onNodeWithText("Guild anchor apply", substring = true).performClick()
        start.followStartedActivity()
        start.await { start.compose.onAllNodesWithText("Guild agree").fetchSemanticsNodes().isNotEmpty() }
        start.compose.onAllNodesWithText("Guild agree").onFirst().performClick()
        start.settle()
        // the confirmation dialog's own agree button
        start.compose.onAllNodesWithText("Guild agree").onLast().performClick()
        start.await { start.backend.guildRoutes.members.containsKey(applicant.id) }
    }
}
