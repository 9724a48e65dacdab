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
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import backend.BackendServer
import backend.GuildRoutes
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P12 guild jobs from the program's start: PROFILE → My guild, as an anchor without a guild, a member and a leader. */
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
        start.await { start.compose.onAllNodesWithText("My guild").fetchSemanticsNodes().isNotEmpty() } // the profile tab loads its entries
        start.compose.onNodeWithText("My guild").performScrollTo().performClick()
        start.followStartedActivity()
    }

    /** A guild led by "Leader"; "Tester" signs in and finds it by its id in My guild. */
    private fun findGuild(): GuildRoutes.Guild {
        val guild = start.backend.guildRoutes.createGuild(start.backend.addUser("1000888", "secret123", "Leader"), "Stars")
        signedIn("Tester")
        openMyGuild()
        start.compose.onNode(hasSetTextAction()).performTextInput(guild.code)
        start.compose.onNodeWithText("Search").performClick()
        start.await { start.compose.onAllNodesWithText("Stars").fetchSemanticsNodes().isNotEmpty() }
        return guild
    }

    /** The pictures beside the guild found: its avatar first, the apply button last. */
    private fun guildFoundPictures() =
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Stars")) and hasNoText() and hasSetTextAction().not())

    @Test
    fun anAnchorFindsAGuildByItsIdAndAppliesToJoin() {
        val guild = findGuild()
        guildFoundPictures().onLast().performClick()
        start.await { start.compose.onAllNodesWithText("Guild waiting confirmation").fetchSemanticsNodes().isNotEmpty() }
        check("\"apply_status\":1" in start.post(start.backend.users.values.first { it.nickname == "Tester" }, "guild_group/info", "guild_id=" + guild.id))
    }

    @Test
    fun aGuildFoundOpensItsHome() {
        val guild = findGuild()
        start.post(start.backend.users.getValue(guild.masterId), "guild_group/update_info", "introduction=Singers+welcome")
        guildFoundPictures().onFirst().performClick()
        start.followStartedActivity()
        awaitText("Singers welcome")
        awaitText("Leader")
    }

    /** The leader of a guild "Applicant" applied to opens My anchors → Guild data → anchor applications; returns the applicant. */
    private fun openApplications(): BackendServer.User {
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
        return applicant
    }

    @Test
    fun theLeaderAcceptsAnApplicationFromTheGuildData() {
        val applicant = openApplications()
        start.compose.onAllNodesWithText("Guild agree").onFirst().performClick()
        start.settle()
        // the confirmation dialog's own agree button
        start.compose.onAllNodesWithText("Guild agree").onLast().performClick()
        start.await { start.backend.guildRoutes.members.containsKey(applicant.id) }
    }

    @Test
    fun theLeaderRejectsAnApplication() {
        openApplications()
        start.compose.onAllNodesWithText("Guild reject").onFirst().performClick()
        start.settle()
        start.compose.onAllNodesWithText("Guild reject").onLast().performClick()
        awaitText("Guild rejected")
        start.await { "\"apply_status\":3" in start.post(start.backend.users.values.first { it.nickname == "Leader" }, "guild_group/apply_list", "") }
    }

    private fun awaitText(text: String) = start.await { start.compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** The leader accepts [user]'s application through the backend, as the leader's app does. */
    private fun join(user: BackendServer.User, guild: GuildRoutes.Guild) =
        start.post(start.backend.users.getValue(guild.masterId), "guild_group/apply_agree", "apply_id=" + start.backend.guildRoutes.addApplication(user, guild))

    @Test
    fun aMemberSeesTheGuildItJoined() {
        val guild = start.backend.guildRoutes.createGuild(start.backend.addUser("1000888", "secret123", "Leader"), "Stars")
        join(signedIn("Member"), guild)
        start.backend.guildRoutes.setLive(guild.masterId, "9001", "Night show")
        openMyGuild()
        awaitText("Stars")
        awaitText("Night show") // the live tab: the guild's online rooms
        start.compose.onNodeWithText("Guild members").performClick()
        awaitText("Leader")
    }

    @Test
    fun theLeaderSeesAnAnchorsEarningsInTheDataDetail() {
        val guild = start.backend.guildRoutes.createGuild(signedIn("Leader"), "Stars")
        val anchor = start.backend.addUser("1000999", "secret123", "Anchor")
        join(anchor, guild)
        start.backend.guildRoutes.recordIncome(anchor.id, 500.0, System.currentTimeMillis())
        openMyGuild()
        start.compose.onNodeWithText("Guild my anchors", substring = true).performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Guild data").performClick()
        awaitText("Guild view more data")
        start.compose.onNodeWithText("Guild view more data").performClick()
        start.followStartedActivity()
        awaitText("Anchor")
        awaitText("500")
    }

    @Test
    fun theLeaderEditsTheGuildIntroduction() {
        val leader = signedIn("Leader")
        val guild = start.backend.guildRoutes.createGuild(leader, "Stars")
        openMyGuild()
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Guild leader center"))).onLast().performClick()
        start.followStartedActivity()
        awaitText("Guild introduction")
        start.compose.onAllNodes(hasSetTextAction())[1].performTextInput("Singers welcome")
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Guild management"))).onLast().performClick()
        start.await { start.compose.onAllNodesWithText("Guild desc no introduction").fetchSemanticsNodes().isEmpty() }
        awaitText("Singers welcome")
        check("Singers welcome" in start.post(leader, "guild_group/info", "guild_id=" + guild.id))
    }

    @Test
    fun theLeaderSetsARankBonus() {
        val leader = signedIn("Leader")
        start.backend.guildRoutes.createGuild(leader, "Stars")
        openMyGuild()
        start.compose.onNodeWithText("Guild my anchors", substring = true).performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Guild rank bonus config").performClick()
        start.followStartedActivity()
        awaitText("Bonus config start time hint")
        start.compose.onNodeWithText("Bonus config start time hint").performClick()
        start.settle()
        start.compose.onNodeWithText((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1).toString()).performClick()
        start.compose.onNodeWithText("Confirm").performClick()
        start.compose.onNode(hasSetTextAction()).performTextInput("1000")
        start.compose.onNodeWithText("Bonus config pay").performClick()
        awaitText("Bonus config confirm")
        start.compose.onNodeWithText("Bonus config confirm").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        start.await { "\"prize_pool\":1000" in start.post(leader, "guild_group/competition/rank", "") }
    }

    @Test
    fun theLeaderSeesTheMemberRankAndItsHistory() {
        val leader = signedIn("Leader")
        val guild = start.backend.guildRoutes.createGuild(leader, "Stars")
        val anchor = start.backend.addUser("1000999", "secret123", "Anchor")
        join(anchor, guild)
        val now = System.currentTimeMillis()
        start.backend.guildRoutes.addCompetition(guild, 1000, 1, now - 60_000, now + 86_400_000)
        start.backend.guildRoutes.recordIncome(anchor.id, 500.0, System.currentTimeMillis())
        openMyGuild()
        start.compose.onNodeWithText("Guild my anchors", substring = true).performClick()
        start.followStartedActivity()
        awaitText("Anchor")
        start.compose.onNodeWithText("Guild rank history").performClick()
        start.followStartedActivity()
        awaitText("Rank history detail")
        start.compose.onNodeWithText("Rank history detail").performClick()
        start.followStartedActivity()
        awaitText("Anchor")
    }
}
