/*
 * Hosts the anchor data screen as an activity. The screen's close callback finishes the activity.
 * Its task center callback opens TaskCenterActivity on top and leaves this activity on the back
 * stack.
 */
package com.dratera.biubiuclubchat.ui.activity.anchor

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import anchor.ui.AnchorDataScreen
import com.dratera.biubiuclubchat.ui.activity.task.TaskCenterActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AnchorDataActivity : Hilt_AnchorDataActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, so callers need nothing beyond a Context.
         */
        fun newIntent(context: Context): Intent = Intent(context, AnchorDataActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    @Composable
    override fun Content() {
        AnchorDataScreen(
            onCloseClicked = ::onCloseClicked,
            onTaskCenterClicked = ::onTaskCenterClicked
        )
    }

    private fun onCloseClicked() {
        finish()
    }

    private fun onTaskCenterClicked() {
        // Starts the task center without finishing this activity, so pressing back returns here.
        TaskCenterActivity.start(this)
    }
}
