/*
 * Hosts the block list screen. Back finishes this activity, and the unblock callback opens
 * UserPageActivity for the user id it receives.
 */
package com.dratera.biubiuclubchat.ui.activity.settings

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

import dagger.hilt.android.AndroidEntryPoint

import ui.screen.settings.BlockListScreen

@AndroidEntryPoint
class BlockListActivity : Hilt_BlockListActivity() {
    @Composable
    override fun Content() {
        BlockListScreen(
            onBackClick = { finish() },
            onUnblockClick = { userId -> UserPageActivity.start(this, userId) }
        )
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, BlockListActivity::class.java)
        }

        /**
         * startActivity is called on the given context with no new-task flag added, so callers are
         * expected to pass an Activity context.
         */
        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
