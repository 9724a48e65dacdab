package com.dratera.biubiuclubchat.ui.activity.wallet

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.WalletRoutes
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.storage.UserSessionStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P10 wallet jobs from the program's start: PROFILE -> wallet, recharge, exchange, withdraw. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WalletJobsTest {
    @get:Rule
    val start = AppStart()

    /** Signs in with [coins] and [points] in the ledger, then opens [entry] of the PROFILE tab. */
    private fun openFromProfile(entry: String, coins: Long = 0, points: Long = 0) {
        start.launch()
        start.signIn()
        val userId = UserSessionStore.userId
        if (coins > 0) start.backend.wallet.credit(userId, WalletRoutes.COIN, coins, "task", "Daily task")
        if (points > 0) start.backend.wallet.credit(userId, WalletRoutes.POINT, points, "receive_gift", "Gift received")
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        start.settle()
        start.compose.onNodeWithText(entry).performClick()
        start.followStartedActivity()
    }

    private fun awaitText(text: String) = start.await { start.compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun walletShowsTheBalanceAndRecordsByFilter() {
        openFromProfile("Wallet", coins = 1000)
        awaitText("Daily task")
        start.compose.onNodeWithText("1,000").assertExists()
        start.compose.onNodeWithText("consume").performClick()
        awaitText("Nothing here yet")
        start.compose.onNodeWithText("all").performClick()
        awaitText("Daily task")
    }

    @Test
    fun rechargeShowsProductsAndChannelsAndThePurchaseEndsUnpaid() {
        openFromProfile("Recharge", coins = 10)
        awaitText("\$0.99")
        start.compose.onNodeWithText("100").performClick()
        start.compose.onAllNodesWithText("Recharge").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        awaitText("Google Pay")
        start.compose.onNodeWithText("Google Pay").performClick()
        start.compose.onNodeWithText("Payment").performClick()
        // no store answers the billing client here: the order stays open and no coins arrive
        start.awaitValue(3_000) { null }
        assertEquals(10, start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.COIN))
    }

    /** Wallet -> Points -> exchange: the tier is paid in points when they suffice, and refused when not. */
    private fun exchangeTier(points: Long) {
        openFromProfile("Wallet", coins = 1000, points = points)
        awaitText("Points")
        start.compose.onNodeWithText("Points").performClick()
        awaitText("Wallet exchange")
        start.compose.onNodeWithText("Wallet exchange").performClick()
        start.followStartedActivity()
        awaitText("1,050")
        start.compose.onNodeWithText("1,050").performClick()
        start.compose.onNodeWithText("Wallet exchange button").performClick()
        start.compose.onNodeWithText("Confirm").performClick()
    }

    @Test
    fun exchangeTurnsPointsIntoCoins() {
        exchangeTier(points = 5000)
        awaitText("Wallet exchange success")
        start.compose.onNodeWithText("2,050").assertExists()
        assertEquals(4000, start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.POINT))
    }

    @Test
    fun exchangeOverThePointBalanceIsRefused() {
        exchangeTier(points = 500)
        awaitText("not enough points")
        assertEquals(1000, start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.COIN))
    }
}
