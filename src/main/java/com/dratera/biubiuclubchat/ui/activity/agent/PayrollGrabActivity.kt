/*
 * Runs the grab list screen. Back finishes it, and the success callback opens the payroll screen.
 */
package com.dratera.biubiuclubchat.ui.activity.agent

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.SuppressedBaseActivity as ComposeBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.agent.PayrollGrabScreen

/**
 * 抢列表页面 Activity
 */
@AndroidEntryPoint
class PayrollGrabActivity : Hilt_PayrollGrabActivity() {

    @Composable
    override fun Content() {
        PayrollGrabScreen(
            onBack = { finish() },
            onSuccess = {
                PayrollActivity.start(this)
            }
        )
    }

    companion object {
        /**
         * 新建启动 Intent
         * @param context 上下文
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, PayrollGrabActivity::class.java)
        }

        /**
         * 启动 Activity
         * @param context 上下文
         */
        fun start(context: Context) {
            // A non-Activity Context would need FLAG_ACTIVITY_NEW_TASK to start this, and
            // newIntent does not add it.
            context.startActivity(newIntent(context))
        }
    }
}
