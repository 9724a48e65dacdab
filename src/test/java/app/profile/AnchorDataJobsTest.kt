package app.profile

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.storage.UserSessionStore
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Anchor data from the program's start, in a JVM of its own: after ProfileJobsTest's uploads, an app-wide state
 * carried over in that class's JVM (on a phone each start is a new process) kept the entry's click from opening it.
 */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AnchorDataJobsTest {
    @get:Rule
    val start = AppStart()

    private fun seen(text: String) = start.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun anchorDataByDayWeekAndMonth() {
        start.launch()
        start.signIn()
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        val me = start.backend.users.getValue(UserSessionStore.userId)
        start.awaitText("ID: ${me.userCode}") // the tab's first load is in
        me.role = 3
        val today = LocalDate.now(ZoneId.of("GMT+8"))
        start.backend.profile.recordLiveDay(me.id, today.toString(), 120.0, 3600, 5, 2, 1)
        start.backend.profile.recordLiveDay(me.id, today.minusWeeks(1).toString(), 30.0, 600, 1, 0, 0)
        start.backend.profile.recordLiveDay(me.id, today.minusMonths(1).toString(), 7.5, 60, 1, 0, 0)
        start.awaitNode(hasContentDescription("PROFILE")).performClick() // a second click refreshes the tab
        start.awaitText("Anchor data").performScrollTo().performClick()
        start.followStartedActivity()
        start.awaitText("120.0")
        assert(!seen("30.0"))
        for ((period, income) in listOf("week" to "30.0", "month" to "7.5")) {
            start.awaitText("Anchor $period").performClick()
            start.awaitText("Biu cycle last $period").performClick() // once the page's load is in
            start.awaitText(income)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so widths tell
    fun eachDayOpensFromItsChip() {
        start.launch()
        start.signIn()
        val me = start.backend.users.getValue(UserSessionStore.userId)
        me.role = 3
        val days = (0L..6L).map { LocalDate.now(ZoneId.of("GMT+8")).minusDays(it).toString() } // the chips, today first
        start.backend.profile.recordLiveDay(me.id, days.last(), 42.0, 60, 1, 0, 0)
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.awaitText("Anchor data").performScrollTo().performClick()
        start.followStartedActivity()
        val title = start.awaitNode(hasText("Anchor data") and start.onScreen, -1).fetchSemanticsNode().boundsInRoot
        val action = start.awaitText("Anchor get more points").fetchSemanticsNode().boundsInRoot
        assert(title.right <= action.left) // the title ends before the action
        for (day in days) {
            val chip = start.awaitNode(hasText(day) and hasClickAction()).performScrollTo()
            chip.fetchSemanticsNode().boundsInRoot.let { assert(it.width > it.height) } // read on one line
            chip.performClick()
        }
        start.awaitText("42.0") // the earliest day's data
    }

    /** Whether the cycle chip [title] on the page shown is drawn bold, as the selected one is. */
    private fun selected(title: String): Boolean {
        val layouts = mutableListOf<TextLayoutResult>()
        start.awaitNode(hasText(title) and start.onScreen).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.single().layoutInput.style.fontWeight == FontWeight.Bold
    }

    @Test
    fun backOnAPeriodItsCycleStaysTheOneItsFiguresAreFor() {
        start.launch()
        start.signIn()
        val me = start.backend.users.getValue(UserSessionStore.userId)
        me.role = 3
        start.backend.profile.recordLiveDay(me.id, LocalDate.now(ZoneId.of("GMT+8")).minusWeeks(1).toString(), 30.0, 600, 1, 0, 0)
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.awaitText("Anchor data").performScrollTo().performClick()
        start.followStartedActivity()
        start.awaitText("Anchor week").performClick()
        start.awaitText("Biu cycle last week").performClick()
        start.awaitText("30.0")
        start.awaitText("Anchor month").performClick()
        start.awaitNode(hasText("Biu cycle last month") and start.onScreen)
        start.awaitText("Anchor week").performClick()
        start.awaitText("30.0") // last week's figures, kept from before
        assert(selected("Biu cycle last week") && !selected("Biu cycle this week"))
    }
}
