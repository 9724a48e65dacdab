package com.dratera.biubiuclubchat

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import backend.BackendServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The program's start: the manifest's BiuApplication, then the launcher MainActivity, against the stand-in backend.
 */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
class AppStartTest {
    private val backend = BackendServer.start(0).also { System.setProperty("biu.api.baseUrl", it.url()) }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = backend.close()

    @Test
    fun launcherActivityStartsItsScreen() {
        compose.mainClock.advanceTimeBy(3000)
        compose.waitForIdle()
        println("TREE\n" + compose.onRoot(useUnmergedTree = false).printToString())
    }
}
