/*
 * Hosts the screen for one mall category and turns its callbacks into navigation. Back finishes
 * this activity, recharge and the bag open their own activities, and the give-friend result starts
 * MallGiveFriendActivity. Callers choose the category through start, which stores it as an int
 * extra.
 */
package com.dratera.biubiuclubchat.ui.activity.mall

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import app.mall.MallCategoryScreen

import com.dratera.biubiuclubchat.ui.activity.bag.BagActivity
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MallCategoryActivity : Hilt_MallCategoryActivity() {

    @Composable
    override fun Content() {
        // onDismiss does not close this screen. It opens BagActivity with false, which is the same
        // call the home screen makes for its tertiary action.
        MallCategoryScreen(
            onBackClick = ::finish,
            onNavigateToRechargeShell = { RechargeActivity.start(this) },
            onDismiss = { BagActivity.start(this, false) },
            onGiveFriendResult = { params ->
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
        fun newIntent(context: Context, type: Int): Intent {
            // The category is stored as an Int under the "type" key, so anything that reads this
            // extra must use that exact key and type.
            return Intent(context, MallCategoryActivity::class.java).apply {
                putExtra("type", type)
            }
        }

        fun start(context: Context, type: Int) {
            context.startActivity(newIntent(context, type))
        }
    }
}
