/*
 * Drives seller and payroll jobs through the launched app against the test backend held by the
 * AppStart rule. Each test signs in, and then agentRoutes.grantSeller gives the signed-in user a
 * quota. After that the test finds Compose nodes by text or content description and calls
 * followStartedActivity after every tap that opens a new screen. The results are checked in
 * backend state (wallet balances, order status, or settings read back through a post to
 * daili/seller_info) or in the text on screen. rechargeBuyer builds on openSeller, and grabAndOpen
 * builds on openPayroll. withdrawThroughASeller creates the single withdraw order that the payroll
 * tests work on.
 */
package com.dratera.biubiuclubchat.ui.activity.agent

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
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

/** Seller and payroll jobs from the program's start: PROFILE -> seller centre, PROFILE -> payroll. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AgentJobsTest {
    /**
     * The rule annotation must target the getter because JUnit only sees rules on public fields or
     * methods.
     */
    @get:Rule
    val start = AppStart()

    /** Signs in as a seller with a quota of 10,000 (a [superSeller] has the profile card) and opens PROFILE -> Seller. */
    private fun openSeller(superSeller: Boolean = false) {
        start.launch()
        start.signIn()
        // This runs after signIn because UserSessionStore.userId is only known once the user is
        // signed in.
        start.backend.agentRoutes.grantSeller(UserSessionStore.userId, 10_000)
        if (superSeller) start.backend.agentRoutes.superSellers.add(UserSessionStore.userId)
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.awaitText("Seller").performScrollTo().performClick()
        // The Seller entry starts a new activity, and the later lookups must run on that new
        // screen.
        start.followStartedActivity()
        start.awaitText("Agent search", substring = true)
    }

    /** A seller finds [buyerCode] and asks to recharge it [amount] coins. */
    private fun rechargeBuyer(buyerCode: String, amount: String): String {
        openSeller()
        // The buyer is added to the backend only after the seller page is open, just before it is
        // searched.
        val buyer = start.backend.addUser(buyerCode, "pw", "Buyer")
        start.awaitNode(hasSetTextAction()).performTextInput(buyerCode)
        start.awaitText("Agent search").performClick()
        start.awaitText("Agent recharge button").performClick()
        start.awaitText("Confirm", substring = true)
        // Index -1 takes the last text field on screen, the one that appears after the search
        // field filled at 135.
        start.awaitNode(hasSetTextAction(), -1).performTextInput(amount)
        start.awaitText("Confirm").performClick()
        start.awaitText("Agent recharge confirm button").performClick()
        return buyer.id
    }

    @Test
    fun aSellerRechargesAUserOutOfTheQuota() {
        val buyer = rechargeBuyer("B1", "300")
        // The backend wallet must hold exactly the 300 coins that were typed.
        start.await { start.backend.wallet.balance(buyer, WalletRoutes.COIN) == 300L }
        // The quota of 10,000 minus 300 leaves 9,700, which is shown with a grouping comma.
        start.awaitText("9,700", substring = true)
    }

    @Test
    fun aRechargeOverTheQuotaIsRefused() {
        // 20,000 is above the 10,000 quota, so the server refuses it and the buyer's coin balance
        // stays at 0.
        val buyer = rechargeBuyer("B2", "20000")
        start.awaitText("insufficient quota", substring = true)
        assertEquals(0, start.backend.wallet.balance(buyer, WalletRoutes.COIN))
    }

    @Test
    fun theSellerRecordsShowARecharge() {
        rechargeBuyer("B3", "300")
        start.awaitText("9,700", substring = true)
        start.awaitText("Confirm").performClick()
        // The last clickable sibling of the "Seller" text opens the seller records.
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Seller")), -1).performClick()
        start.followStartedActivity()
        start.awaitText("+300", substring = true)
    }

    @Test
    fun aSuperSellerSetsItsContactInTheSettings() {
        openSeller(superSeller = true)
        start.awaitText("Agent settings").performClick()
        start.followStartedActivity()
        start.awaitText("Agent contact details", substring = true).performClick()
        start.awaitText("Telegram").performClick()
        start.awaitNode(hasSetTextAction()).performTextInput("@stars_seller")
        start.awaitText("Save").performClick()
        // Waiting for both texts on one node ensures the save has finished before the server's
        // copy is read.
        start.awaitNode(hasText("Agent contact details") and hasText("Telegram"))
        // After Telegram is picked, the test expects the stored JSON to hold contact_id "2" with
        // the typed account.
        assertEquals(true, "\"contact_id\":\"2\",\"contact_account\":\"@stars_seller\"" in savedSettings("1"))
    }

    /** The seller settings of the signed-in seller as the server keeps them ([agentType] 1: seller, 2: payroll). */
    private fun savedSettings(agentType: String) =
        start.post(start.backend.users.getValue(UserSessionStore.userId), "daili/seller_info", "agent_type=$agentType")

    /** [user] withdraws 10 USD of points through a seller, as the app's withdraw screen sends it; returns the order. */
    private fun withdrawThroughASeller(user: BackendServer.User): WalletRoutes.WithdrawOrder {
        // The 2,000 points are credited first so that the 10 USD withdrawal has points to draw on.
        start.backend.wallet.credit(user.id, WalletRoutes.POINT, 2_000, "receive_gift", "Gift")
        start.post(user, "user/crystal/withdraw_apply", "money=10&payment_id=1&payment_channel=2")
        // single() throws unless exactly one withdraw order exists, so each test may create only
        // one.
        return start.backend.wallet.withdrawOrders.values.single()
    }

    /** Signs in as a seller and opens PROFILE -> Payroll (the order pool). */
    private fun openPayroll() {
        start.launch()
        start.signIn()
        start.backend.agentRoutes.grantSeller(UserSessionStore.userId, 10_000)
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.awaitText("Payroll").performScrollTo().performClick() // once the profile tab loads its entries
        start.followStartedActivity()
    }

    /** The seller grabs [order] from the payroll pool and opens its detail sheet; returns the orders page. */
    private fun grabAndOpen(order: WalletRoutes.WithdrawOrder): ActivityScenario<*> {
        // Unlike openSeller, this grants no super-seller status and does not wait for any page
        // text after opening.
        openPayroll()
        start.awaitText("Agent payroll grab claim").performClick()
        // Index -1 takes the last "Agent payroll confirm claim title" node, the one in the dialog
        // opened by the claim tap.
        start.awaitText("Agent payroll confirm claim title", index = -1).performClick()
        start.awaitText("Agent payroll grab success view").performClick()
        // The orders page is kept and returned so that a caller can pass it to start.pickImage.
        val page = start.followStartedActivity()
        start.awaitText(order.orderNo, substring = true).performClick()
        start.awaitText("Agent payroll order detail", substring = true)
        return page
    }

    @Test
    fun aSellerGrabsAWithdrawalAndRejectsItFromItsDetail() {
        val user = start.backend.addUser("W1", "pw", "Withdrawer")
        val order = withdrawThroughASeller(user)
        grabAndOpen(order)
        start.awaitText("Agent payroll abandon", index = -1).performClick()
        start.awaitText("The payment account is wrong").performClick()
        start.awaitText("Confirm").performClick()
        // The status must change first; the balance is checked only after that.
        start.await { order.status == WalletRoutes.REJECTED }
        // the points come back after the order's status changes
        start.await { start.backend.wallet.balance(user.id, WalletRoutes.POINT) == 2_000L }
    }

    @Test
    fun thePayrollRecordsShowACompletedOrder() {
        val user = start.backend.addUser("W1", "pw", "Withdrawer")
        val order = withdrawThroughASeller(user)
        openPayroll()
        val seller = start.backend.users.getValue(UserSessionStore.userId)
        // Claiming, completing with a proof and the user's confirmation are posted straight to the
        // backend, so the order is complete before the records are opened.
        start.post(seller, "daili/payment/claim", "withdrawal_order_id=" + order.id)
        start.post(seller, "daili/payment/complete", "withdrawal_order_id=" + order.id + "&proof_img=proof.png")
        start.post(user, "user/withdrawal/confirm", "withdrawal_order_id=" + order.id)
        start.awaitText("Agent payroll my orders").performClick()
        start.followStartedActivity()
        start.awaitNode(hasClickAction() and hasAnySibling(hasText("Agent payroll title")), -1).performClick()
        start.followStartedActivity()
        start.awaitText(order.orderNo, substring = true)
        // the income card: the order's points under the revenue, its service points under the platform's rewards (after a 20 dp icon)
        for ((label, points) in listOf("Payroll record order revenue" to order.points, "Payroll record platform rewards" to order.servicePoints)) {
            val above = start.awaitText(label, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
            // Numbers are formatted with US grouping, so 2000 must appear as "2,000"; index 0
            // takes the first node that matches.
            start.awaitNode(hasText("%,d".format(java.util.Locale.US, points)) and SemanticsMatcher("under $label") {
                // The node must start at or below the label's bottom edge, and its left edge may
                // lie between 0 and 24 dp to the right of the label's left edge.
                it.boundsInRoot.top >= above.bottom && it.boundsInRoot.left - above.left in 0f..with(it.layoutInfo.density) { 24.dp.toPx() }
            }, 0, useUnmergedTree = true)
        }
    }

    @Test
    fun aSellerSavesItsPayrollPaymentMethods() {
        openPayroll()
        start.awaitText("Agent payroll my orders").performClick()
        start.followStartedActivity()
        start.awaitText("Agent settings").performClick()
        start.followStartedActivity()
        start.awaitText("Agent payment methods", substring = true).performClick()
        // Index -1 takes the last "E-wallet" node on the payment methods screen.
        start.awaitText("E-wallet", index = -1).performClick()
        start.awaitText("Save").performClick()
        start.awaitNode(hasContentDescription("E-wallet"))
        // The first saved pay channel must have id "2" after E-wallet is picked.
        assertEquals(true, "\"pay_channel_list\":[{\"id\":\"2\"" in savedSettings("2"))
    }

    @Test
    fun aUserFindsTheSellersFromTheRechargeScreen() {
        // The seller, with a quota of 1,000, exists before launch; the user signed in at 269 is
        // someone else.
        start.backend.agentRoutes.grantSeller(start.backend.addUser("S1", "pw", "Payer").id, 1_000)
        start.launch()
        start.signIn()
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.awaitText("Recharge").performClick()
        start.followStartedActivity()
        start.awaitText("Recharge seller").performClick()
        start.followStartedActivity()
        start.awaitText("Payer", substring = true)
    }

    @Test
    fun aSellerMarksAGrabbedOrderPaidWithAProofPhoto() {
        val order = withdrawThroughASeller(start.backend.addUser("W1", "pw", "Withdrawer"))
        val page = grabAndOpen(order)
        start.awaitText("Select proof and complete").performClick() // once the order's detail loads
        start.awaitText("Album").performClick()
        // The image is picked on the orders page that grabAndOpen returned.
        start.pickImage(page, "proof.png")
        start.awaitText("Upload and complete").performClick()
        start.await { order.status == WalletRoutes.PAID }
        // The key of the one object uploaded must appear in the order's proof image value.
        assertEquals(true, start.backend.uploads.objects.keys.single() in order.proofImg.toString())
    }
}
