package com.dratera.biubiuclubchat.ui.activity.mall

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import app.bridge.WebViewBridge
import backend.WalletRoutes
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.ui.activity.noble.NobleActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Mall, bag and noble jobs from the program's start: PROFILE -> mall, bag; DISCOVER -> likes me -> noble. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MallJobsTest {
    @get:Rule
    val start = AppStart()

    /** Signs in with [coins] in the ledger and opens the mall from the PROFILE tab. */
    private fun openMall(coins: Long) {
        start.launch()
        start.signIn()
        start.backend.wallet.credit(UserSessionStore.userId, WalletRoutes.COIN, coins, "task", "Daily task")
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.awaitText("Mall").performClick() // once the profile tab loads its entries
        start.followStartedActivity()
        start.awaitText("Mic halo", substring = true)
    }

    private fun startedActivity(): Class<*>? = start.followStartedActivity().let { s -> var c: Class<*>? = null; s.onActivity { c = it.javaClass }; c }

    private fun coins() = start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.COIN)

    @Test
    fun mallHomeShowsCategoriesAndACategoryItsWares() {
        openMall(coins = 0)
        start.awaitText("Mall latest")
        start.awaitText("Frames").performClick()
        start.followStartedActivity()
        start.awaitText("Golden frame", substring = true)
        start.awaitText("Star frame", substring = true)
    }

    @Test
    fun buyingWithCoinsLowersTheBalanceAndTheBagWearsAndTakesOffTheItem() {
        openMall(coins = 1000)
        start.awaitText("Mic halo").performClick()
        start.awaitText("Wares purchase buy").performClick()
        start.awaitText("Confirm purchase", index = -1).performClick()
        start.awaitText("Purchase success", substring = true)
        assertEquals(920, coins())
        start.awaitText("Purchase success view bag").performClick()
        start.followStartedActivity()
        start.awaitText("Bag item time day: 7", substring = true)
        // wear, then take off: each through the item's detail sheet, which closes on success
        for ((action, equipped) in listOf("Bag item equip" to 1, "Bag item remove equip" to 0)) {
            start.awaitNode(hasContentDescription("Mic halo"), -1).performClick()
            start.awaitText(action).performClick()
            start.await { start.compose.onAllNodesWithText("Bag item renew").fetchSemanticsNodes().isEmpty() }
            start.compose.onAllNodesWithContentDescription("Bag item equipped").assertCountEquals(equipped)
        }
    }

    @Test
    fun aShortBalanceOffersRechargeInsteadOfBuying() {
        openMall(coins = 10)
        start.awaitText("Mic halo").performClick()
        start.awaitText("Wares purchase short of", substring = true).performClick()
        assertEquals(RechargeActivity::class.java, startedActivity())
        assertEquals(10, coins())
    }

    @Test
    fun anItemIsGivenToAFriend() {
        openMall(coins = 1000)
        val friend = start.backend.addUser("F1", "pw", "Friend")
        listOf(UserSessionStore.userId to friend.id, friend.id to UserSessionStore.userId).forEach { (from, to) ->
            start.backend.profile.follows.computeIfAbsent(from) { java.util.concurrent.ConcurrentHashMap.newKeySet() }.add(to)
        }
        start.awaitText("Mic halo").performClick()
        start.awaitText("Wares purchase select friend").performClick()
        start.followStartedActivity()
        start.awaitText("ID: F1", substring = true)
        start.awaitText("Gift send").performClick()
        start.awaitText("Mall give friend confirm text: 80 Mic halo Friend", substring = true) // the price, the ware and the friend
        start.awaitText("Confirm").performClick()
        start.awaitText("Operation success", substring = true)
        assertEquals(920, coins())
        assertEquals(true, "Mic halo" in start.post(friend, "user/backpack", ""))
    }

    @Test
    fun theLatestListsMoreOpensTheRecommendationsPage() {
        openMall(coins = 0)
        start.awaitText("Mall more", index = 0).performClick()
        start.followStartedActivity()
        start.awaitText("Mic halo", substring = true)
    }

    /**
     * A locked liker on DISCOVER's likes-me page offers the noble page (the server's noble route names the app's own
     * page); a subscription the coins don't cover is refused and the app opens recharge (billing answers unpaid). Back
     * on the page with the coins topped up, the subscription goes through and the page shows its expiry.
     */
    @Test
    fun aNobleEntryOpensTheNoblePageWhereAShortSubscriptionIsRefusedAndAPaidOneShowsItsExpiry() {
        // the server's own route config names the noble page: nothing seeded
        openNobleEntry().onActivity { assertEquals(NobleActivity::class.java, it.javaClass) }
        start.awaitText("Knight", substring = true)
        start.awaitText("Noble privilege count 2/4", substring = true) // the Knight's privileges of all the server's
        subscribe()
        start.followStartedActivity().onActivity { assertEquals(RechargeActivity::class.java, it.javaClass); it.finish() }
        assertEquals(1000, coins())
        start.backend.wallet.credit(UserSessionStore.userId, WalletRoutes.COIN, 2000, "task", "Daily task")
        subscribe()
        start.awaitText("Noble subscribe success title: Knight", substring = true)
        start.awaitText("Noble subscribe success subtitle: 2")
        assertEquals(0, coins())
        start.awaitText("Noble confirm received").performClick()
        start.awaitText("Noble expire at ${java.time.LocalDate.now(java.time.ZoneId.of("GMT+8")).plusDays(30)}", substring = true)
    }

    @Test
    fun aNobleEntryOpensFromTheRouteListTheAppLoadedAtSignIn() {
        // The server's route list holds its native pages: once the app has it, an entry asks for no route of its own.
        val asked = java.util.concurrent.CopyOnWriteArrayList<String?>()
        val routes = start.backend.handler("core/route_jump_data")
        start.backend.publicRoute("core/route_jump_data") { call -> asked += call.string("page_key"); routes.handle(call) }
        openNobleEntry().onActivity { assertEquals(NobleActivity::class.java, it.javaClass) }
        assertEquals(listOf(null), asked.distinct())
    }

    private fun subscribe() {
        start.awaitText("Noble open now").performClick() // the page, back on the screen
        start.awaitText("Noble open now", index = -1).performClick()
        start.awaitText("Noble confirm subscribe").performClick()
    }

    /** The H5 noble page (a WebView) asks the app's bridge for the pay dialog; billing answers unpaid: no coins, no noble. */
    @Test
    fun theH5NoblePagesPurchaseEndsUnpaid() {
        lateinit var webView: WebView
        openNobleEntry("inner", "${start.backend.url()}/h5/noble").onActivity { activity ->
            webView = generateSequence(listOf<View>(activity.window.decorView)) { views ->
                views.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.takeIf { it.isNotEmpty() }
            }.flatten().filterIsInstance<WebView>().first()
        }
        // What the page's script does: SeeMe.callback('open_pay_dialog', goods)
        (shadowOf(webView).getJavascriptInterface("SeeMe") as WebViewBridge).callback("open_pay_dialog", """{"id":"1","type":"1"}""")
        start.awaitText("Google Pay").performClick()
        start.awaitText("Payment").performClick()
        // the order opens on the server, then Play billing finds no store on this device: the purchase fails unpaid
        start.awaitText("Billing service unavailable", substring = true)
        assertEquals(1000, coins())
    }

    /**
     * DISCOVER -> likes me -> a locked liker -> the dialog's noble button, with the server's noble route config naming
     * [method] and [url] when given; returns the activity it starts.
     */
    private fun openNobleEntry(method: String? = null, url: String = ""): ActivityScenario<*> {
        if (method != null) start.backend.routes += mapOf(
            "page_key" to "H5_HASH_NOBLE", "name" to "Noble", "page_type" to "page",
            "jump_data" to mapOf("jump_method" to method, "jump_url" to url),
        )
        start.launch()
        start.signIn()
        start.backend.wallet.credit(UserSessionStore.userId, WalletRoutes.COIN, 1000, "task", "Daily task")
        // the app loads its user's own info (which a Google Pay purchase names) on the PROFILE tab
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.settle()
        for (i in 1..4) {
            start.backend.homeDiscover.likes[start.backend.addUser("2000$i", null, "Fan$i").id] = java.util.Collections.synchronizedSet(linkedSetOf(UserSessionStore.userId))
        }
        start.awaitNode(hasContentDescription("DISCOVER")).performClick()
        start.awaitNode(hasContentDescription("Discover likes")).performClick()
        start.followStartedActivity()
        start.await { start.compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().firstOrNull()?.children?.size == 4 }
        start.compose.onAllNodes(hasScrollToIndexAction()).onFirst().onChildren().onLast().performClick()
        start.awaitText("Discover open noble view").performClick()
        return start.followStartedActivity()
    }
}
