/*
 * Shows the noble screen in an activity with a transparent dark-style status bar; the activity
 * finishes on back and passes help requests to the shared navigator with itself as the context.
 */
package com.dratera.biubiuclubchat.ui.activity.noble

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import app.hilt.Navigator
import app.noble.NobleScreen
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NobleActivity : Hilt_NobleActivity() {

    /**
     * The transparent color lets the screen draw behind the status bar, and the dark style keeps
     * the bar's icons light so they read against a dark background.
     */
    override val statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    @Composable
    override fun Content() {
        NobleScreen(
            onBack = { finish() },
            onNavigateToHelp = { Navigator.openHelp(this, it) }
        )
    }

    companion object Launcher {
        fun newIntent(context: Context) = Intent(context, NobleActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
