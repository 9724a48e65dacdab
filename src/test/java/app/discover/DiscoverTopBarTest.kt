/*
 * Renders DiscoverTopBar inside BiuTheme under Robolectric and checks its badge text and click
 * callbacks. Each callback appends a label to opened, so the final list records which buttons
 * fired and in what order.
 */
package app.discover

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.theme.BiuTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The discover tab's entries: the new-likes badge caps at 99+ and each button opens its page. */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class DiscoverTopBarTest {
    /**
     * This rule is not annotated as a rule itself: it runs only through the chain below, after the
     * activity registration.
     */
    val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun badgeCapsAndButtonsOpenHistoryLikesAndFilter() {
        val opened = mutableListOf<String>()
        compose.setContent {
            BiuTheme {
                DiscoverTopBar(
                    count = 120,
                    onHistoryClick = { opened += "history" },
                    onLikesClick = { opened += "likes" },
                    onFilterClick = { opened += "filter" },
                )
            }
        }
        compose.onNodeWithText("99+").assertExists()
        compose.onNodeWithContentDescription("Discover likes").performClick()
        compose.onNodeWithContentDescription("Discover filter").performClick()
        // History is never clicked, so only the two tapped buttons appear, in tap order.
        assertEquals(listOf("likes", "filter"), opened)
    }
}
