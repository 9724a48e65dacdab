/*
 * Shows the about screen in its own activity and closes the activity when the screen reports back.
 * The companion can build the plain explicit intent or launch it directly.
 */
package com.dratera.biubiuclubchat.ui.activity.settings

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

import ui.screen.settings.AboutScreen

@AndroidEntryPoint
class AboutActivity : Hilt_AboutActivity() {
    @Composable
    override fun Content() {
        AboutScreen(
            onBack = { finish() }
        )
    }

    companion object {
        /**
         * Builds the intent without launching it, so a caller can add flags before starting it.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, AboutActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}
