/*
 * Hosts the member rank history Compose screen inside the app theme on a full-size surface, and
 * turns the screen's callbacks into navigation. Back finishes the activity, a label opens a user
 * page by user id, an index change opens the rank detail activity at that position, and a text url
 * goes through Navigator as an inner jump. The activity is started without extras, and its status
 * bar style is one white light style built once per instance.
 */
package com.dratera.biubiuclubchat.ui.activity.guild

import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.activity.SystemBarStyle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.ui.theme.custom
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity

import dagger.hilt.android.AndroidEntryPoint

import app.hilt.Navigator

import ui.screen.guild.MemberRankHistoryScreen

import app.ui.theme.BiuTheme

@AndroidEntryPoint
class MemberRankHistoryActivity : Hilt_MemberRankHistoryActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MemberRankHistoryActivity::class.java))
        }
    }

    /**
     * Built once per instance, so every read of statusBarStyle returns this same object.
     */
    private val barStyle = SystemBarStyle.light(Color.WHITE, Color.WHITE)

    override val statusBarStyle: SystemBarStyle get() {
        return barStyle
    }

    @Composable
    override fun Content() {
        BiuTheme {
            Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.custom.background) {
                // Only the listed callbacks leave the screen, and each one either finishes this
                // activity or starts another one with this activity as the context.
                MemberRankHistoryScreen(
                    onBackClick = { finish() },
                    onLabelClick = { userId -> UserPageActivity.start(this@MemberRankHistoryActivity, userId) },
                    onIndexChanged = { position -> MemberRankDetailActivity.start(this@MemberRankHistoryActivity, position) },
                    onTextClick = { url ->
                        if (url.isNotBlank()) {
                            // Blank urls are skipped here, so no jump is built from an empty or
                            // whitespace target.
                            Navigator.navigate(
                                this@MemberRankHistoryActivity,
                                JumpModel(method = "inner", url = url)
                            )
                        }
                    }
                )
            }
        }
    }
}
