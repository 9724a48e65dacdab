/*
 * Private message detail page. It is started with a target userId extra. Its Composable content
 * delegates to PrivateChatScreen. The activity turns that screen's callbacks into navigation:
 * finishing, opening the user page tagged with the CHAT visitor source, or reporting the user.
 */
package com.dratera.biubiuclubchat.ui.activity.chat

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.chat.PrivateChatScreen
import com.dratera.biubiuclubchat.data.enum_.ReportTargetType
import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.ui.activity.report.ReportActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * 私信详情页
 */
@AndroidEntryPoint
class PrivateChatActivity : Hilt_PrivateChatActivity() {

    /**
     * start calls newIntent, so both store the id under the extra key "userId".
     */
    companion object LAUNCHER {
        fun newIntent(context: Context, userId: String): Intent {
            return Intent(context, PrivateChatActivity::class.java).apply {
                putExtra("userId", userId)
            }
        }

        /**
         * newIntent adds no flags, so a caller passing a non-Activity context must handle new-task
         * launching itself.
         */
        fun start(context: Context, userId: String) {
            context.startActivity(newIntent(context = context, userId = userId))
        }
    }

    @Composable
    override fun Content() {
        // onOpenUser and onOpenUserProfile build the same intent; onOpenReport reports the given
        // id with target type USER.
        PrivateChatScreen(
            onClose = { finish() },
            onOpenUser = { userId ->
                startActivity(
                    UserPageActivity.newIntent(
                        context = this,
                        userId = userId,
                        visitorSource = VisitorSource.CHAT.value
                    )
                )
            },
            onOpenReport = { userId ->
                ReportActivity.start(
                    context = this,
                    targetType = ReportTargetType.USER.value,
                    targetId = userId
                )
            },
            onOpenUserProfile = { userId ->
                startActivity(
                    UserPageActivity.newIntent(
                        context = this,
                        userId = userId,
                        visitorSource = VisitorSource.CHAT.value
                    )
                )
            }
        )
    }
}
