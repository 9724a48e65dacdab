/*
 * Opens the bag screen and routes its navigation callbacks to the mall, recharge and
 * gift-to-friend activities. One boolean extra decides whether the screen shows its mall icon. It
 * defaults to true both when written and when read, so an Intent without it still shows the icon.
 */
package com.dratera.biubiuclubchat.ui.activity.bag

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import app.screen.bag.BagScreen

import com.dratera.biubiuclubchat.ui.activity.mall.MallActivity
import com.dratera.biubiuclubchat.ui.activity.mall.MallGiveFriendActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BagActivity : Hilt_BagActivity() {
    companion object {
        fun newIntent(context: Context, showMallAction: Boolean = true): Intent {
            return Intent(context, BagActivity::class.java).apply {
                // This key must match the one read in Content.
                putExtra("show_mall_action", showMallAction)
            }
        }

        fun start(context: Context, showMallAction: Boolean = true) {
            context.startActivity(newIntent(context, showMallAction))
        }
    }

    @Composable
    override fun Content() {
        // Read from the Intent inside Content rather than stored in a field. The default of true
        // matches newIntent's default.
        val showMallAction = intent.getBooleanExtra("show_mall_action", true)
        // The gift callback passes its five values through unchanged and in the same order to
        // MallGiveFriendActivity.start. The price and price ID stay strings here.
        BagScreen(
            onBack = { finish() },
            onNavigateToMall = { MallActivity.start(this) },
            onNavigateToRecharge = { RechargeActivity.start(this) },
            onNavigateToGiveFriend = { itemId: String, itemName: String, itemPrice: String, priceId: String, itemType: Int ->
                MallGiveFriendActivity.start(this, itemId, itemName, itemPrice, priceId, itemType)
            },
            showMallIcon = showMallAction
        )
    }
}
