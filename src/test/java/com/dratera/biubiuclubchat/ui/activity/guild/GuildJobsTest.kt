/*
 * Drives the guild screens from app launch against the in-process backend held by the AppStart
 * rule: finding a guild and applying to join, the leader accepting or rejecting an application, a
 * member's view, the earnings detail, editing the introduction and setting a rank bonus. Each test
 * seeds users, guilds, applications, income or competitions straight into start.backend before
 * navigating, so the screens find that state when they load it. Every test reaches My guild
 * through openMyGuild, and calls followStartedActivity after each click that starts a new activity
 * so later waits look at that activity. Tests check either text on screen or the JSON that
 * start.post returns from a backend route.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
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

/** Guild jobs from the program's start: PROFILE → My guild, as an anchor without a guild, a member and a leader. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GuildJobsTest {
    /**
     * A JUnit rule field is created for each test instance, so every test gets its own AppStart to
     * launch, sign in, wait for nodes and reach the backend.
     */
    @get:Rule
    val start = AppStart()

    /**
     * Matches nodes with no Text semantics, which separates icon-only pictures from the labelled
     * texts beside them.
     */
    private fun hasNoText() = SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

    /**
     * Launches, signs in, then looks up the backend user with that nickname; first throws
     * NoSuchElementException if no backend user carries it.
     */
    private fun signedIn(nickname: String) =
        start.launch().let { start.signIn(nickname) }.let { start.backend.users.values.first { it.nickname == nickname } }

    private fun openMyGuild() {
        start.awaitNode(hasContentDescription("HOME")).performClick()
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.awaitText("My guild").performScrollTo().performClick() // once the profile tab loads its entries
        // My guild opens a new activity, and the callers' next waits must search that activity.
        start.followStartedActivity()
    }

    /** A guild led by "Leader"; "Tester" signs in and finds it by its id in My guild. */
    private fun findGuild(): GuildRoutes.Guild {
        // Leader is only added to the backend and never signs in; the guild's code feeds the
        // search and its id feeds later backend requests.
        val guild = start.backend.guildRoutes.createGuild(start.backend.addUser("1000888", "secret123", "Leader"), "Stars")
        signedIn("Tester")
        openMyGuild()
        // The search field is taken as the node with a text-input action, which excludes the plain
        // pictures matched later.
        start.awaitNode(hasSetTextAction()).performTextInput(guild.code)
        start.awaitText("Search").performClick()
        // Waiting for the result name makes sure the pictures beside it exist before
        // guildFoundPicture looks for them.
        start.awaitText("Stars")
        return guild
    }

    /** The pictures beside the guild found: its avatar first, the apply button last. */
    private fun guildFoundPicture(index: Int) =
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Stars")) and hasNoText() and hasSetTextAction().not(), index)

    @Test
    fun anAnchorFindsAGuildByItsIdAndAppliesToJoin() {
        val guild = findGuild()
        // Index -1 takes the last matching picture, the apply button.
        guildFoundPicture(-1).performClick()
        start.awaitText("Guild waiting confirmation")
        // The backend's guild info for Tester must report apply_status 1, the state the screen
        // shows as waiting confirmation; check throws IllegalStateException otherwise.
        check("\"apply_status\":1" in start.post(start.backend.users.values.first { it.nickname == "Tester" }, "guild_group/info", "guild_id=" + guild.id))
    }

    @Test
    fun aGuildFoundOpensItsHome() {
        val guild = findGuild()
        // The master sets the introduction before the click so the guild home loads it; the
        // form-encoded + decodes to the space that the later wait expects.
        start.post(start.backend.users.getValue(guild.masterId), "guild_group/update_info", "introduction=Singers+welcome")
        // Index 0 is the guild's avatar, which starts the guild home activity.
        guildFoundPicture(0).performClick()
        start.followStartedActivity()
        start.awaitText("Singers welcome", substring = true)
        start.awaitText("Leader", substring = true)
    }

    /** The leader of a guild "Applicant" applied to opens My anchors → Guild data → anchor applications; returns the applicant. */
    private fun openApplications(): BackendServer.User {
        // Only Leader signs in; the applicant is added and files its application straight into the
        // backend, so no second session is needed.
        val guild = start.backend.guildRoutes.createGuild(signedIn("Leader"), "Stars")
        val applicant = start.backend.addUser("1000999", "secret123", "Applicant")
        start.backend.guildRoutes.addApplication(applicant, guild)
        openMyGuild()
        start.awaitText("Guild my anchors", substring = true).performClick()
        start.followStartedActivity()
        start.awaitText("Guild data").performClick()
        // Guild data is a tab inside the anchors screen and starts nothing; the anchor
        // applications entry does start an activity.
        start.awaitText("Guild anchor apply", substring = true).performClick()
        start.followStartedActivity()
        start.awaitText("Guild agree")
        return applicant
    }

    @Test
    fun theLeaderAcceptsAnApplicationFromTheGuildData() {
        val applicant = openApplications()
        // Index 0 picks the first row's agree button, which only opens a confirmation dialog
        // holding a second Guild agree text.
        start.awaitText("Guild agree", index = 0).performClick()
        // the confirmation dialog's own agree button
        start.awaitNode(hasText("Guild agree") and hasAnyAncestor(isDialog())).performClick()
        // Success is read from the backend: the applicant's id becomes a key of members once the
        // agree request is handled.
        start.await { start.backend.guildRoutes.members.containsKey(applicant.id) }
    }

    @Test
    fun theLeaderRejectsAnApplication() {
        openApplications()
        start.awaitText("Guild reject", index = 0).performClick()
        start.awaitNode(hasText("Guild reject") and hasAnyAncestor(isDialog())).performClick()
        start.awaitText("Guild rejected", substring = true)
        // apply_status 3 in the leader's application list is the rejected state; the check polls
        // because the request may finish after the text appears.
        start.await { "\"apply_status\":3" in start.post(start.backend.users.values.first { it.nickname == "Leader" }, "guild_group/apply_list", "") }
    }

    /** The leader accepts [user]'s application through the backend, as the leader's app does. */
    private fun join(user: BackendServer.User, guild: GuildRoutes.Guild) =
        start.post(start.backend.users.getValue(guild.masterId), "guild_group/apply_agree", "apply_id=" + start.backend.guildRoutes.addApplication(user, guild))

    @Test
    fun aMemberSeesTheGuildItJoined() {
        val guild = start.backend.guildRoutes.createGuild(start.backend.addUser("1000888", "secret123", "Leader"), "Stars")
        // join files the application with addApplication and accepts it as the master through
        // apply_agree, the route the leader's app calls.
        join(signedIn("Member"), guild)
        // Marks the master live with the title Night show, which the live tab then lists.
        start.backend.guildRoutes.setLive(guild.masterId, "9001", "Night show")
        openMyGuild()
        start.awaitText("Stars", substring = true)
        start.awaitText("Night show", substring = true) // the live tab: the guild's online rooms
        start.awaitText("Guild members").performClick()
        start.awaitText("Leader", substring = true)
    }

    @Test
    fun theLeaderSeesAnAnchorsEarningsInTheDataDetail() {
        val guild = start.backend.guildRoutes.createGuild(signedIn("Leader"), "Stars")
        val anchor = start.backend.addUser("1000999", "secret123", "Anchor")
        join(anchor, guild)
        // Income of 500.0 is stamped with the current time; the later substring match on 500
        // accepts any decimal formatting.
        start.backend.guildRoutes.recordIncome(anchor.id, 500.0, System.currentTimeMillis())
        openMyGuild()
        start.awaitText("Guild my anchors", substring = true).performClick()
        start.followStartedActivity()
        start.awaitText("Guild data").performClick()
        start.awaitText("Guild view more data").performClick()
        start.followStartedActivity()
        start.awaitText("Anchor", substring = true)
        start.awaitText("500", substring = true)
    }

    @Test
    fun theLeaderEditsTheGuildIntroduction() {
        val leader = signedIn("Leader")
        val guild = start.backend.guildRoutes.createGuild(leader, "Stars")
        openMyGuild()
        // Index -1 picks the last clickable node beside the Guild leader center title, which opens
        // the edit activity.
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Guild leader center")), -1).performClick()
        start.followStartedActivity()
        start.awaitText("Guild introduction", substring = true)
        // Index 1 takes the second text field, the introduction input.
        start.awaitNode(hasSetTextAction(), 1).performTextInput("Singers welcome")
        // The last clickable node beside Guild management saves the edit.
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Guild management")), -1).performClick()
        // The no-introduction placeholder disappearing shows the page has reloaded with the saved
        // text.
        start.await { start.compose.onAllNodesWithText("Guild desc no introduction").fetchSemanticsNodes().isEmpty() }
        start.awaitText("Singers welcome", substring = true)
        check("Singers welcome" in start.post(leader, "guild_group/info", "guild_id=" + guild.id))
    }

    @Test
    fun savingTheGuildEditReturnsToTheLeaderCenter() {
        signedIn("Leader").also { start.backend.guildRoutes.createGuild(it, "Stars") }
        openMyGuild()
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Guild leader center")), -1).performClick()
        start.followStartedActivity()
        start.awaitNode(hasSetTextAction(), 1).performTextInput("Singers welcome")
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Guild management")), -1).performClick()
        // Saving passes once no Guild introduction text is left, meaning the edit page has closed
        // and the leader center is back.
        start.await { start.compose.onAllNodesWithText("Guild introduction", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theLeaderSetsARankBonus() {
        val leader = signedIn("Leader")
        start.backend.guildRoutes.createGuild(leader, "Stars")
        openMyGuild()
        start.awaitText("Guild my anchors", substring = true).performClick()
        start.followStartedActivity()
        start.awaitText("Guild rank bonus config").performClick()
        start.followStartedActivity()
        start.awaitText("Bonus config start time hint").performClick()
        // Picks next year in the date picker; computing it from Calendar keeps the start time in
        // the future whatever the current year.
        start.awaitText((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1).toString()).performClick()
        start.awaitText("Confirm").performClick()
        start.awaitNode(hasSetTextAction()).performTextInput("1000")
        start.awaitText("Bonus config pay").performClick()
        // The OnClick semantics action is invoked directly instead of a touch gesture.
        start.awaitText("Bonus config confirm").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        // The prize pool must equal the 1000 typed into the amount field.
        start.await { "\"prize_pool\":1000" in start.post(leader, "guild_group/competition/rank", "") }
    }

    @Test
    fun theLeaderSeesTheMemberRankAndItsHistory() {
        val leader = signedIn("Leader")
        val guild = start.backend.guildRoutes.createGuild(leader, "Stars")
        val anchor = start.backend.addUser("1000999", "secret123", "Anchor")
        join(anchor, guild)
        val now = System.currentTimeMillis()
        // The competition started 60_000 ms (one minute) ago and ends 86_400_000 ms (24 hours)
        // from now, so it is running when the income is recorded.
        start.backend.guildRoutes.addCompetition(guild, 1000, 1, now - 60_000, now + 86_400_000)
        start.backend.guildRoutes.recordIncome(anchor.id, 500.0, System.currentTimeMillis())
        openMyGuild()
        start.awaitText("Guild my anchors", substring = true).performClick()
        start.followStartedActivity()
        start.awaitText("Anchor", substring = true)
        start.awaitText("Guild rank history").performClick()
        start.followStartedActivity()
        start.awaitText("Rank history detail").performClick()
        start.followStartedActivity()
        start.awaitText("Anchor", substring = true)
    }
}
