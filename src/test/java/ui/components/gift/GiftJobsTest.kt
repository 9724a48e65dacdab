package ui.components.gift

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import backend.BackendServer
import backend.WalletRoutes
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.tencent.imsdk.v2.V2TIMStandInServer
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GiftJobsTest {
    @get:Rule
    val start = AppStart()
    private lateinit var bob: BackendServer.User

    @Before
    fun freshIm() = V2TIMStandInServer.reset()

    private fun hasNoText() = SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

    /** The room's bottom bar: message, mic, sound, gift, menu (icons without text). */
    private fun bottomButton(fromEnd: Int) =
        start.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Say something")) and hasNoText()).let {
            it[it.fetchSemanticsNodes().size - 1 - fromEnd]
        }

    /** Signs in as "Host Ann" and starts a live in her room (Start Live), Bob on its second seat. */
    private fun openMyRoom(): BackendServer.User {
        start.launch()
        start.signIn("Host Ann")
        val me = start.backend.users.values.first { it.nickname == "Host Ann" }
        val room = start.backend.rooms.createRoom(me, "Ann party")
        bob = start.backend.addUser("1000778", "secret123", "Bob")
        room.seats[1].user = bob
        start.compose.onAllNodesWithContentDescription("Start Live")[1].performClick()
        start.followStartedActivity()
        start.followStartedActivity()
        return me
    }

    private fun openGiftPanel(): BackendServer.User {
        val me = openMyRoom()
        bottomButton(1).performClick()
        start.settle()
        return me
    }

    @Test
    fun sendAGiftLowersTheBalanceAndTheReceiversWallCountsIt() {
        val me = openMyRoom()
        start.backend.wallet.credit(me.id, WalletRoutes.COIN, 50, "recharge", "Recharge")
        bottomButton(1).performClick()
        start.settle()
        // the host's seat comes selected: pick Bob instead
        start.compose.onNodeWithContentDescription("Host Ann").performClick()
        start.compose.onNodeWithContentDescription("Bob").performClick()
        start.compose.onNodeWithText("Rose", useUnmergedTree = true).performClick()
        start.compose.onNodeWithText("Gift send", useUnmergedTree = true).performClick()
        start.await { start.backend.gifts.walls[bob.id]?.get("1") == 1 }
        assertEquals(49, start.backend.wallet.balance(me.id, WalletRoutes.COIN))
        start.settle()
        start.compose.onNodeWithText("49", useUnmergedTree = true).assertExists()
    }

    @Test
    fun aGiftBeyondTheBalanceIsRefusedAndRechargeOpens() {
        openGiftPanel()
        start.compose.onNodeWithContentDescription("Host Ann").performClick()
        start.compose.onNodeWithContentDescription("Bob").performClick()
        start.compose.onNodeWithText("Rose", useUnmergedTree = true).performClick()
        start.compose.onNodeWithText("Gift send", useUnmergedTree = true).performClick()
        start.followStartedActivity().onActivity { assertTrue(it is RechargeActivity) }
        assertNull(start.backend.gifts.walls[bob.id])
    }

    @Test
    fun theLuckyGiftTipOpensTheLuckyGiftRules() {
        openGiftPanel()
        start.compose.onNodeWithText("Lucky", useUnmergedTree = true).performClick()
        start.compose.onNodeWithText("Clover", useUnmergedTree = true).performClick()
        start.compose.onNodeWithContentDescription("Check", useUnmergedTree = true).performClick()
        start.await { start.compose.onAllNodesWithText("Lucky gift rules", substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
