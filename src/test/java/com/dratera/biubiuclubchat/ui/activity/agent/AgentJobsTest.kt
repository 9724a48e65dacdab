package com.dratera.biubiuclubchat.ui.activity.agent

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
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

/** P11 seller and payroll jobs from the program's start: PROFILE -> seller centre, PROFILE -> payroll. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AgentJobsTest {
    @get:Rule
    val start = AppStart()

    private fun awaitText(text: String) = start.await { start.compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Signs in as a seller with a quota of 10,000 (a [superSeller] has the profile card) and opens PROFILE -> Seller. */
    private fun openSeller(superSeller: Boolean = false) {
        start.launch()
        start.signIn()
        start.backend.agentRoutes.grantSeller(UserSessionStore.userId, 10_000)
        if (superSeller) start.backend.agentRoutes.superSellers.add(UserSessionStore.userId)
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        awaitText("Seller")
        start.compose.onNodeWithText("Seller").performScrollTo().performClick()
        start.followStartedActivity()
        awaitText("Agent search")
    }

    /** A seller finds [buyerCode] and asks to recharge it [amount] coins. */
    private fun rechargeBuyer(buyerCode: String, amount: String): String {
        openSeller()
        val buyer = start.backend.addUser(buyerCode, "pw", "Buyer")
        start.compose.onNode(hasSetTextAction()).performTextInput(buyerCode)
        start.compose.onNodeWithText("Agent search").performClick()
        awaitText("Agent recharge button")
        start.compose.onNodeWithText("Agent recharge button").performClick()
        awaitText("Confirm")
        start.compose.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performTextInput(amount)
        start.compose.onNodeWithText("Confirm").performClick()
        awaitText("Agent recharge confirm button")
        start.compose.onNodeWithText("Agent recharge confirm button").performClick()
        return buyer.id
    }

    @Test
    fun aSellerRechargesAUserOutOfTheQuota() {
        val buyer = rechargeBuyer("B1", "300")
        start.await { start.backend.wallet.balance(buyer, WalletRoutes.COIN) == 300L }
        awaitText("9,700")
    }

    @Test
    fun aRechargeOverTheQuotaIsRefused() {
        val buyer = rechargeBuyer("B2", "20000")
        awaitText("insufficient quota")
        assertEquals(0, start.backend.wallet.balance(buyer, WalletRoutes.COIN))
    }

    @Test
    fun theSellerRecordsShowARecharge() {
        rechargeBuyer("B3", "300")
        awaitText("9,700")
        start.compose.onNodeWithText("Confirm").performClick()
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Seller"))).onLast().performClick()
        start.followStartedActivity()
        awaitText("+300")
    }

    @Test
    fun aSuperSellerSetsItsContactInTheSettings() {
        openSeller(superSeller = true)
        start.compose.onNodeWithText("Agent settings").performClick()
        start.followStartedActivity()
        awaitText("Agent contact details")
        start.compose.onNodeWithText("Agent contact details", substring = true).performClick()
        awaitText("Telegram")
        start.compose.onNodeWithText("Telegram").performClick()
        start.compose.onNode(hasSetTextAction()).performTextInput("@stars_seller")
        start.compose.onNodeWithText("Save").performClick()
        start.await { start.compose.onAllNodes(hasText("Agent contact details") and hasText("Telegram")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(true, "\"contact_id\":\"2\",\"contact_account\":\"@stars_seller\"" in savedSettings("1"))
    }

    /** The seller settings of the signed-in seller as the server keeps them ([agentType] 1: seller, 2: payroll). */
    private fun savedSettings(agentType: String) =
        start.post(start.backend.users.getValue(UserSessionStore.userId), "daili/seller_info", "agent_type=$agentType")

    /** [user] withdraws 10 USD of points through a seller, as the app's withdraw screen sends it; returns the order. */
    private fun withdrawThroughASeller(user: BackendServer.User): WalletRoutes.WithdrawOrder {
        start.backend.wallet.credit(user.id, WalletRoutes.POINT, 2_000, "receive_gift", "Gift")
        start.post(user, "user/crystal/withdraw_apply", "money=10&payment_id=1&payment_channel=2")
        return start.backend.wallet.withdrawOrders.values.single()
    }

    /** Signs in as a seller and opens PROFILE -> Payroll (the order pool). */
    private fun openPayroll() {
        start.launch()
        start.signIn()
        start.backend.agentRoutes.grantSeller(UserSessionStore.userId, 10_000)
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        start.await { start.compose.onAllNodesWithText("Payroll").fetchSemanticsNodes().isNotEmpty() } // the profile tab loads its entries
        start.compose.onNodeWithText("Payroll").performScrollTo().performClick()
        start.followStartedActivity()
    }

    /** The seller grabs [order] from the payroll pool and opens its detail sheet; returns the orders page. */
    private fun grabAndOpen(order: WalletRoutes.WithdrawOrder): ActivityScenario<*> {
        openPayroll()
        awaitText("Agent payroll grab claim")
        start.compose.onNodeWithText("Agent payroll grab claim").performClick()
        start.compose.onAllNodesWithText("Agent payroll confirm claim title").onLast().performClick()
        awaitText("Agent payroll grab success view")
        start.compose.onNodeWithText("Agent payroll grab success view").performClick()
        val page = start.followStartedActivity()
        awaitText(order.orderNo)
        start.compose.onNodeWithText(order.orderNo, substring = true).performClick()
        awaitText("Agent payroll order detail")
        return page
    }

    @Test
    fun aSellerGrabsAWithdrawalAndRejectsItFromItsDetail() {
        val user = start.backend.addUser("W1", "pw", "Withdrawer")
        val order = withdrawThroughASeller(user)
        grabAndOpen(order)
        awaitText("Agent payroll abandon")
        start.compose.onAllNodesWithText("Agent payroll abandon").onLast().performClick()
        start.compose.onNodeWithText("The payment account is wrong").performClick()
        start.compose.onNodeWithText("Confirm").performClick()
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
        start.post(seller, "daili/payment/claim", "withdrawal_order_id=" + order.id)
        start.post(seller, "daili/payment/complete", "withdrawal_order_id=" + order.id + "&proof_img=proof.png")
        start.post(user, "user/withdrawal/confirm", "withdrawal_order_id=" + order.id)
        start.compose.onNodeWithText("Agent payroll my orders").performClick()
        start.followStartedActivity()
        awaitText("Agent payroll title")
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Agent payroll title"))).onLast().performClick()
        start.followStartedActivity()
        awaitText(order.orderNo)
    }

    @Test
    fun aSellerSavesItsPayrollPaymentMethods() {
        openPayroll()
        start.compose.onNodeWithText("Agent payroll my orders").performClick()
        start.followStartedActivity()
        awaitText("Agent settings")
        start.compose.onNodeWithText("Agent settings").performClick()
        start.followStartedActivity()
        awaitText("Agent payment methods")
        start.compose.onNodeWithText("Agent payment methods", substring = true).performClick()
        awaitText("E-wallet")
        start.compose.onAllNodesWithText("E-wallet").onLast().performClick()
        start.compose.onNodeWithText("Save").performClick()
        start.await { start.compose.onAllNodesWithContentDescription("E-wallet").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(true, "\"pay_channel_list\":[{\"id\":\"2\"" in savedSettings("2"))
    }

    @Test
    fun aUserFindsTheSellersFromTheRechargeScreen() {
        start.backend.agentRoutes.grantSeller(start.backend.addUser("S1", "pw", "Payer").id, 1_000)
        start.launch()
        start.signIn()
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        awaitText("Recharge")
        start.compose.onNodeWithText("Recharge").performClick()
        start.followStartedActivity()
        awaitText("Recharge seller")
        start.compose.onNodeWithText("Recharge seller").performClick()
        start.followStartedActivity()
        awaitText("Payer")
    }

    @Test
    fun aSellerMarksAGrabbedOrderPaidWithAProofPhoto() {
        val order = withdrawThroughASeller(start.backend.addUser("W1", "pw", "Withdrawer"))
        val page = grabAndOpen(order)
        awaitText("Select proof and complete") // the order's detail loads
        start.compose.onNodeWithText("Select proof and complete").performClick()
        start.settle()
        start.compose.onNodeWithText("Album").performClick()
        start.pickImage(page, "proof.png")
        start.compose.onNodeWithText("Upload and complete").performClick()
        start.await { order.status == WalletRoutes.PAID }
        assertEquals(true, start.backend.uploads.objects.keys.single() in order.proofImg.toString())
    }
}
