/*
 * Drives one full app start through the AppStart rule: it launches the launcher activity, waits
 * for the main screen, signs in a new user by Google, then opens the profile tab and expects the
 * nickname there. The class runs under AppStartRunner with a lazily created application and native
 * graphics, so Compose screens render as they would on a device.
 */
package com.dratera.biubiuclubchat

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import com.dratera.biubiuclubchat.storage.UserSessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog

/** The program's start: the manifest's BiuApplication, then the launcher MainActivity, against the stand-in backend. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own AppStart
     * rule.
     */
    @get:Rule
    val start = AppStart()

    @Test
    fun launcherOpensTheMainScreenAndAGuestLogsInWithGoogleAsANewUser() {
        start.launch()
        start.awaitText("Tab party")
        start.signIn("Tester")
        assertEquals("Tester", UserSessionStore.nickname)
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.awaitText("Tester")
        // Firebase Analytics found the Play-services version the manifest gives
        assertTrue(ShadowLog.getLogs().none { it.tag == "FA" && it.msg.startsWith("Data collection startup failed") })
        start.showScreen()
    }
}
