/*
 * Shows a member ranking detail screen inside the app theme, on a full-size surface with the
 * theme's custom background color. Tapping a user opens that user's page, and tapping the header
 * sends its jump URL to Navigator as an inner jump. Launching goes through start, which may attach
 * a competition id.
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
import app.hilt.Navigator
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.guild.MemberRankDetailScreen

@AndroidEntryPoint
class MemberRankDetailActivity : Hilt_MemberRankDetailActivity() {

    /**
     * The scrim is white whether the system is in light or dark mode.
     */
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.light(
        scrim = Color.WHITE,
        darkScrim = Color.WHITE
    )

    @Composable
    override fun Content() {
        BiuTheme {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.custom.background,
            ) {
                MemberRankDetailScreen(
                    onBack = { finish() },
                    onUserClick = { userId: String ->
                        // 跳转到用户主页
                        UserPageActivity.start(this, userId)
                    },
                    onHeaderClick = { jumpUrl: String ->
                        // 按 inner 类型跳转
                        if (jumpUrl.isNotBlank()) {
                            // Reached only for non-blank URLs, so an empty or whitespace-only
                            // header link does nothing; the method is always "inner", whatever the
                            // URL looks like.
                            Navigator.navigate(
                                this,
                                JumpModel(method = "inner", url = jumpUrl)
                            )
                        }
                    }
                )
            }
        }
    }

    companion object {
        fun start(context: Context, competitionId: Int? = null) {
            val intent = Intent(context, MemberRankDetailActivity::class.java)
            // The extra is added only when an id is given, so readers must handle its absence:
            // start(ctx) carries no competition_id, while start(ctx, 5) carries 5 as an Int.
            competitionId?.let {
                intent.putExtra("competition_id", it)
            }
            context.startActivity(intent)
        }
    }
}
