/*
 * Plays a rocket animation over the room for each launch event collected from a flow, then swaps
 * it for a top-three dialog of the rewarded users. Three pieces of remembered state drive it: the
 * current event, whether the dialog is showing, and a counter that keys the player and the
 * timeout. The dialog opens on whichever comes first, the player's completion callback or a
 * ten-second timeout.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.ui.components.room.RocketTop3Dialog
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * 房间级 🚀 发射动画 overlay + Top3 弹窗。
 *
 * 生命周期
 *   1. [launchFlow] emit RocketLaunch → setShowing(false) + setLaunch(本次) + seq++
 *   2. overlay key(seq) { AnimationPlayer(url,0,onEnd) }：每发新建一个 Player，
 *      Player 的 onEnd → setShowing(true) 展示 Top3
 *   3. Top3 点「关闭」→ setShowing(false) + setLaunch(null)
 *
 * Top3 选中用户 → 调 [onSelect](userId)。
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RoomRocketLaunchOverlay(
    launchFlow: Flow<RoomEvent.RocketLaunch>,
    modifier: Modifier = Modifier,
    onSelect: (userId: String) -> Unit = {}
) {
    // While this is null nothing is drawn; both dialog callbacks set it back to null.
    var launch by remember { mutableStateOf<RoomEvent.RocketLaunch?>(null) }
    var showing by remember { mutableStateOf(false) }
    // Bumped on every event, so even an event equal to the previous one recreates the player and
    // restarts the timeout.
    var launchSeq by remember { mutableIntStateOf(0) }

    LaunchedEffect(launchFlow) {
        launchFlow.collect { l ->
            Timber.d("[Rocket] launch 到达 overlay: url=${l.rewardInfo.rocketUrl} rewardSize=${l.rewardUsers.size}")
            // Clearing this first means an event arriving while the dialog is open closes it and
            // plays the new animation.
            showing = false
            launch = l
            launchSeq++
        }
    }

    // Returning here leaves the composition before the timeout effect, so no timer runs while
    // idle.
    val currentLaunch = launch ?: return

    if (showing) {
        RocketTop3Dialog(
            rewardUsers = currentLaunch.rewardUsers,
            onDismiss = { showing = false; launch = null },
            onUserClick = { userId ->
                showing = false
                launch = null
                onSelect(userId)
            }
        )
    } else {
        // 兜底计时：10s 没等到 onAnimationEnd 就强制开 Top3，避免 overlay 一直不消失。
        LaunchedEffect(launchSeq) {
            // Keyed by the counter, a new launch cancels the pending timer and starts a fresh one;
            // opening the dialog also cancels it.
            kotlinx.coroutines.delay(10_000)
            Timber.w("[Rocket] overlay 动画超时(10000 ms)兜底 → 开 Top3")
            showing = true
        }
        // The filter returns false, so touches pass through the overlay to the content beneath.
        Box(modifier = modifier.fillMaxWidth().pointerInteropFilter { false }, contentAlignment = Alignment.TopStart) {
            // 每发一次换 key 重建 Player
            androidx.compose.runtime.key(launchSeq) {
                // 记录起播时间，onAnimationEnd 时用差值判断是不是真播过
                val urlForLog = currentLaunch.rewardInfo.rocketUrl
                // Example: a callback 120 ms after this time gives a delta below 300 and logs a
                // warning, while 2500 ms logs normally; both open the dialog.
                val seenAt = androidx.compose.runtime.remember(launchSeq) { System.currentTimeMillis() }
                AnimationPlayer(
                    url = currentLaunch.rewardInfo.rocketUrl,
                    repeat = 0,
                    onComplete = {
                        val delta = System.currentTimeMillis() - seenAt
                        if (delta < 300) {
                            Timber.w("[Rocket] overlay 动画${delta}ms 就回调结束 → 实际未播放(url 空/后缀不识别/加载失败)，url=$urlForLog")
                        } else {
                            Timber.d("[Rocket] overlay onAnimationEnd 触发 → 展开 Top3 (delta=${delta}ms)")
                        }
                        showing = true
                    }
                )
            }
        }
    }
}
