/*
 * Renders a two-card stack of names under Robolectric, swipes it twice and checks that each swipe
 * reports the card that was on top with the direction given. It also checks that the next card
 * takes the top slot and that the state counts as finished after the last card. The state is
 * captured from inside setContent and then driven from runOnIdle, so each swipe runs on the UI
 * thread after composition has settled.
 */
package fenmenix

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import fenmenix.swipe.SwipeDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The discover card stack: a swipe hands the top card and its direction on and shows the next. */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class FenmeNixTest {
    val compose = createComposeRule()

    /**
     * The compose rule sits inside the chain, so before() registers the activity before the rule
     * tries to launch it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun swipeHandsOnTopCardAndRaisesTheNextUntilFinished() {
        // This is lateinit because it is assigned only when setContent first composes.
        lateinit var state: FenmeNixState<String>
        val swiped = mutableListOf<Pair<String, SwipeDirection>>()
        compose.setContent {
            state = rememberFenmeNixState(listOf("Ann", "Bea"))
            // Top cards are prefixed "top ", so a text lookup shows which card currently holds the
            // top slot.
            FenmeNix(state = state) { user, isTop -> Text(if (isTop) "top $user" else user) }
        }
        compose.onNodeWithText("top Ann").assertExists()

        compose.runOnIdle { state.swipe(SwipeDirection.Left) { user, direction -> swiped += user to direction } }
        // This waits for the recomposition after the swipe before the next card is looked up.
        compose.waitForIdle()
        compose.onNodeWithText("top Bea").assertExists()
        compose.runOnIdle { state.swipe(SwipeDirection.Right) { user, direction -> swiped += user to direction } }
        compose.waitForIdle()

        // The list also checks order: Ann leaves first, to the left, and then Bea leaves to the
        // right.
        assertEquals(listOf("Ann" to SwipeDirection.Left, "Bea" to SwipeDirection.Right), swiped)
        assertTrue(state.isFinished)
    }
}
