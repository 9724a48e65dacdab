/*
 * Hosts the basic-info editing screen and finishes when the screen calls back. start and newIntent
 * build a plain explicit intent with no extras or flags.
 */
package com.dratera.biubiuclubchat.ui.activity.user

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.user.EditBasicInfoScreen

@AndroidEntryPoint
class EditBasicInfoActivity : Hilt_EditBasicInfoActivity() {

    @Composable
    override fun Content() {
        EditBasicInfoScreen(onBack = ::finish)
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, EditBasicInfoActivity::class.java)
        }

        /**
         * No new-task flag is added, so the context passed here should be an Activity.
         */
        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
