package com.dratera.biubiuclubchat

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import timber.log.Timber

/**
 * The app from its start, as a user meets it: the stand-in backend up and the app pointed at it, then the launcher
 * MainActivity past its splash. Robolectric records the activities the app starts without starting them:
 * [followStartedActivity] opens the one the app asked for last, with the app's own intent.
 * Use with `@RunWith(AppStartRunner::class) @Config(application = BiuApplication::class)
 * @LazyApplication(LazyApplication.LazyLoad.ON)`: the app is created once the backend is up, on first use;
 * `-Dappstart.log` prints the app's log.
 */
class AppStart : TestRule {
    lateinit var backend: BackendServer
        private set
    val compose: ComposeTestRule = createEmptyComposeRule()
    private val scenarios = mutableListOf<ActivityScenario<*>>()
    private val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable>()

    private val server = object : ExternalResource() {
        override fun before() {
            if (System.getProperty("appstart.log") != null) {
                ShadowLog.stream = System.out
                Timber.plant(Timber.DebugTree())
            }
            deviceState()
            backend = BackendServer.start(0)
            System.setProperty("biu.api.baseUrl", backend.url())
        }

        override fun after() {
            scenarios.asReversed().forEach { it.close() }
            backend.close()
            crashes.firstOrNull()?.let { throw AssertionError("the app crashed", it) }
        }
    }

    /** A phone's own state, set before the app starts: its network is up (validated), it has an Android id. */
    private fun deviceState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978")
        val connectivity = Shadow.newInstanceOf(ConnectivityManager::class.java)
        val validated = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
    }

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(server).around(compose).apply(base, description)

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Launches MainActivity from the launcher and lets the splash pass. A crash of the app from here on (which its
     * CrashHandler would end the process for) fails the test.
     */
    fun launch(): ActivityScenario<MainActivity> {
        app
        Thread.setDefaultUncaughtExceptionHandler { _, crash -> crashes += crash }
        return ActivityScenario.launch(MainActivity::class.java).also { scenarios += it; settle() }
    }

    /**
     * Opens the activity the app started last (the intent it sent), waiting up to [timeoutMillis] for work on other
     * threads (requests to the backend) to start one, and returns it. System dialogs (permissions) are passed over.
     */
    fun followStartedActivity(timeoutMillis: Long = 10_000): ActivityScenario<Activity> {
        val intent = awaitValue(timeoutMillis) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }
        } ?: error("the app started no activity")
        return ActivityScenario.launch<Activity>(intent).also { scenarios += it; settle() }
    }

    /** Lets the app run (main clock and its other threads) until [read] gives a value, or null after the timeout. */
    fun <T : Any> awaitValue(timeoutMillis: Long = 10_000, read: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            read()?.let { return it }
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(50)
            settle(100)
        }
    }

    /** Lets the app run until [condition] holds; fails after the timeout. */
    fun await(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        checkNotNull(awaitValue(timeoutMillis) { true.takeIf { condition() } }) { "timed out waiting" }
    }

    /** Lets time pass on the main clock (animations, delays) and waits for the app to be idle. */
    fun settle(millis: Long = 3_000) {
        compose.mainClock.advanceTimeBy(millis)
        compose.waitForIdle()
    }

    /** The screen's semantics, to read while writing a test. */
    fun dump(): String = compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)
}
