/*
 * Shows the mall home screen and turns each of its callbacks into navigation. Back finishes this
 * activity, and the other actions open the bag, recharge, category, recommend or give-friend
 * activities through their static start helpers. This activity keeps no state of its own.
 */
package com.dratera.biubiuclubchat.ui.activity.mall

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import app.mall.MallScreen

import com.dratera.biubiuclubchat.ui.activity.bag.BagActivity
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity

import dagger.hilt.android.AndroidEntryPoint

/**
 * 商城根页面 Activity。
 */
@AndroidEntryPoint
class MallActivity : Hilt_MallActivity() {
    @Composable
    override fun Content() {
        // The purchase callback copies five fields of the screen's params one by one into
        // MallGiveFriendActivity.start, so a new field has to be added on both sides.
        MallScreen(
            onPrimaryClick = ::finish,
            onTertiaryClick = { BagActivity.start(this, false) },
            onSecondaryClick = { RechargeActivity.start(this) },
            onCategoryClick = { type -> MallCategoryActivity.start(this, type) },
            onSearchText = { channel -> MallRecommendActivity.start(this, channel) },
            onItemPurchase = { params ->
                MallGiveFriendActivity.start(
                    context = this,
                    itemId = params.itemId,
                    itemName = params.itemName,
                    itemPrice = params.itemPrice,
                    priceId = params.priceId,
                    itemType = params.itemType
                )
            },
        )
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, MallActivity::class.java)
        }

        /**
         * 启动商城主页。
         */
        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
