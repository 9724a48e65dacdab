/*
 * Shows a single medal preview whose only action is back, which finishes it.
 */
package com.dratera.biubiuclubchat.ui.activity.medal

import android.content.Context
import android.content.Intent

import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

import ui.screen.medal.MedalPreviewScreen

@AndroidEntryPoint
class MedalPreviewActivity : Hilt_MedalPreviewActivity() {
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(0)

    companion object {
        // Unlike the other activities here, there is no newIntent; the medal id goes under
        // "medalId" and the user id under "userId" before launching from the given context.
        fun start(context: Context, id: String, userId: String) {
            val intent = Intent(context, MedalPreviewActivity::class.java)
            intent.putExtra("medalId", id)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun Content() {
        MedalPreviewScreen(onBack = {finish()})
    }
}
