/*
 * Hosts the game center screen as an activity whose only callback finishes it on back. The
 * Launcher starts it with a plain intent that carries no extras.
 */
package com.dratera.biubiuclubchat.ui.activity.common

import android.content.Context
import android.content.Intent
import android.graphics.Color as AndroidColor
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.game.GameCenterRoute

@AndroidEntryPoint
class GameCenterActivity : Hilt_GameCenterActivity() {
    /**
     * Replaces the base activity's status bar style with the light variant, setting both the light
     * and dark scrim colors to transparent.
     */
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.light(AndroidColor.TRANSPARENT, AndroidColor.TRANSPARENT)

    @Composable
    override fun Content() {
        GameCenterRoute(
            onBack = ::closeScreen,
        )
    }

    private fun closeScreen() {
        finish()
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, GameCenterActivity::class.java))
        }
    }
}
