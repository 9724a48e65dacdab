/*
 * Shows the face authentication screen inside an activity. The close and done callbacks both just
 * finish it, and no result is set for the caller here.
 */
package com.dratera.biubiuclubchat.ui.activity.auth

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import dagger.hilt.android.AndroidEntryPoint
import ui.face.auth.FaceAuthScreen

@AndroidEntryPoint
class FaceAuthActivity : Hilt_FaceAuthActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, FaceAuthActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    @Composable
    override fun Content() {
        FaceAuthScreen(
            onCloseClicked = ::onCloseClicked,
            onDoneClicked = ::onDoneClicked
        )
    }

    private fun onCloseClicked() {
        finish()
    }

    private fun onDoneClicked() {
        // Done has the same effect as close: the activity finishes and the previous screen shows
        // again.
        finish()
    }
}
