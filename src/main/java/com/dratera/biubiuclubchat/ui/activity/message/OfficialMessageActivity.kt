/*
 * Opens the official-message screen in an activity, tagging each launch with a caller-chosen type
 * string under the "type" extra; the screen's back action finishes the activity.
 */
package com.dratera.biubiuclubchat.ui.activity.message

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.chat.message.OfficialMessageScreen
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OfficialMessageActivity : Hilt_OfficialMessageActivity() {
    @Composable
    override fun Content() {
        OfficialMessageScreen(onBack = { finish() })
    }

    companion object Launcher {
        fun newIntent(context: Context, type: String): Intent {
            val intent = Intent(context, OfficialMessageActivity::class.java)
            // The type is stored as given, even when it is empty; Content does not read this extra
            // itself, so it matters only to code that reads this activity's intent.
            intent.putExtra("type", type)
            return intent
        }

        fun start(context: Context, type: String) {
            context.startActivity(newIntent(context, type))
        }
    }
}
