/*
 * Shows the task history screen in its own activity, which finishes when the screen reports back;
 * callers launch it through start or newIntent.
 */
package com.dratera.biubiuclubchat.ui.activity.task

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.task.TaskHistoryScreen

@AndroidEntryPoint
class TaskHistoryActivity : Hilt_TaskHistoryActivity() {

    @Composable
    override fun Content() {
        TaskHistoryScreen(onBack = ::finish)
    }

    companion object {
        /**
         * The intent is explicit and carries no extras or flags, so start should get an Activity
         * context.
         */
        fun newIntent(context: Context) = Intent(context, TaskHistoryActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
