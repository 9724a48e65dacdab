/*
 * Hosts the seller record screen: back finishes this activity, and tapping a message opens the
 * user page for the id the screen passes up.
 */
package com.dratera.biubiuclubchat.ui.activity.agent

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

import com.dratera.biubiuclubchat.ui.activity.base.SuppressedBaseActivity as BaseActivity
import dagger.hilt.android.AndroidEntryPoint

import ui.screen.agent.SellerRecordScreen

@AndroidEntryPoint
class SellerRecordActivity : Hilt_SellerRecordActivity() {

    companion object {
        /**
         * The intent has no extras, so starting this screen needs only a context.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, SellerRecordActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    @Composable
    override fun Content() {
        // Both callbacks use this activity as the context, so the user page opens on top of it and
        // back returns here.
        SellerRecordScreen(
            onBackClick = { finish() },
            onMessageClick = { userId -> UserPageActivity.start(this, userId) }
        )
    }
}
