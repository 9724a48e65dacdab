package com.dratera.biubiuclubchat.ui.activity.agent

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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

/** P11 seller jobs from the program's start: PROFILE -> seller centre. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AgentJobsTest {
    @get:Rule
    val start = AppStart()

    private fun awaitText(text: String) = start.await { start.compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** A seller with a quota of 10,000 finds [buyerCode] and asks to recharge it [amount] coins. */
    private fun rechargeBuyer(buyerCode: String, amount: String): String {
        start.launch()
        start.signIn()
        start.backend.agentRoutes.grantSeller(UserSessionStore.userId, 10_000)
        val buyer = start.backend.addUser(buyerCode, "pw", "Buyer")
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        awaitText("Seller")
        start.compose.onNodeWithText("Seller").performClick()
        start.followStartedActivity()
        awaitText("Agent search")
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
}
