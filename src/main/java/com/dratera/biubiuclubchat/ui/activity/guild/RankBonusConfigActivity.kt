/*
 * Hosts the rank bonus configuration Compose screen, whose only callback, back, finishes the
 * activity. It is started without extras and reports a white light system bar style.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

import ui.screen.guild.RankBonusConfigScreen

@AndroidEntryPoint
class RankBonusConfigActivity : Hilt_RankBonusConfigActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RankBonusConfigActivity::class.java))
        }
    }

    private val barStyle = SystemBarStyle.light(Color.WHITE, Color.WHITE)

    @Composable
    override fun Content() {
        // The screen is drawn directly, with no theme or surface wrapper around it in this
        // activity.
        RankBonusConfigScreen(onBack = { finish() })
    }

    override val statusBarStyle: SystemBarStyle get() {
        return barStyle
    }
}
