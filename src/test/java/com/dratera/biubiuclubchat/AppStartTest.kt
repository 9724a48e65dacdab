package com.dratera.biubiuclubchat

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The program's start: the manifest's BiuApplication, then the launcher MainActivity, against the stand-in backend. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    @get:Rule
    val start = AppStart()

    @Test
    fun launcherOpensTheMainScreenAndAGuestIsAskedToLogIn() {
        start.launch()
        start.compose.onNodeWithText("Tab party").assertExists()
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        start.settle()
        start.compose.onNode(hasText("Log in") and hasClickAction()).performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Google login").assertExists()
    }
}
