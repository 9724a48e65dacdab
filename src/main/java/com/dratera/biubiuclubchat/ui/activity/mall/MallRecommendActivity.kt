/*
 * Hosts the mall recommendation Compose screen and turns its callbacks into navigation: back
 * closes the Activity, balance opens recharge, dismiss opens the bag with its mall action hidden,
 * and a chosen purchase opens the give-to-friend page with the item's fields. Callers use start,
 * or build an Intent with newIntent, which carries the channel string as the "channel" extra.
 */
package com.dratera.biubiuclubchat.ui.activity.mall

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import app.mall.MallRecommendScreen

import com.dratera.biubiuclubchat.ui.activity.bag.BagActivity
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity

import dagger.hilt.android.AndroidEntryPoint

/**
 * 商城推荐 Activity
 */
@AndroidEntryPoint
class MallRecommendActivity : Hilt_MallRecommendActivity() {

    companion object {
        fun start(context: Context, channel: String) {
            context.startActivity(newIntent(context, channel))
        }

        /**
         * Returns the Intent without starting it, so callers can add flags or launch it
         * themselves; start delegates here so both paths carry the same extra.
         */
        fun newIntent(context: Context, channel: String): Intent {
            return Intent(context, MallRecommendActivity::class.java).apply {
                putExtra("channel", channel)
            }
        }
    }

    @Composable
    override fun Content() {
        // Each callback launches a new Activity on top of this one; only onBackClick finishes it.
        MallRecommendScreen(
            onBackClick = { finish() },
            onBalanceClick = { RechargeActivity.start(this) },
            onDismiss = { BagActivity.start(this, showMallAction = false) },
            onPurchaseSelected = { params ->
                // 跳转到赠送好友页面
                MallGiveFriendActivity.start(
                    this,
                    itemId = params.itemId,
                    itemName = params.itemName,
                    itemPrice = params.itemPrice,
                    priceId = params.priceId,
                    itemType = params.itemType
                )
            }
        )
    }
}
