/*
 * Shows the discover history Compose screen inside a Hilt entry-point activity and maps its
 * callbacks to navigation. Back finishes this activity, a user tap opens that user's page, and the
 * recharge action opens the recharge activity.
 */
package com.dratera.biubiuclubchat.ui.activity.discover

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import app.ui.discover.DiscoverHistoryScreen

import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DiscoverHistoryActivity : Hilt_DiscoverHistoryActivity() {

    @Composable
    override fun Content() {
        DiscoverHistoryScreen(
            onBack = { finish() },
            onNavigateToUserPage = { userId -> UserPageActivity.start(this, userId) },
            onNavigateToRecharge = { RechargeActivity.start(this) }
        )
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen takes no launch arguments.
         */
        fun newIntent(context: Context) = Intent(context, DiscoverHistoryActivity::class.java)
        fun start(context: Context) = context.startActivity(newIntent(context))
    }
}
