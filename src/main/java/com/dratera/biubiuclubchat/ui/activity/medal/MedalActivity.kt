/*
 * Shows the medal screen and routes its events: back finishes, tapping a medal's user opens that
 * user's page, help opens the help page for a type through Navigator, and selecting a medal opens
 * its preview with the medal id and user id. The user id reaches this Activity as the "userId"
 * extra.
 */
package com.dratera.biubiuclubchat.ui.activity.medal

import android.content.Context
import android.content.Intent

import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable

import app.hilt.Navigator

import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

import dagger.hilt.android.AndroidEntryPoint

import ui.screen.medal.MedalScreen

@AndroidEntryPoint
class MedalActivity : Hilt_MedalActivity() {

    /**
     * Dark system bar style with scrim colour 0, which is fully transparent, so bars show light
     * icons over the content.
     */
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(0)

    companion object {
        fun start(context: Context, userId: String) {
            context.startActivity(newIntent(context, userId))
        }

        fun newIntent(context: Context, userId: String): Intent {
            return Intent(context, MedalActivity::class.java).apply {
                putExtra("userId", userId)
            }
        }
    }

    @Composable
    override fun Content() {
        MedalScreen(
            onBack = { finish() },
            onMedal = { userId ->
                UserPageActivity.start(this, userId)
            },
            onHelp = { type ->
                Navigator.openHelp(this, type)
            },
            onSelect = { medalId, userId ->
                MedalPreviewActivity.start(this, medalId, userId)
            }
        )
    }
}
