/*
 * Wraps the likes-message screen in an activity whose only job is to show the screen and close
 * when the screen reports back.
 */
package com.dratera.biubiuclubchat.ui.activity.message

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.chat.message.MessageLikesScreen
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LikesMessageActivity : Hilt_LikesMessageActivity() {
    @Composable
    override fun Content() {
        MessageLikesScreen(
            onBack = {
                finish()
            }
        )
    }

    companion object Launcher {
        fun newIntent(context: Context) = Intent(context, LikesMessageActivity::class.java)

        /**
         * Delegates to newIntent, so starting the activity directly and building an intent for
         * later use open the same screen, with no extras.
         */
        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
