package com.dratera.biubiuclubchat.ui.activity.wallet

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import backend.WalletRoutes
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.storage.UserSessionStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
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
        start.await { start.compose.onAllNodesWithText(entry).fetchSemanticsNodes().isNotEmpty() } // the profile tab loads its entries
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
        // the order opens on the server, then Play billing finds no store on this device: the purchase fails unpaid
        awaitText("Billing service unavailable")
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

    /** The withdraw form's last method (e-wallet): its account saved in the channel's form, the preview confirmed. */
    private fun applyToTheEWallet() {
        start.await { start.compose.onAllNodes(role(Role.RadioButton)).fetchSemanticsNodes().isNotEmpty() }
        start.compose.onAllNodes(role(Role.RadioButton)).onLast().performClick()
        start.compose.onAllNodes(hasText("Wallet withdraw") and hasClickAction()).onLast().performClick()
        start.await { start.compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        start.compose.onNode(hasSetTextAction()).performTextInput("pay-me@example")
        start.compose.onNodeWithText("Confirm").performClick()
        awaitText("Withdraw order preview title")
        start.compose.onAllNodesWithText("Confirm").onLast().performClick()
    }

    /**
     * Wallet -> Points -> withdraw, official channel: a $10 tier to the e-wallet, whose account the user saves in the
     * channel's form; the preview is confirmed and the order opened from the withdraw records once paid out.
     */
    private fun withdrawAndOpenThePaidOrder() {
        openWithdraw()
        awaitText("Withdraw official")
        start.compose.onNodeWithText("Withdraw official").performClick()
        start.await { start.compose.onAllNodes(role(Role.RadioButton)).fetchSemanticsNodes().size >= 2 }
        start.compose.onAllNodesWithText("10").onLast().performClick()
        applyToTheEWallet()
        awaitText("Withdraw apply success")
        // $10 and the 2% fee in points; the account stays saved on the server
        assertEquals(3980, start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.POINT))
        assertEquals(true, "pay-me@example" in start.backend.wallet.paymentMethod(UserSessionStore.userId, "2").toString())
        start.compose.onAllNodesWithText("Confirm").onLast().performClick()
        // the server's staff pay the order out
        start.backend.wallet.withdrawOrders.values.forEach { it.status = WalletRoutes.PAID }
        start.compose.onAllNodes(role(Role.Button)).onLast().performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Withdraw official").performClick()
        awaitText("Withdraw order no")
        start.compose.onNodeWithText("Withdraw order no", substring = true).performClick()
        awaitText("Withdraw order detail confirm")
    }

    /** Wallet (5,000 points) -> Points -> withdraw. */
    private fun openWithdraw(): ActivityScenario<*> {
        openFromProfile("Wallet", points = 5000)
        awaitText("Points")
        start.compose.onNodeWithText("Points").performClick()
        awaitText("Wallet withdraw")
        start.compose.onNodeWithText("Wallet withdraw").performClick()
        return start.followStartedActivity()
    }

    private fun role(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    private fun order() = start.backend.wallet.withdrawOrders.values.single()

    @Test
    fun withdrawIsPreviewedAppliedAndItsReceiptConfirmedFromTheRecords() {
        withdrawAndOpenThePaidOrder()
        start.compose.onNodeWithText("Withdraw order detail confirm").performClick()
        start.await { order().status == WalletRoutes.COMPLETE }
    }

    @Test
    fun aPaidWithdrawalIsDisputed() {
        withdrawAndOpenThePaidOrder()
        start.compose.onNodeWithText("Withdraw order detail dispute").performClick()
        start.await { order().status == WalletRoutes.DISPUTE_OPEN }
    }

    /** Wallet -> Points -> withdraw, seller channel: the seller chosen in the agent user list comes back to the screen. */
    @Test
    fun aWithdrawalChoosesItsSellerFromTheAgentList() {
        val seller = start.backend.addUser("S1", "pw", "Payer").also { start.backend.agentRoutes.grantSeller(it.id, 1_000) }
        val withdraw = openWithdraw()
        awaitText("Withdraw agent")
        start.await { start.compose.onAllNodesWithText("10").fetchSemanticsNodes().isNotEmpty() }
        start.compose.onAllNodesWithText("10").onFirst().performClick()
        start.compose.onAllNodes(role(Role.Button))[1].performClick()
        val list = start.followStartedActivity()
        awaitText("Payer")
        lateinit var listActivity: Activity
        list.onActivity { listActivity = it }
        start.compose.onNodeWithText("Payer").performClick()
        start.settle() // the list finishes with its result and leaves the screen
        val chosen: Intent = shadowOf(listActivity).resultIntent
        withdraw.moveToState(Lifecycle.State.RESUMED)
        withdraw.onActivity { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, chosen) }
        awaitText(seller.id)
        applyToTheEWallet()
        start.await { start.backend.wallet.withdrawOrders.values.singleOrNull()?.agentUserId == seller.id }
    }
}
