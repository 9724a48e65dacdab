/*
 * Wraps a screen's content in the app theme and stacks app-wide overlays above it: a top broadcast
 * banner, and, only while the hosting lifecycle is RESUMED, dialogs, bottom sheets and event
 * collectors. Each overlay renders state read from an injected manager's flow and reports clicks
 * or dismissals back to that manager, so the managers own the state and this composable only draws
 * it and forwards actions. Because of the resumed gate, when several activities host this shell,
 * only the foreground one shows the dialogs and runs the collectors.
 */
package app.ui.global

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import com.dratera.biubiuclubchat.MainActivity
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase
import com.dratera.biubiuclubchat.manager.ActivityTokenManager
import com.dratera.biubiuclubchat.manager.JalveVelChain
import com.dratera.biubiuclubchat.manager.BroadcastManager
import com.dratera.biubiuclubchat.manager.FloatingWindowManager
import com.dratera.biubiuclubchat.manager.ShareManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UpgradeManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager as RoomGateway
import com.dratera.biubiuclubchat.ui.components.room.PkMatchedDialog
import com.dratera.biubiuclubchat.ui.components.room.RoomTopTip
import com.blankj.utilcode.util.ActivityUtils
import ui.components.BiuBroadcast
import ui.components.ConfirmationDialog
import ui.components.ShareBottomSheet
import ui.components.UploadProgressDialog
import app.contactselect.ContactSelectBottomSheet
import app.hilt.Navigator
import app.hilt.RoomNavigator
import app.ui.theme.BiuTheme
import timber.log.Timber

/**
 * preferBroadcast does two things: it shows the banner in half mode and routes non-page banner
 * clicks to the manager. hideBroadcast drops the banner entirely.
 */
@Composable
fun BiuGlobalShell(
    activity: Activity,
    preferBroadcast: Boolean = false,
    hideBroadcast: Boolean = false,
    globalManager: UiEventManager,
    upgradeManager: UpgradeManager,
    jalveVelManager: JalveVelChain,
    broadcastManager: BroadcastManager,
    uploadManager: UploadManager,
    logoutUseCase: LogoutUseCase,
    floatingWindowManager: FloatingWindowManager,
    shareManager: ShareManager,
    activityTokenManager: ActivityTokenManager,
    roomGateway: RoomGateway,
    content: @Composable () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // currentStateAsState recomposes on every lifecycle change, so isResumed flips as soon as the
    // activity pauses or resumes.
    val lifecycle = lifecycleOwner.lifecycle.currentStateAsState()
    // Only RESUMED passes, so a paused but still-started screen removes its overlays and cancels
    // the LaunchedEffects below.
    val isResumed = lifecycle.value.isAtLeast(Lifecycle.State.RESUMED)
    val shareInfo by globalManager.shareInfo.collectAsStateWithLifecycle()
    val contactSelectInfo by globalManager.contactSelectInfo.collectAsStateWithLifecycle()
    BiuTheme {
        // Box draws children in order, so content sits underneath and every overlay is drawn on
        // top of it.
        Box(Modifier.fillMaxSize()) {
            // 页面内容（根据传入方式渲染）
            content()

            if (!hideBroadcast) {
                // 顶部播报
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                    BiuBroadcast(
                        broadcastManager = broadcastManager,
                        modifier = Modifier.statusBarsPadding().padding(top = 58.dp),
                        isHalf = preferBroadcast,
                    ) { data ->
                        Timber.d("jumpData url=${data.url} method=${data.method}")
                        // For example, with preferBroadcast true, a click with method "page" still
                        // navigates directly, and any other method goes to onBroadcastClick. With
                        // preferBroadcast false, every click navigates.
                        if (preferBroadcast && data.method != "page") {
                            broadcastManager.onBroadcastClick(data)
                        } else {
                            Navigator.navigate(activity, data)
                        }
                    }
                }
            }

            // 全局弹窗（仅当前最可见页面展示）
            if (isResumed) {
                // 更新弹窗
                GlobalUpgradeDialog(manager = upgradeManager)
                // 主播认证弹窗
                GlobalJalveVelSheet(jalveVelManager = jalveVelManager)
                // 通用提示弹窗
                GlobalTipsDialog(globalManager = globalManager)
                // 上传进度弹窗
                UploadProgressDialog(uploadManager = uploadManager)
                // PK匹配浮窗
                PkMatchedDialog(globalManager, floatingWindowManager)

                // 麦位时长不足提示
                val micDurationTip by broadcastManager.micDurationTip.collectAsStateWithLifecycle()
                // This logs on every recomposition while the tip is non-null. onDismiss is empty,
                // so the tip's lifetime is left to broadcastManager.
                micDurationTip?.let { Timber.d("micDurationTip shown") }
                RoomTopTip(text = micDurationTip, onDismiss = { })

                // 任务完成奖励弹窗
                val award = broadcastManager.taskFinishAwardEvent.collectAsStateWithLifecycle().value
                // The dialog is present only while the award is non-null. Both buttons clear it,
                // so it does not reappear. jumpData is taken from the captured award, so clearing
                // first does not lose it.
                award?.let {
                    Timber.d("task=${it.taskName}")
                    ConfirmationDialog(
                        title = it.taskName,
                        contentText = it.msg,
                        confirmButtonText = stringResource(R.string.task_reward_claim),
                        onConfirm = {
                            val data = it.jumpData
                            broadcastManager.clearTaskFinishAward()
                            if (data != null) {
                                Timber.d("jump method=${data.method} url=${data.url}")
                                Navigator.navigate(activity, data)
                            }
                        },
                        onDismiss = { broadcastManager.clearTaskFinishAward() }
                    )
                }

                // Takes a local snapshot for rendering. onShare instead reads shareInfo when
                // clicked, so it shares the current value and does nothing if the value is null by
                // then.
                val info = shareInfo
                ShareBottomSheet(
                    shareInfo = info,
                    onDismiss = { globalManager.dismissShare() },
                    onShare = { platform ->
                        shareInfo?.let { shareManager.share(it, platform) }
                    }
                )
                // Dismissing also clears shareManager's callback, so a contact pick that is
                // abandoned leaves no pending share callback behind.
                val contact = contactSelectInfo
                ContactSelectBottomSheet(
                    info = contact,
                    onDismiss = {
                        globalManager.dismissContactSelect()
                        shareManager.clearCallback()
                    }
                )

                // 检查剪贴板口令
                LaunchedEffect(Unit) {
                    // LaunchedEffect(Unit) starts each time this block enters composition, so the
                    // clipboard is checked again on every return to RESUMED.
                    activityTokenManager.checkClipboard()
                }
                // 口令解析完成后跳转，并回报跳转结果
                LaunchedEffect(Unit) {
                    // collect suspends for the effect's lifetime. Tokens rejected by canNavigate
                    // are ignored. runCatching turns a throwing navigate into onNavigationFailed,
                    // and a normal return into onNavigationDispatched.
                    activityTokenManager.tokenResolvedEvent.collect { token ->
                        if (activityTokenManager.canNavigate(token)) {
                            runCatching {
                                Navigator.navigate(activity, token.jumpModel)
                            }.onSuccess {
                                activityTokenManager.onNavigationDispatched(token)
                            }.onFailure { error ->
                                activityTokenManager.onNavigationFailed(token, error)
                            }
                        }
                    }
                }
                // 退出登录后只保留主页面
                LaunchedEffect(Unit) {
                    // On each logout event, every activity except MainActivity is finished. Only
                    // the resumed shell collects, so this runs once per event.
                    logoutUseCase.logoutEvent.collect {
                        ActivityUtils.finishOtherActivities(MainActivity::class.java)
                    }
                }
                // 悬浮窗恢复事件
                LaunchedEffect(Unit) {
                    // Each restored room is opened from the current foreground activity rather
                    // than the one that created the floating window.
                    floatingWindowManager.restoreEvent.collect { room ->
                        RoomNavigator.openRoom(activity, room)
                    }
                }
            }
        }
    }
}
