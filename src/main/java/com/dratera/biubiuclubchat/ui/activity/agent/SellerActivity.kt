/*
 * Hosts the seller screen and maps each of its callbacks to navigation: back finishes this
 * activity, the top-bar action opens the record list, the tab action opens settings, a user id
 * opens that user's page, and retry opens the agent user list for the seller type.
 */
package com.dratera.biubiuclubchat.ui.activity.agent

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

import com.dratera.biubiuclubchat.ui.activity.base.SuppressedBaseActivity as BaseActivity
import dagger.hilt.android.AndroidEntryPoint

import ui.screen.agent.SellerScreen

@AndroidEntryPoint
class SellerActivity : Hilt_SellerActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen gets no arguments from the
         * caller.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, SellerActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    @Composable
    override fun Content() {
        SellerScreen(
            onBack = { finish() },
            onTopBarAction = { SellerRecordActivity.start(this) },
            onTabTransfer = { SellerSettingsActivity.start(this) },
            onStringAction = { userId -> UserPageActivity.start(this, userId) },
            onRetry = { AgentUserListActivity.start(this, AgentType.SELLER) }
        )
    }
}
