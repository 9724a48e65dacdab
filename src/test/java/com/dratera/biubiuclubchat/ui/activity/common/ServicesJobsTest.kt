package com.dratera.biubiuclubchat.ui.activity.common

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnySibling
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.hasClickAction
import backend.WalletRoutes
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.crash.CrashHandler
import android.Manifest
import androidx.lifecycle.Lifecycle
import com.dratera.biubiuclubchat.ads.rewarded.PrivacyChoiceStore
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import app.bridge.WebViewBridge
import com.dratera.biubiuclubchat.service.push.BiuFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.kochava.tracker.Tracker
import com.tradplus.ads.open.reward.TPReward
import com.kochava.tracker.events.Event
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.infos.SERegisterEventModel
import org.robolectric.Robolectric
import timber.log.Timber
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.GraphicsMode

/** Services from the program's start: crash screen, push, analytics, rewarded ad, upload, WebView, task centre. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ServicesJobsTest {
    @get:Rule
    val start = AppStart()

    @Test
    fun anUncaughtExceptionShowsTheCrashScreen() {
        start.launch()
        // The app's handler ends the process after saving the crash: the test keeps its JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(permission: Permission) = Unit
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            CrashHandler.instance.uncaughtException(Thread.currentThread(), IllegalStateException("tab state lost"))
        } catch (_: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        start.followStartedActivity()
        start.awaitText("Something went wrong")
        start.awaitText("tab state lost", substring = true)
    }

    @Test
    fun aPushShowsANotificationAndItsTapOpensTheTaskCentre() {
        start.launch()
        start.signIn("Pushed")
        val notification = pushTaskCentre()
        assertEquals("Daily tasks", notification.extras.getString(Notification.EXTRA_TITLE))
        tap(notification)
        start.awaitText("Task center")
    }

    @Test
    fun theTaskCentreListsTasksAndClaimsAFinishedOnesReward() {
        start.launch()
        start.signIn("Tasker")
        val me = UserSessionStore.userId
        start.backend.wallet.credit(me, WalletRoutes.COIN, 50, "recharge", "Top up")
        start.backend.wallet.debit(me, WalletRoutes.COIN, 5, "consume", "A gift")
        tap(pushTaskCentre())
        start.awaitText("0/3")
        start.awaitNode(hasText("Task reward claim") and hasClickAction()).performClick()
        start.awaitText("Reward success")
        start.awaitText("x10 Task reward coin", index = 0)
        assertEquals(55, start.backend.wallet.balance(me, WalletRoutes.COIN))
    }

    @Test
    fun aTasksGoOpensWhereItIsDone() {
        start.launch()
        start.signIn("Goer")
        tap(pushTaskCentre())
        // the second task, spending coins: the mall
        start.compose.onAllNodes(hasText("Go") and hasClickAction())[1].performClick()
        start.followStartedActivity().onActivity { assertEquals("MallActivity", it.javaClass.simpleName) }
    }

    @Test
    fun aNoticeForHostsAsksToCertifyAndApplyingMakesTheUserAHost() {
        start.launch()
        start.signIn("Nia")
        val me = start.backend.users.getValue(UserSessionStore.userId)
        // what certifying asks: a verified face and a login password, both done
        start.backend.account.faces[me.id] = "upload/face.png"
        me.password = "secret1"
        start.backend.messages.addSystemMessage(me, "@RBT#005", "Go live", "Hosts wanted").apply {
            @Suppress("UNCHECKED_CAST") (get("content") as MutableMap<String, Any>)["data"] = "{\"need_streamer_verify\":1}"
            put("jump_data", mapOf("jump_method" to "page", "jump_url" to "task/center"))
        }
        start.awaitNode(androidx.compose.ui.test.hasContentDescription("MESSAGE")).performClick()
        start.awaitText("Go live").performClick()
        start.followStartedActivity()
        start.awaitText("Hosts wanted").performClick()
        // the server wants a host first: the certification sheet shows what it asks
        start.awaitText("Verify your face")
        start.awaitNode(hasText("Apply") and hasClickAction()).performClick()
        start.await { me.role == 3 }
    }

    @Test
    fun theTaskHistoryListsYesterdaysFinishedTaskAndClaimsItsPrize() {
        start.launch()
        start.signIn("Historian")
        val me = UserSessionStore.userId
        start.backend.wallet.credit(me, WalletRoutes.COIN, 50, "recharge", "Top up")
        start.backend.wallet.debit(me, WalletRoutes.COIN, 5, "consume", "A gift", System.currentTimeMillis() - 24 * 3600 * 1000)
        tap(pushTaskCentre())
        // The top bar's record icon, after its back button.
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Task center")), 1).performClick()
        start.followStartedActivity()
        val claim = start.awaitNode(hasText("Task reward claim") and hasClickAction())
        start.awaitText("1/1")
        claim.performClick()
        start.awaitText("Reward success")
        assertEquals(55, start.backend.wallet.balance(me, WalletRoutes.COIN))
    }

    @Test
    fun theTaskHistoryShowsTheRewardOfEachClaimAlikeToTheLastOne() {
        start.launch()
        start.signIn("Historian")
        val me = UserSessionStore.userId
        start.backend.wallet.credit(me, WalletRoutes.COIN, 50, "recharge", "Top up")
        for (days in 1..2) start.backend.wallet.debit(me, WalletRoutes.COIN, 5, "consume", "A gift", System.currentTimeMillis() - days * 24 * 3600 * 1000L)
        tap(pushTaskCentre())
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Task center")), 1).performClick()
        start.followStartedActivity()
        start.awaitNode(hasText("Task reward claim") and hasClickAction(), 0).performClick()
        start.awaitText("Reward success")
        start.awaitText("Confirm").performClick()
        start.awaitNode(hasText("Task reward claim") and hasClickAction()).performClick()
        start.awaitText("Reward success")
        assertEquals(60, start.backend.wallet.balance(me, WalletRoutes.COIN))
    }

    @Test
    fun theRewardedAdPrivacyChoiceIsSavedAndAVideoThatDoesNotLoadIsReportedUnavailable() {
        watchTheVideoTask("Viewer")
        val choice = start.awaitValue { runBlocking { PrivacyChoiceStore(start.app).observeGate().first() } }
        assertTrue(choice!!.isAdvertisingAllowed)
        // The ad SDK stand-in has no ad network behind it: the page closes and says so.
        start.await { toastShown("Rewarded ad unavailable") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so the link inside the notice has its place
    fun theRewardedAdPrivacyNoticeLinkOpensTheServersNoticePage() {
        start.launch()
        start.signIn("Reader")
        tap(pushTaskCentre())
        start.awaitText("Rewarded ad privacy settings").performClick()
        start.followStartedActivity()
        // The link is a span inside the consent dialog's notice text: tap it where it is laid out.
        val notice = start.awaitNode(hasTestTag("rewarded_ad_policy_links"))
        val layouts = mutableListOf<TextLayoutResult>()
        notice.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val link = layouts.single().layoutInput.text.indexOf("link")
        notice.performTouchInput { click(layouts.single().getBoundingBox(link).center) }
        start.followStartedActivity().onActivity {
            assertEquals(start.backend.url() + "/h5/page/start_ad_privacy_notice.html", it.intent.getStringExtra("url"))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPrivacyNoticeTheServerDoesNotAnswerInTimeIsReportedUnavailable() {
        start.launch()
        start.signIn("Patient")
        tap(pushTaskCentre())
        // The server holds its answer to the notice's address until the test ends.
        val answer = start.backend.handler("core/page_url")
        val held = CountDownLatch(1)
        start.backend.publicRoute("core/page_url") { call ->
            if (call.string("type") == "start_ad_privacy_notice") held.await()
            answer.handle(call)
        }
        try {
            start.awaitText("Rewarded ad privacy settings").performClick()
            start.followStartedActivity()
            start.await { start.compose.onAllNodes(hasTestTag("rewarded_ad_policy_links")).fetchSemanticsNodes().isNotEmpty() }
            val notice = start.compose.onNode(hasTestTag("rewarded_ad_policy_links"))
            val layouts = mutableListOf<TextLayoutResult>()
            notice.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
            val link = layouts.single().layoutInput.text.indexOf("link")
            notice.performTouchInput { click(layouts.single().getBoundingBox(link).center) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)) // past the app's 8 s wait
            start.await { toastShown("Rewarded ad privacy notice unavailable") }
        } finally {
            held.countDown()
        }
    }

    @Test
    fun aRewardedVideoWatchedToItsEndCreditsTheTaskWhoseRewardIsThenClaimed() {
        // The ad network fills, and on a view to the end calls the server back with the app's custom params.
        TPReward.network = TPReward.AdNetwork { _, params ->
            start.backend.tasks.rewardedVideoWatched(params["user_id"] as String, params["custom_data"] as String)
        }
        try {
            watchTheVideoTask("Watcher")
            start.await(20_000) { toastShown("Rewarded ad progress updated") }
        } finally {
            TPReward.network = null
        }
        // Back on the task centre, which re-read its tasks, the user claims the video task's reward.
        start.awaitNode(hasText("Task reward claim") and hasClickAction()).performClick()
        start.awaitText("Reward success")
        assertEquals(30, start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.COIN))
    }

    @Test
    fun aRewardedAdRequestWhoseExtraHasASpaceIsReadBackFromItsJumpUnchanged() {
        // toQueryString encodes the space as a plus sign; the task's jump is read back as the app matches it.
        val request = RewardedAdRequest("7-42 daily", null, null)
        assertEquals("7-42 daily", RewardedAdRequest.forTask("rewarded_ad?" + request.toQueryString(), "7")?.extra)
    }

    @Test
    fun signingUpReachesTheAttributionAndAnalyticsTrackers() {
        start.launch()
        // The core config switches both on: the app starts them once it has loaded.
        start.await { Tracker.getInstance().isStarted && SolarEngineManager.getInstance().isInitialized }
        // The SDK stand-ins live as long as the JVM: only this sign-up's events count.
        val kochavaBefore = Event.sentEvents().size
        val solarBefore = SolarEngineManager.getInstance().trackedEvents().size
        start.signIn("Tracked")
        assertTrue(Event.sentEvents().drop(kochavaBefore).any { it.eventName == "Registration Complete" })
        assertTrue(SolarEngineManager.getInstance().trackedEvents().drop(solarBefore).any { it is SERegisterEventModel })
        assertEquals(UserSessionStore.userId, SolarEngineManager.getInstance().accountId)
    }

    @Test
    fun aWebPageCallsTheAppsScriptBridgeAndGetsItsAnswer() {
        val (_, webView) = openWebPage()
        // What the page's script does: SeeMe.getRequestHeaders(body)
        val headers = (shadowOf(webView).getJavascriptInterface("SeeMe") as WebViewBridge).getRequestHeaders("page=1")
        assertTrue(headers, headers.contains("Bearer ${UserSessionStore.token}"))
    }

    @Test
    fun aWebPagesRequestWithAMillisecondTimeIsSignedAsItIsSent() {
        val (_, webView) = openWebPage()
        val headers = JSONObject((shadowOf(webView).getJavascriptInterface("SeeMe") as WebViewBridge)
            .getRequestHeaders("""{"page":1,"since":1700000000000}"""))
        // The page sends its request with the headers it got; the backend checks the sign over the fields it reads.
        val http = URL(start.backend.url() + "/health/app_ping").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        http.setRequestProperty("timestamp", headers.getString("timestamp"))
        http.setRequestProperty("sign", headers.getString("sign"))
        http.outputStream.use { it.write("page=1&since=1700000000000".toByteArray()) }
        assertEquals(200, http.responseCode)
    }

    @Test
    fun aWebPagesJumpIsLoggedWithItsExtraMasked() {
        val (_, webView) = openWebPage()
        val logged = CopyOnWriteArrayList<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        })
        (shadowOf(webView).getJavascriptInterface("SeeMe") as WebViewBridge)
            .jump("""{"jump_method":"page","jump_url":"task/center","extra":{"invite_code":"AB12","from":"banner"}}""")
        assertTrue(logged.joinToString("\n"), logged.any { "task/center" in it } && logged.none { "AB12" in it || "banner" in it })
    }

    @Test
    fun aWebPageUploadsAnImageThroughTheAppsUploader() {
        val (page, webView) = openWebPage()
        val image = File(start.app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        (shadowOf(webView).getJavascriptInterface("SeeMe") as WebViewBridge).uploadFile()
        start.settle()
        // The user picks the image in the system picker the app opened.
        page.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        }
        // The app's upload progress dialog shows while the image goes up.
        start.awaitNode(hasText("Uploading") or hasText("Upload complete"), 0)
        start.await(20_000) { start.backend.uploads.objects.isNotEmpty() }
        val key = start.backend.uploads.objects.keys.single()
        assertTrue(image.readBytes().contentEquals(start.backend.uploads.objects[key]))
        // The page hears of the stored image.
        start.await { shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("uploadCallback(${JSONObject.quote(key)}") }
    }

    /** A user saves the rewarded-ad privacy choice in the task centre, then taps the video task's Go (the ad page opens). */
    private fun watchTheVideoTask(nickname: String) {
        start.launch()
        start.signIn(nickname)
        val centre = tap(pushTaskCentre())
        start.awaitText("Rewarded ad privacy settings").performClick()
        start.followStartedActivity()
        start.awaitText("Save").performClick()
        // The consent page closes; back on the task centre the user watches the video task.
        start.await { centre.state == Lifecycle.State.RESUMED }
        start.awaitNode(hasText("Go") and hasClickAction(), 0).performClick()
        start.followStartedActivity()
    }

    private fun toastShown(text: String) =
        shadowOf(start.app).shownToasts.any { text in views(it.view!!).filterIsInstance<TextView>().map { it.text } }

    /** A signed-in user taps a push that opens a web page; returns its activity and WebView. */
    private fun openWebPage(): Pair<ActivityScenario<*>, WebView> {
        start.launch()
        start.signIn("Web")
        val page = tap(pushTaskCentre("""{"jump_url":"${start.backend.url()}/h5/event","jump_method":"inner"}"""))
        lateinit var webView: WebView
        page.onActivity { activity ->
            webView = views(activity.window.decorView).filterIsInstance<WebView>().first()
        }
        return page to webView
    }

    /** The backend pushes a message whose jump opens the task centre (or [jump]); returns the notification it shows. */
    private fun pushTaskCentre(jump: String = """{"jump_url":"task/center","jump_method":"page"}"""): Notification {
        shadowOf(start.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupService(BiuFirebaseMessagingService::class.java).onMessageReceived(
            RemoteMessage.Builder("app@fcm").setMessageId("m1")
                .setData(mapOf("title" to "Daily tasks", "body" to "Claim your reward", "jump_data" to jump)).build()
        )
        return shadowOf(start.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
    }

    /** Taps the notification: MainActivity gets its intent and opens the jump's page, returned. */
    private fun tap(notification: Notification): ActivityScenario<*> {
        notification.contentIntent.send()
        start.followStartedActivity()
        return start.followStartedActivity()
    }

    /** [root] and every view under it. */
    private fun views(root: View): Sequence<View> = generateSequence(listOf(root)) { views ->
        views.filterIsInstance<ViewGroup>().flatMap { group -> (0 until group.childCount).map(group::getChildAt) }.takeIf { it.isNotEmpty() }
    }.flatten()
}
