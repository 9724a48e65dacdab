/*
 * Runs the payroll record screen, reached from the payroll screen's scan action, with only a back
 * action that finishes this Activity.
 */
package com.dratera.biubiuclubchat.ui.activity.agent

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.SuppressedBaseActivity as ComposeBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.agent.PayrollRecordScreen

/**
 * 计薪记录页面 Activity
 */
@AndroidEntryPoint
class PayrollRecordActivity : Hilt_PayrollRecordActivity() {

    @Composable
    override fun Content() {
        PayrollRecordScreen(
            onBackClick = { finish() }
        )
    }

    companion object {
        /**
         * 新建启动 Intent
         * @param context 上下文
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, PayrollRecordActivity::class.java)
        }

        /**
         * 启动 Activity
         * @param context 上下文
         */
        fun start(context: Context) {
            // The Intent carries no extras, so the record screen gets no user or agent data from
            // its caller.
            context.startActivity(newIntent(context))
        }
    }
}
