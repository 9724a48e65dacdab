package ui.components.gift

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import backend.BackendServer
import backend.WalletRoutes
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.ui.components.room.MyRoom
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.tencent.imsdk.v2.V2TIMStandInServer
import org.junit.Before
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.dratera.biubiuclubchat.viewmodel.gift.GiftAnimationViewModel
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
    private val room = MyRoom(start)

    @Before
    fun freshIm() = V2TIMStandInServer.reset()

    private fun openGiftPanel(): BackendServer.User {
        val me = room.open()
        room.bottomButton(1).performClick()
        return me
    }

    @Test
    fun sendAGiftLowersTheBalanceAndTheReceiversWallCountsIt() {
        val me = room.open()
        room.nextSecond()
        // she greets the room first: its chat line loads her own info, which the app holds the server's level news against
        start.awaitText("Say something").performClick()
        start.awaitNode(hasSetTextAction() and hasText("Say something", substring = true)).performTextInput("Hello room")
        start.awaitText("Send").performClick()
        start.awaitText("Hello room", substring = true)
        start.backend.wallet.credit(me.id, WalletRoutes.COIN, 50, "recharge", "Recharge")
        room.bottomButton(1).performClick()
        start.awaitText("Gift exp need more: 1,000", useUnmergedTree = true)
        room.giftToBob("Rose")
        start.await { start.backend.gifts.walls[room.bob.id]?.get("1") == 1 }
        assertEquals(49, start.backend.wallet.balance(me.id, WalletRoutes.COIN))
        // her combo's balance: she taps the combo away (or it runs out) and the panel is back with her wealth level's
        // progress, which the server told the room
        start.awaitText("49", useUnmergedTree = true).performClick()
        start.await(20_000) { start.compose.onAllNodes(hasText("Gift exp need more: 999"), true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aGiftBeyondTheBalanceIsRefusedAndRechargeOpens() {
        openGiftPanel()
        room.giftToBob("Rose")
        start.followStartedActivity().onActivity { assertTrue(it is RechargeActivity) }
        assertNull(start.backend.gifts.walls[room.bob.id])
    }

    @Test
    fun theLuckyGiftTipOpensTheLuckyGiftRules() {
        openGiftPanel()
        start.awaitText("Lucky", useUnmergedTree = true).performClick()
        start.awaitText("Clover", useUnmergedTree = true).performClick()
        start.awaitNode(hasContentDescription("Check"), useUnmergedTree = true).performClick()
        start.awaitText("Lucky gift rules", substring = true, useUnmergedTree = true)
    }

    @Test
    fun aRedPacketSentFromTheGiftPanelIsListedAndClaimed() {
        val me = openGiftPanel()
        start.backend.wallet.credit(me.id, WalletRoutes.COIN, 600, "recharge", "Recharge")
        start.awaitNode(hasContentDescription("Red packet")).performClick()
        // the amount row above the count row: a tap picks 500 coins, another 10 shares
        start.awaitText("500", useUnmergedTree = true).performClick()
        start.awaitText("10", useUnmergedTree = true).performClick()
        start.awaitText("Redpacket send", useUnmergedTree = true).performClick()
        start.await { start.backend.wallet.balance(me.id, WalletRoutes.COIN) == 100L }
        // the charge comes before the packet is stored: wait for the packet itself
        start.await { runCatching { "\"num\":10," in start.post(room.bob, "envelope/detail", "red_packet_id=1") }.getOrDefault(false) }
        // Bob, on a seat of the room, claims a share from his own app
        start.post(room.bob, "envelope/receive", "red_packet_id=1")
        val bobsShare = start.backend.wallet.balance(room.bob.id, WalletRoutes.COIN)
        assertTrue(bobsShare > 0)
        room.bottomButton(1).performClick()
        start.awaitNode(hasContentDescription("Red packet")).performClick()
        start.awaitNode(hasContentDescription("Redpacket history")).performClick()
        start.awaitText("Redpacket status available", useUnmergedTree = true)
        start.awaitNode(hasContentDescription("View details", substring = true)).performClick()
        start.awaitText("Redpacket auto follow").performClick()
        start.await { start.backend.wallet.balance(me.id, WalletRoutes.COIN) > 100L }
        // the detail that opens on the claim lists Bob's share beside hers
        start.awaitNode(hasText("Bob") and hasAnySibling(hasText("$bobsShare")))
    }

    @Test
    fun aRedPacketBobSendsPopsUpAndTheRoomsCountGoesOnceAllSharesAreTaken() {
        val me = room.open()
        val annsRoom = start.backend.rooms.rooms.values.first { it.owner == me }
        // the room takes only group signals later than its entry snapshot (whole seconds): let one pass
        room.nextSecond()
        start.backend.wallet.credit(room.bob.id, WalletRoutes.COIN, 100, "recharge", "Recharge")
        start.post(room.bob, "envelope/create", "type=1&num=5&money_id=1&room_id=${annsRoom.id}")
        // Ann's app pops Bob's packet up and the header counts one; she claims a share
        start.awaitNode(hasText("1") and hasParent(hasAnySibling(hasContentDescription("Red packet history"))), useUnmergedTree = true)
        start.awaitText("Redpacket auto follow").performClick()
        start.await { start.backend.wallet.balance(me.id, WalletRoutes.COIN) > 0 }
        // four guests take the other shares: no packet left, the header's entry goes
        repeat(4) { start.post(start.backend.addUser("10009$it", "secret123", "Guest $it"), "envelope/receive", "red_packet_id=1") }
        start.await { start.compose.onAllNodes(hasContentDescription("Red packet history"), true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aMegaphoneBoughtInTheGiftPanelBroadcastsItsText() {
        val me = openGiftPanel()
        start.backend.wallet.credit(me.id, WalletRoutes.COIN, 500, "recharge", "Recharge")
        start.awaitText("Megaphone", useUnmergedTree = true).performClick()
        start.awaitNode(hasSetTextAction()).performTextInput("Party at Ann's!")
        start.awaitText("Megaphone send", useUnmergedTree = true).performClick()
        // bought (100 coins), used in the room, and the broadcast reaches every user, the speaker too
        start.awaitText("Host Ann: Party at Ann's!", useUnmergedTree = true)
        assertEquals(400, start.backend.wallet.balance(me.id, WalletRoutes.COIN))
        // Carol speaks through her own megaphone in her own room: Ann hears it in hers
        val carol = start.backend.addUser("1000779", "secret123", "Carol")
        val carolsRoom = start.backend.rooms.createRoom(carol, "Carol's den")
        start.backend.wallet.credit(carol.id, WalletRoutes.COIN, 100, "recharge", "Recharge")
        start.post(carol, "shopping/buy", "id=p1&type=103")
        start.post(carol, "stream/use_prop", "prop_id=p1&room_id=${carolsRoom.id}&use_content=Come+over")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)) // Ann's banner has had its ten seconds
        start.awaitText("Carol: Come over", useUnmergedTree = true)
    }

    @Test
    fun aSentCrownPlaysItsAnimationToTheEnd() {
        val me = openGiftPanel()
        start.backend.wallet.credit(me.id, WalletRoutes.COIN, 100, "recharge", "Recharge")
        lateinit var animations: GiftAnimationViewModel
        room.activity.onActivity { animations = ViewModelProvider(it as ComponentActivity)[GiftAnimationViewModel::class.java] }
        val played = mutableListOf<String>()
        CoroutineScope(Dispatchers.Unconfined).launch {
            animations.uiState.collect { state -> state.giftAnimation?.let { played += it.dynamicImg } }
        }
        room.giftToBob("Crown")
        // the Crown's Lottie file (served by the stand-in) takes the full-screen slot, plays and frees it
        start.await { played.any { it.endsWith("/files/gift/crown.json") } && animations.uiState.value.giftAnimation == null }
    }
}
