package com.dratera.biubiuclubchat

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.dratera.biubiuclubchat.storage.UserSessionStore
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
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
    /** The activities open, bottom first, with the component each was started for. */
    private val scenarios = mutableListOf<Pair<ComponentName?, ActivityScenario<*>>>()
    private val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable>()

    private val server = object : ExternalResource() {
        override fun before() {
            if (System.getProperty("appstart.log") != null) {
                ShadowLog.stream = System.out
                Timber.plant(Timber.DebugTree())
            }
            deviceState()
            // Robolectric's native graphics (@GraphicsMode(NATIVE)) and the NIO classes they hold load on first use, which
            // aborts the JVM now and then off the main thread: here, before the app decodes pictures on threads of its own
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
            backend = BackendServer.start(0)
            System.setProperty("biu.api.baseUrl", backend.url())
        }

        override fun after() {
            scenarios.asReversed().forEach { it.second.close() }
            backend.close()
            // Each app's start plants a CrashlyticsTree in Timber's JVM-wide forest; a phone's process ends with its app
            Timber.uprootAll()
            crashes.firstOrNull()?.let { throw AssertionError("the app crashed", it) }
        }
    }

    /** A phone's own state, set before the app starts: its network up (validated), an Android id. */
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
        // The app's stored session outlives a test in this JVM: one this test's backend never opened is a former phone's,
        // gone before the app starts (as a new process would not hold it), so no start-up request sees it end.
        if (UserSessionStore.token.isNotEmpty() && UserSessionStore.token !in backend.sessions) UserSessionStore.clearUserData()
        app
        Thread.setDefaultUncaughtExceptionHandler { _, crash -> crashes += crash }
        return ActivityScenario.launch(MainActivity::class.java).also {
            scenarios += ComponentName(app, MainActivity::class.java) to it
            settle()
        }
    }

    /**
     * Opens the activity the app started last (the intent it sent), waiting up to [timeoutMillis] for work on other
     * threads (requests to the backend) to start one, and returns it. System dialogs (permissions) are passed over.
     * As on a phone, the activity below stops, and CLEAR_TOP returns to an open one, finishing those above it and
     * handing it the intent (onNewIntent).
     */
    fun followStartedActivity(timeoutMillis: Long = 10_000): ActivityScenario<*> {
        val intent = awaitValue(timeoutMillis) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }
        } ?: error("the app started no activity")
        val open = scenarios.indexOfLast { it.first == intent.component }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && open >= 0) {
            while (scenarios.size > open + 1) scenarios.removeAt(scenarios.size - 1).second.close()
            return scenarios[open].second.also { scenario ->
                scenario.moveToState(Lifecycle.State.STARTED)
                // The scenario follows its activity by the intent it launched: that one stays the activity's own.
                scenario.onActivity {
                    val launched = it.intent
                    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent)
                    it.intent = launched
                }
                scenario.moveToState(Lifecycle.State.RESUMED)
                settle()
            }
        }
        scenarios.lastOrNull()?.second?.moveToState(Lifecycle.State.CREATED)
        return ActivityScenario.launch<Activity>(intent).also { scenarios += intent.component to it; settle() }
    }

    /**
     * Logs in as a new user through the app's own screens, from the main screen: PROFILE asks for login, Google
     * login (the sign-in stand-in's account) is new to the backend, so the app registers it with [nickname], then
     * returns to the main screen logged in.
     */
    fun signIn(nickname: String = "Tester") {
        awaitNode(hasContentDescription("PROFILE")).performClick()
        awaitNode(hasText("Log in") and hasClickAction()).performClick()
        followStartedActivity()
        awaitText("Google login").performClick()
        followStartedActivity()
        awaitNode(hasText("Enter nickname") and hasSetTextAction()).performTextInput(nickname)
        awaitText("Register gender male").performClick()
        awaitNode(hasText("Register") and hasClickAction()).performClick()
        followStartedActivity()
        await { UserSessionStore.isLoggedIn() }
    }

    /** A request that another [user]'s app makes to the backend (form fields); fails unless the backend accepts it. */
    fun post(user: BackendServer.User, path: String, form: String): String {
        val http = URL(backend.url() + "/" + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "Bearer " + backend.openSession(user))
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        http.outputStream.use { it.write(form.toByteArray()) }
        val answer = http.inputStream.reader().readText()
        check(answer.startsWith("{\"code\":1,")) { "$path: $answer" }
        return answer
    }

    /** Answers the system picker [page] opened last with a small PNG image of one [color], the file [name], as a user picking it there. */
    fun pickImage(page: ActivityScenario<*>, name: String, color: Int = 0) {
        val image = File(app.cacheDir, name).apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        page.onActivity { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image))) }
        settle()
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

    /**
     * The node that [matcher] finds, once the app shows it (a page that opens, an answer from the backend) and has no
     * request to the backend under way, whose answer would change the screen under a tap: the only one, or the
     * [index]th of those found (-1: the last). With [useUnmergedTree], a text inside a larger node.
     */
    fun awaitNode(matcher: SemanticsMatcher, index: Int? = null, useUnmergedTree: Boolean = false): SemanticsNodeInteraction {
        val nodes = compose.onAllNodes(matcher, useUnmergedTree)
        var quiet = 0
        val found = awaitValue {
            closeFinished()
            quiet = if (requesting()) 0 else quiet + 1
            nodes.fetchSemanticsNodes().size.takeIf { quiet > 1 && !requesting() && it > maxOf(index ?: 0, -1 - (index ?: 0)) }
        }
            ?: throw AssertionError("timed out waiting for ${matcher.description}" + (if (requesting()) " (the app still waits for the backend)" else "") +
                "\n" + runCatching { dump() }.getOrDefault(""))
        return if (index == null) compose.onNode(matcher, useUnmergedTree) else nodes[if (index < 0) found + index else index]
    }

    /** Whether the app waits for an answer of the backend (OkHttp names the thread that runs a call after its URL). */
    private fun requesting() = Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp " + backend.url()) }

    /** Matches a node laid out on screen (pages beside the one shown stay composed, off screen). */
    val onScreen = SemanticsMatcher("on screen") { it.boundsInRoot.width > 0f }

    /** [awaitNode] for the node that shows [text]. */
    fun awaitText(text: String, substring: Boolean = false, index: Int? = null, useUnmergedTree: Boolean = false) =
        awaitNode(hasText(text, substring), index, useUnmergedTree)

    /** Lets time pass on the main clock (animations, delays) and waits for the app to be idle. */
    fun settle(millis: Long = 3_000) {
        compose.mainClock.advanceTimeBy(millis)
        compose.waitForIdle()
        closeFinished()
    }

    /** As on a phone, activities that finished leave the screen and the one below them resumes. */
    private fun closeFinished() {
        fun finishing(scenario: ActivityScenario<*>) = scenario.state == Lifecycle.State.DESTROYED ||
            runCatching { var finishing = false; scenario.onActivity { finishing = it.isFinishing }; finishing }.getOrDefault(true)
        if (scenarios.size < 2 || !finishing(scenarios.last().second)) return
        while (scenarios.size > 1 && finishing(scenarios.last().second)) scenarios.removeAt(scenarios.size - 1).second.close()
        scenarios.last().second.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
    }

    /**
     * What the screen shows, for the start command (README): prints its texts and writes a screenshot to the
     * file the `appstart.screen` property names.
     */
    fun showScreen() {
        val file = System.getProperty("appstart.screen") ?: return
        val texts = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty() }.map { it.text }
        println("SCREEN TEXTS: " + texts.joinToString(" | "))
        scenarios.last().second.onActivity { activity ->
            val view = activity.window.decorView
            val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(image))
            File(file).outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("SCREENSHOT: $file")
    }

    /** The colours of the screen (the activity on top) as drawn, under `@GraphicsMode(NATIVE)`: what its pictures show. */
    fun drawnColours(): Set<Int> {
        var colours = emptySet<Int>()
        scenarios.last().second.onActivity { activity ->
            val view = activity.window.decorView
            val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(image))
            colours = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }.toSet()
        }
        return colours
    }

    /** The screen's semantics, to read while writing a test. */
    fun dump(): String = compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)
}
