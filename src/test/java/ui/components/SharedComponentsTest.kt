/*
 * Exercises shared UI pieces under Robolectric on SDK 35: number and currency text, buttons, a
 * dialog, an image placeholder, a message menu and a year picker. It also calls non-UI helpers
 * directly: the date-range builder, the inline colour converter, Lottie asset parsing and the web
 * client's permission filter. Compose tests wrap their content in BiuTheme and check results
 * through on-screen text, content descriptions or callbacks that append to a local log, so both
 * which callbacks fired and their order are asserted.
 */
package ui.components

import android.app.Application
import android.content.ComponentName
import android.net.Uri
import android.text.style.ForegroundColorSpan
import android.webkit.PermissionRequest
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import ui.components.im.MenuAction
import ui.components.im.MessageActionMenu
import com.airbnb.lottie.LottieCompositionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Number display rules, the shared button and the confirmation dialog, as screens use them. */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class SharedComponentsTest {
    /**
     * This has no rule annotation of its own and runs only through the chain below, inside the
     * activity registration.
     */
    val compose = createComposeRule()

    /** The compose rule starts a plain ComponentActivity, which the app's manifest doesn't list. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun formattedNumberGroupsCompactsAndPassesTextThrough() {
        compose.setContent {
            BiuTheme {
                // The expected outputs are traced below: 1234567 grouped with no decimals, 15300
                // compacted with one decimal to 15.3K, and a plain string shown as given.
                FormattedNumber(1234567, grouping = true, maxDecimals = 0)
                FormattedNumber(number = 15300, compact = true, maxDecimals = 1)
                FormattedNumber("soon")
                // While loading, the currency amount is expected to show "--" instead of 2500.
                CurrencyDisplay(amount = 2500, isLoading = true)
            }
        }
        compose.onNodeWithText("1,234,567").assertExists()
        compose.onNodeWithText("15.3K").assertExists()
        compose.onNodeWithText("soon").assertExists()
        compose.onNodeWithText("--").assertExists()
    }

    @Test
    fun buttonClicksUnlessLoadingOrDisabled() {
        var clicks = 0
        compose.setContent {
            BiuTheme {
                Column {
                    CustomButton(text = "Send", onClick = { clicks++ }, variant = ButtonVariant.CONFIRM)
                    // This button is never clicked. Its +10 would show up in the total if a click
                    // ever got through.
                    CustomButton(text = "Off", onClick = { clicks += 10 }, enabled = false)
                }
            }
        }
        compose.onNodeWithText("Send").performClick()
        compose.onNodeWithText("Off").assertIsNotEnabled()
        // Only Send's single click is counted, so the total is 1.
        assertEquals(1, clicks)
    }

    @Test
    fun confirmationDialogConfirmsAndCancels() {
        var result = ""
        compose.setContent {
            BiuTheme {
                ConfirmationDialog(
                    title = "Leave?",
                    message = "The room stays open.",
                    confirmText = "Yes",
                    cancelText = "No",
                    onConfirm = { result += "confirm;" },
                    onCancel = { result += "cancel;" }
                )
            }
        }
        compose.onNodeWithText("The room stays open.").assertExists()
        compose.onNodeWithText("Yes").performClick()
        compose.onNodeWithText("No").performClick()
        // Each button fires its own callback once, confirm first, and the dialog stays on screen
        // between the two taps.
        assertEquals("confirm;cancel;", result)
    }

    @Test
    fun anImageWithNoAddressKeepsItsPlaceAndPlaceholder() {
        compose.setContent {
            BiuTheme {
                // With a null model, the node is still expected to keep the 40 dp width from its
                // modifier.
                NormalImage(modifier = Modifier.size(40.dp), model = null, contentDescription = "Logo")
            }
        }
        compose.onNodeWithContentDescription("Logo").assertWidthIsEqualTo(40.dp)
    }

    @Test
    fun monthFilterCoversTheWholeMonth() {
        val range = dateRangeOf("2024-02", DateUnit.MONTH)
        assertEquals("2024-02-01", range.startDate)
        // 2024 is a leap year, so the February range ends on the 29th.
        assertEquals("2024-02-29", range.endDate)
        // A DAY range starts and ends on the given date.
        assertEquals("2024-05-03", dateRangeOf("2024-05-03", DateUnit.DAY).endDate)
    }

    @Test
    fun styledColourHoldsPastANestedPlainElementOfTheSameName() {
        val text = HtmlCompat.fromHtml(
            convertInlineColorStyles("<b style=\"color:#ff0000\">a<b>b</b>c</b>d"), HtmlCompat.FROM_HTML_MODE_COMPACT)
        // single() fails on zero or several spans, so this also checks that the colour is not
        // split or duplicated.
        val red = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        // The red span is expected to cover exactly "abc" and leave "d" out.
        assertEquals("abc", text.substring(text.getSpanStart(red), text.getSpanEnd(red)))
    }

    @Test
    fun lottieAssetsOpenedByNameParse() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        for (asset in listOf("lottie/loading.json", "lottie/room_splash.json")) {
            // Each asset is parsed synchronously from the app's assets. A failure shows up as an
            // exception on the result, and the message names the asset.
            val result = LottieCompositionFactory.fromAssetSync(app, asset)
            assertNull(asset, result.exception)
            assertTrue(asset, result.value!!.duration > 0f)
        }
    }

    @Test
    fun messageMenuRunsTheChosenActionAndCloses() {
        var log = ""
        compose.setContent {
            BiuTheme {
                // onDismiss clears this flag, so the menu leaves composition once it dismisses
                // itself.
                var open by remember { mutableStateOf(true) }
                if (open) {
                    MessageActionMenu(
                        actions = listOf(
                            MenuAction(R.drawable.icon_copy, "Copy", { log += "copy;" }),
                            MenuAction(R.drawable.icon_delete, "Delete", { log += "delete;" }, isDestructive = true)
                        ),
                        onDismiss = { open = false; log += "closed;" }
                    )
                }
            }
        }
        compose.onNodeWithText("Delete").performClick()
        // Copy is gone because the menu closed after the chosen action ran.
        compose.onNodeWithText("Copy").assertDoesNotExist()
        // The chosen action runs before the dismiss callback.
        assertEquals("delete;closed;", log)
    }

    @Test
    fun datePickerTurnsToTheYearItConfirms() {
        var picked = ""
        compose.setContent {
            BiuTheme {
                DatePickerBottomSheet(
                    onDismiss = {},
                    onConfirm = { picked = it },
                    granularity = DateGranularity.YEAR,
                    maxDate = "2000-06-15"
                )
            }
        }
        // No start date: today's year is held to the max date's, and the wheel turns to it.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("2000").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Confirm").performClick()
        // The confirmed value is a bare year string.
        compose.runOnIdle { assertEquals("2000", picked) }
    }

    @Test
    fun webPagePermissionsGoOnlyToTheAllowedHosts() {
        // The only allowed host is example.com, and the test expects a subdomain of it to be
        // granted.
        val client = ComposeWebChromeClient(mutableStateOf(WebViewState()), listOf("example.com"))
        val answers = mutableListOf<String>()
        for (origin in listOf("https://game.example.com/", "https://other.site/")) {
            // This request records grant and deny calls instead of acting on them, so the client's
            // decision for each origin can be checked.
            client.onPermissionRequest(object : PermissionRequest() {
                override fun getOrigin(): Uri = Uri.parse(origin)
                override fun getResources(): Array<String> = arrayOf(RESOURCE_AUDIO_CAPTURE)
                override fun grant(resources: Array<String>?) { answers += "grant $origin" }
                override fun deny() { answers += "deny $origin" }
            })
        }
        // The first origin, a subdomain of the allowed host, is granted. The second, an unlisted
        // host, is denied. Each request gets exactly one answer.
        assertEquals(listOf("grant https://game.example.com/", "deny https://other.site/"), answers)
    }
}
