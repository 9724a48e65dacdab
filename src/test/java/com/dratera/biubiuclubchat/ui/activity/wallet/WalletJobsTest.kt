package com.dratera.biubiuclubchat.ui.activity.wallet

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** Wallet jobs from the program's start: PROFILE -> wallet, recharge, exchange, withdraw. */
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
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.awaitText(entry).performClick() // once the profile tab loads its entries
        start.followStartedActivity()
    }

    @Test
    fun walletShowsTheBalanceAndRecordsByFilter() {
        openFromProfile("Wallet", coins = 1000)
        start.awaitText("Daily task", substring = true)
        start.awaitText("1,000")
        start.awaitText("consume").performClick()
        start.awaitText("Nothing here yet", substring = true)
        start.awaitText("all").performClick()
        start.awaitText("Daily task", substring = true)
    }

    @Test
    fun rechargeShowsProductsAndChannelsAndThePurchaseEndsUnpaid() {
        openFromProfile("Recharge", coins = 10)
        start.awaitText("\$0.99", substring = true)
        start.awaitText("100").performClick()
        start.awaitText("Recharge", index = -1).performClick()
        start.awaitText("Google Pay").performClick()
        start.awaitText("Payment").performClick()
        // the order opens on the server, then Play billing finds no store on this device: the purchase fails unpaid
        start.awaitText("Billing service unavailable", substring = true)
        assertEquals(10, start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.COIN))
    }

    /** Wallet -> Points -> exchange: the tier is paid in points when they suffice, and refused when not. */
    private fun exchangeTier(points: Long) {
        openFromProfile("Wallet", coins = 1000, points = points)
        start.awaitText("Points").performClick()
        start.awaitText("Wallet exchange").performClick()
        start.followStartedActivity()
        start.awaitText("1,050").performClick()
        start.awaitText("Wallet exchange button").performClick()
        start.awaitText("Confirm").performClick()
    }

    @Test
    fun exchangeTurnsPointsIntoCoins() {
        exchangeTier(points = 5000)
        start.awaitText("Wallet exchange success", substring = true)
        start.awaitText("2,050")
        assertEquals(4000, start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.POINT))
    }

    /** The goods of the exchange are drawn in colour while the grid is at rest (the placeholder art, pink or green). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the goods' pictures are drawn, so their colours tell
    fun exchangeGoodsAreDrawnInColour() {
        openFromProfile("Wallet", points = 5000)
        start.awaitText("Points").performClick()
        start.awaitText("Wallet exchange").performClick()
        start.followStartedActivity()
        start.awaitText("1,050")
        start.await { start.drawnColours().any { it == 0xFFD6417D.toInt() || it == 0xFF8ED641.toInt() } }
    }

    @Test
    fun exchangeOverThePointBalanceIsRefused() {
        exchangeTier(points = 500)
        start.awaitText("not enough points", substring = true)
        assertEquals(1000, start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.COIN))
    }

    /** The withdraw form's last method (e-wallet): its account saved in the channel's form, the preview confirmed. */
    private fun applyToTheEWallet() {
        start.awaitNode(role(Role.RadioButton), -1).performClick()
        start.awaitNode(hasText("Wallet withdraw") and hasClickAction(), -1).performClick()
        start.awaitNode(hasSetTextAction()).performTextInput("pay-me@example")
        start.awaitText("Confirm").performClick()
        start.awaitText("Withdraw order preview title", substring = true)
        start.awaitText("Confirm", index = -1).performClick()
    }

    /**
     * Wallet -> Points -> withdraw, official channel: a $10 tier to the e-wallet, whose account the user saves in the
     * channel's form; the preview is confirmed and the order opened from the withdraw records once paid out.
     */
    private fun withdrawAndOpenThePaidOrder() {
        openWithdraw()
        start.awaitText("Withdraw official").performClick()
        start.awaitNode(role(Role.RadioButton), 1)
        start.awaitText("10", index = -1).performClick()
        applyToTheEWallet()
        start.awaitText("Withdraw apply success", substring = true)
        // $10 and the 2% fee in points; the account stays saved on the server
        assertEquals(3980, start.backend.wallet.balance(UserSessionStore.userId, WalletRoutes.POINT))
        assertEquals(true, "pay-me@example" in start.backend.wallet.paymentMethod(UserSessionStore.userId, "2").toString())
        start.awaitText("Confirm", index = -1).performClick()
        // the server's staff pay the order out
        start.backend.wallet.withdrawOrders.values.forEach { it.status = WalletRoutes.PAID }
        start.awaitNode(role(Role.Button), -1).performClick()
        start.followStartedActivity()
        start.awaitText("Withdraw official").performClick()
        start.awaitText("Withdraw order no", substring = true).performClick()
        start.awaitText("Withdraw order detail confirm", substring = true)
    }

    /** Wallet (5,000 points) -> Points -> withdraw. */
    private fun openWithdraw(): ActivityScenario<*> {
        openFromProfile("Wallet", points = 5000)
        start.awaitText("Points").performClick()
        start.awaitText("Wallet withdraw").performClick()
        return start.followStartedActivity()
    }

    private fun role(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    private fun order() = start.backend.wallet.withdrawOrders.values.single()

    @Test
    fun withdrawIsPreviewedAppliedAndItsReceiptConfirmedFromTheRecords() {
        withdrawAndOpenThePaidOrder()
        start.awaitText("Withdraw order detail confirm").performClick()
        start.await { order().status == WalletRoutes.COMPLETE }
    }

    @Test
    fun theOrderNumberIsCopiedFromTheOrderDetail() {
        withdrawAndOpenThePaidOrder()
        start.awaitNode(hasContentDescription("Copy"), 0).performClick()
        val clipboard = ApplicationProvider.getApplicationContext<BiuApplication>().getSystemService(ClipboardManager::class.java)!!
        start.await { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == order().orderNo }
    }

    @Test
    fun aPaidWithdrawalIsDisputed() {
        withdrawAndOpenThePaidOrder()
        start.awaitText("Withdraw order detail dispute").performClick()
        start.await { order().status == WalletRoutes.DISPUTE_OPEN }
    }

    /** Wallet -> Points -> withdraw, seller channel: the seller chosen in the agent user list comes back to the screen. */
    @Test
    fun aWithdrawalChoosesItsSellerFromTheAgentList() {
        val seller = start.backend.addUser("S1", "pw", "Payer").also { start.backend.agentRoutes.grantSeller(it.id, 1_000) }
        val withdraw = openWithdraw()
        start.awaitText("Withdraw agent", substring = true)
        start.awaitText("10", index = 0).performClick()
        start.awaitNode(role(Role.Button), 1).performClick()
        val list = start.followStartedActivity()
        lateinit var listActivity: Activity
        list.onActivity { listActivity = it }
        start.awaitText("Payer").performClick()
        start.settle() // the list finishes with its result and leaves the screen
        val chosen: Intent = shadowOf(listActivity).resultIntent
        withdraw.moveToState(Lifecycle.State.RESUMED)
        withdraw.onActivity { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, chosen) }
        start.awaitText(seller.id, substring = true)
        applyToTheEWallet()
        start.await { start.backend.wallet.withdrawOrders.values.singleOrNull()?.agentUserId == seller.id }
    }
}
