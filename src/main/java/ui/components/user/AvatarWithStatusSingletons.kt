/*
 * Holds preset composable lambdas for AvatarWithStatus, each drawing a 60 dp avatar with a fixed
 * status style and online status, plus a standalone badge. Keeping them as vals in an object means
 * each lambda is built once and the same reference is handed out every time. The online preset
 * reuses badgeLambda as its badge, so the two share one badge drawing.
 */
package ui.components.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus

/**
 *  AvatarWithStatus 的预设 Composable Lambda 单例。
 * */

private object AvatarWithStatusSingletons {
    /** 在线状态头像单例 */
    val defaultAvatarLambda: @Composable () -> Unit = {
        AvatarWithStatus(
            size = 60.dp,
            statusStyle = 1,
            status = OnlineStatus.ONLINE
        )
    }

    /** 离线样式单例 */
    val offlineAvatarLambda: @Composable () -> Unit = {
        AvatarWithStatus(
            size = 60.dp,
            statusStyle = 2,
            status = OnlineStatus.OFFLINE
        )
    }

    /** 仅指定尺寸的头像单例 */
    val emptyAvatarLambda: @Composable () -> Unit = {
        AvatarWithStatus(size = 60.dp)
    }

    /** 红色圆形 “V” 徽章单例 */
    val badgeLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(20.dp)
                .offset(
                    x = 20.dp,
                    y = (-20).dp
                )
                .background(
                    color = Color.Red,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The badge is a 20 dp red circle moved 20 dp right and 20 dp up, a full badge width
            // each way. Because offset comes before background, the circle is drawn at the moved
            // spot. contentAlignment centres this "V".
            Text(text = "V", color = Color.White, fontSize = 10.sp)
        }
    }

    /** 在线 + 徽章快捷单例 */
    val onlineAvatarLambda: @Composable () -> Unit = {
        AvatarWithStatus(
            size = 60.dp,
            statusStyle = 1,
            status = OnlineStatus.ONLINE,
            badge = badgeLambda
        )
    }
}
