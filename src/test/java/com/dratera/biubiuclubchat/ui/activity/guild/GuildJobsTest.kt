package com.dratera.biubiuclubchat.ui.activity.guild

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.onAllNodesWithText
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

@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class GuildJobsTest {
    private fun hasNoText() = SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

    @get:Rule
    val start = AppStart()

    private fun tmpSignIn(code: String = "1000777") {
        start.launch()
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        start.settle()
        start.compose.onNode(hasText("Log in") and hasClickAction()).performClick()
        start.followStartedActivity()
        start.compose.onNodeWithContentDescription("Account login").performScrollTo().performClick()
        start.followStartedActivity()
        start.compose.onNode(hasSetTextAction() and hasText("Account id")).performTextInput(code)
        start.compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("secret123")
        start.compose.onNode(hasText("Log in") and hasClickAction()).performClick()
        start.settle()
        start.followStartedActivity()
    }

    @Test
    fun explore2() {
        val leader = start.backend.addUser("1000888", "secret123", "Leader")
        val guild = start.backend.guildRoutes.createGuild(leader, "Stars")
        val applicant = start.backend.addUser("1000999", "secret123", "Applicant")
        start.backend.guildRoutes.addApplication(applicant, guild)
        tmpSignIn("1000888")
        start.compose.onAllNodesWithContentDescription("PROFILE").onLast().performClick()
        start.settle()
        start.compose.onNodeWithText("My guild").performScrollTo().performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Guild my anchors", substring = true).performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Guild data").performClick()
        start.settle()
        start.compose.onNodeWithText("Guild anchor apply", substring = true).performClick()
        start.followStartedActivity()
        start.await { start.compose.onAllNodesWithText("Guild agree").fetchSemanticsNodes().isNotEmpty() }
        start.compose.onAllNodesWithText("Guild agree").onFirst().performClick()
        start.settle()
        start.compose.onAllNodesWithText("Guild agree").onLast().performClick()
        start.await { start.backend.guildRoutes.members.containsKey(applicant.id) }
    }

    @Test
    fun explore() {
        val leader = start.backend.addUser("g1", "pw", "Leader")
        val guild = start.backend.guildRoutes.createGuild(leader, "Stars")
        start.backend.addUser("1000777", "secret123", "Tester")
        tmpSignIn()
        start.compose.onAllNodesWithContentDescription("PROFILE").onLast().performClick()
        start.settle()
        start.compose.onNodeWithText("My guild").performScrollTo().performClick()
        start.followStartedActivity()
        start.compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(guild.code)
        start.compose.onNodeWithText("Search").performClick()
        start.await { start.compose.onAllNodesWithText("Stars").fetchSemanticsNodes().isNotEmpty() }
        // the apply button: the last picture beside the guild found
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Stars")) and hasNoText()).onLast().performClick()
        start.await { start.compose.onAllNodesWithText("Guild waiting confirmation").fetchSemanticsNodes().isNotEmpty() }
    }
}
