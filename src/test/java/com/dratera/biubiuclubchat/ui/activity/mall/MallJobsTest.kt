package com.dratera.biubiuclubchat.ui.activity.mall

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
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

/** P09 mall, bag and noble jobs from the program's start: PROFILE -> mall, bag; DISCOVER -> likes me -> noble. */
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
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        start.await { start.compose.onAllNodesWithText("Mall").fetchSemanticsNodes().isNotEmpty() } // the profile tab loads its entries
        start.compose.onNodeWithText("Mall").performClick()
        start.followStartedActivity()
        awaitText("Mic halo")
    }

    private fun startedActivity(): Class<*>? = start.followStartedActivity().let { s -> var c: Class<*>? = null; s.onActivity { c = it.javaClass }; c }

    private fun awaitText(text: String) = start.await { start.compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun coins() = start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.COIN)

    @Test
    fun mallHomeShowsCategoriesAndACategoryItsWares() {
        openMall(coins = 0)
        start.compose.onNodeWithText("Mall latest").assertExists()
        start.compose.onNodeWithText("Frames").performClick()
        start.followStartedActivity()
        awaitText("Golden frame")
        start.compose.onNodeWithText("Star frame", substring = true).assertExists()
    }

    @Test
    fun buyingWithCoinsLowersTheBalanceAndTheBagWearsAndTakesOffTheItem() {
        openMall(coins = 1000)
        start.compose.onNodeWithText("Mic halo").performClick()
        start.compose.onNodeWithText("Wares purchase buy").performClick()
        start.compose.onAllNodesWithText("Confirm purchase").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        awaitText("Purchase success")
        assertEquals(920, coins())
        start.compose.onNodeWithText("Purchase success view bag").performClick()
        start.followStartedActivity()
        awaitText("Bag item time day: 7")
        // wear, then take off: each through the item's detail sheet, which closes on success
        for ((action, equipped) in listOf("Bag item equip" to 1, "Bag item remove equip" to 0)) {
            start.compose.onAllNodesWithContentDescription("Mic halo").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
            awaitText(action)
            start.compose.onNodeWithText(action).performClick()
            start.await { start.compose.onAllNodesWithText("Bag item renew").fetchSemanticsNodes().isEmpty() }
            start.compose.onAllNodesWithContentDescription("Bag item equipped").assertCountEquals(equipped)
        }
    }

    @Test
    fun aShortBalanceOffersRechargeInsteadOfBuying() {
        openMall(coins = 10)
        start.compose.onNodeWithText("Mic halo").performClick()
        start.compose.onNodeWithText("Wares purchase short of", substring = true).performClick()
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
        start.compose.onNodeWithText("Mic halo").performClick()
        start.compose.onNodeWithText("Wares purchase select friend").performClick()
        start.followStartedActivity()
        awaitText("ID: F1")
        start.compose.onNodeWithText("Gift send").performClick()
        awaitText("Mall give friend confirm text: 80 Mic halo Friend") // the price, the ware and the friend
        start.compose.onNodeWithText("Confirm").performClick()
        awaitText("Operation success")
        assertEquals(920, coins())
        assertEquals(true, "Mic halo" in start.post(friend, "user/backpack", ""))
    }

    @Test
    fun theLatestListsMoreOpensTheRecommendationsPage() {
        openMall(coins = 0)
        start.compose.onAllNodesWithText("Mall more").onFirst().performClick()
        start.followStartedActivity()
        awaitText("Mic halo")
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
        awaitText("Knight")
        awaitText("Noble privilege count 2/4") // the Knight's privileges of all the server's
        subscribe()
        start.followStartedActivity().onActivity { assertEquals(RechargeActivity::class.java, it.javaClass); it.finish() }
        assertEquals(1000, coins())
        start.backend.wallet.credit(UserSessionStore.userId, WalletRoutes.COIN, 2000, "task", "Daily task")
        subscribe()
        awaitText("Noble subscribe success title: Knight")
        start.compose.onNodeWithText("Noble subscribe success subtitle: 2").assertExists()
        assertEquals(0, coins())
        start.compose.onNodeWithText("Noble confirm received").performClick()
        awaitText("Noble expire at ${java.time.LocalDate.now().plusDays(30)}")
    }

    private fun subscribe() {
        awaitText("Noble open now") // the page, back on the screen
        start.compose.onNodeWithText("Noble open now").performClick()
        start.compose.onAllNodesWithText("Noble open now").onLast().performClick()
        start.compose.onNodeWithText("Noble confirm subscribe").performClick()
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
        awaitText("Google Pay")
        start.compose.onNodeWithText("Google Pay").performClick()
        start.compose.onNodeWithText("Payment").performClick()
        // the order opens on the server, then Play billing finds no store on this device: the purchase fails unpaid
        awaitText("Billing service unavailable")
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
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        start.settle()
        for (i in 1..4) {
            start.backend.homeDiscover.likes[start.backend.addUser("2000$i", null, "Fan$i").id] = java.util.Collections.synchronizedSet(linkedSetOf(UserSessionStore.userId))
        }
        start.compose.onNodeWithContentDescription("DISCOVER").performClick()
        start.settle()
        start.compose.onNodeWithContentDescription("Discover likes").performClick()
        start.followStartedActivity()
        start.await { start.compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().firstOrNull()?.children?.size == 4 }
        start.compose.onAllNodes(hasScrollToIndexAction()).onFirst().onChildren().onLast().performClick()
        start.settle()
        start.compose.onNodeWithText("Discover open noble view").performClick()
        return start.followStartedActivity()
    }
}
