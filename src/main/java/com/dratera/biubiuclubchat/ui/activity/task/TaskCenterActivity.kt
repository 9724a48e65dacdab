/*
 * Hosts the task center screen in an activity: it obtains a TaskCenterViewModel, asks it to
 * refresh each time the activity resumes, and wires the screen's close and history callbacks to
 * finishing this activity or opening TaskHistoryActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.task

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import party.viewmodel.TaskCenterViewModel
import ui.screen.task.TaskCenterScreen

@AndroidEntryPoint
class TaskCenterActivity : Hilt_TaskCenterActivity() {

    @Composable
    override fun Content() {
        val viewModel: TaskCenterViewModel = hiltViewModel()

        // Runs on every ON_RESUME, including the first, so coming back from another activity also
        // triggers the refresh.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.refreshAfterRewardedAd()
        }

        TaskCenterScreen(
            onClose = ::finish,
            onOpenHistory = { TaskHistoryActivity.start(this) }
        )
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, TaskCenterActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
