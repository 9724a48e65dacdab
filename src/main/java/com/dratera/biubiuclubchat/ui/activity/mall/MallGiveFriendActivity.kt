/*
 * Shows the give-friend screen for one mall item, built from the id, name and price extras that
 * newIntent writes. Picking a friend opens that user's page, and back finishes the activity.
 */
package com.dratera.biubiuclubchat.ui.activity.mall

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import app.mall.MallGiveFriendScreen

import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MallGiveFriendActivity : Hilt_MallGiveFriendActivity() {

    /**
     * Lazy, so the intent is read only when Content first runs, because the activity has no intent
     * yet while it is being constructed. orEmpty turns a missing extra into an empty string
     * instead of null.
     */
    private val itemId by lazy { intent.getStringExtra("itemId").orEmpty() }
    private val itemName by lazy { intent.getStringExtra("itemName").orEmpty() }
    private val itemPrice by lazy { intent.getStringExtra("itemPrice").orEmpty() }

    @Composable
    override fun Content() {
        MallGiveFriendScreen(
            itemId = itemId,
            itemName = itemName,
            itemPrice = itemPrice,
            onBack = ::finish,
            onFriendSelected = { userId -> UserPageActivity.start(this, userId) },
        )
    }

    companion object {
        fun newIntent(
            context: Context,
            itemId: String,
            itemName: String,
            itemPrice: String,
            priceId: String,
            itemType: Int,
        ): Intent {
            // Each key here must match its getStringExtra key above. Those three values must stay
            // String extras, because getStringExtra returns null for a value stored as another
            // type.
            return Intent(context, MallGiveFriendActivity::class.java).apply {
                putExtra("itemId", itemId)
                putExtra("itemName", itemName)
                putExtra("itemPrice", itemPrice)
                putExtra("priceId", priceId)
                putExtra("itemType", itemType)
            }
        }

        fun start(
            context: Context,
            itemId: String,
            itemName: String,
            itemPrice: String,
            priceId: String,
            itemType: Int,
        ) {
            context.startActivity(newIntent(context, itemId, itemName, itemPrice, priceId, itemType))
        }
    }
}
