/*
 * Runs the payroll screen and turns its callbacks into navigation. Back closes this screen. Scan
 * opens the record screen, detail opens the settings screen, and chat opens the user page for the
 * user id the screen hands over.
 */
package com.dratera.biubiuclubchat.ui.activity.agent

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.SuppressedBaseActivity as ComposeBaseActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.agent.PayrollScreen

/**
 * 计薪页面 Activity
 */
@AndroidEntryPoint
class PayrollActivity : Hilt_PayrollActivity() {

    @Composable
    override fun Content() {
        // Each callback starts a new Activity with this Activity as the Context, and none of them
        // calls finish, so this screen stays on the back stack beneath the one it opens.
        PayrollScreen(
            onBack = { finish() },
            onScanClick = { PayrollRecordActivity.start(this) },
            onDetailClick = { PayrollSettingsActivity.start(this) },
            onChatClick = { userId -> UserPageActivity.start(this, userId) }
        )
    }

    companion object {
        /**
         * 新建启动 Intent
         * @param context 上下文
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, PayrollActivity::class.java)
        }

        /**
         * 启动 Activity
         * @param context 上下文
         */
        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
