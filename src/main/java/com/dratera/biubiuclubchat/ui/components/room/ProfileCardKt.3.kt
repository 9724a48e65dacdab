package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.viewmodel.room.RoomProfileCardViewModel
import ui.components.ConfirmationDialog
import level.SellerLevelDialog
import app.ui.resources.AppLocalizer
import app.ui.resources.safeStringResource

@Composable
fun ProfileCard(
    userId: String?,
    roomId: String?,
    onDismiss: () -> Unit,
    onGiftClick: ((String, Int) -> Unit)? = null,
    onChatClick: ((String) -> Unit)? = null,
    onFollowClick: ((String) -> Unit)? = null,
    onMentionClick: ((String) -> Unit)? = null,
    onAvatarClick: ((String) -> Unit)? = null,
    onRetry: ((String) -> Unit)? = null,
    onTagClick: ((String) -> Unit)? = null,
    onGuildClick: ((String) -> Unit)? = null,
    onRankingClick: ((String) -> Unit)? = null,
    onGiftWallClick: ((String) -> Unit)? = null,
    onKickClick: ((String) -> Unit)? = null,
    onAvatarFrameClick: (() -> Unit)? = null,
    isHost: Boolean = false,
    viewModel: RoomProfileCardViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // UI 状态管理
    var showHostActionSheet by remember { mutableStateOf(false) }
    var pendingAction by remember { mutableStateOf<ProfileCardAction?>(null) }
    var pendingConfirmAction by remember { mutableStateOf<ConfirmAction?>(null) }
    // 是否显示等级弹窗
    var isConfirmDialogShow by remember { mutableStateOf(false) }
    
    // 等级信息状态
    val levelInfo by viewModel.sellerLevelInfo.collectAsStateWithLifecycle()
    
    // 加载数据
    LaunchedEffect(userId, roomId) {
        // Runs again whenever userId or roomId changes; the previous load coroutine is cancelled
        // first.
        viewModel.loadUserInfo(userId, roomId)
    }

    // 监听关闭 ProfileCard 事件
    LaunchedEffect(Unit) {
        // Every close event from the view model dismisses the card, for as long as the card stays
        // composed.
        viewModel.closeProfileCardEvent.collect {
            onDismiss()
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            // View model state is cleared when the card leaves composition, so a later card does
            // not show stale user data.
            viewModel.reset()
        }
    }

    // The actions object is rebuilt only when one of the listed keys changes.
    val actions = remember(
        userId, onDismiss, roomId, viewModel, onGiftClick, onChatClick, onFollowClick, onMentionClick,
        onAvatarClick, onRetry, onTagClick, onGuildClick, onRankingClick, onGiftWallClick
    ) {
        ProfileCardActions(
            onDismiss,
            { showHostActionSheet = true },
            { viewModel.loadUserInfo(userId, roomId) },
            { viewModel.toggleFollow() },
            onGiftClick,
            onChatClick,
            onFollowClick,
            onMentionClick,
            onAvatarClick,
            onRetry,
            onTagClick,
            onGuildClick,
            onRankingClick,
            { jumpModel: JumpModel -> jumpModel.jump(context) },
            { targetId: String, duration: Int -> viewModel.muteUser(targetId, duration) },
            { targetId: String -> viewModel.unmuteUser(targetId) },
            { targetId: String -> viewModel.unfollowUser(targetId) },
            { targetId: String, duration: Int -> viewModel.kickUser(targetId, duration) },
            { targetId: String -> viewModel.banUser(targetId) },
            onGiftWallClick,
            { targetId: String ->
                onKickClick?.invoke(targetId)
                // The kick callback is forwarded first; this slot then opens SellerLevelDialog
                // through isConfirmDialogShow.
                isConfirmDialogShow = true
            },
            onAvatarFrameClick,
            isHost
        )
    }

    // The main dialog is always composed, and the dialogs below are composed after it.
    ProfileCardDialog(uiState, actions)

    if (showHostActionSheet) {
        AdminMenuDialog(
            uiState.userInfo,
            uiState,
            { showHostActionSheet = false },
            actions,
            { action ->
                showHostActionSheet = false
                pendingAction = action
            },
            { action ->
                showHostActionSheet = false
                // Actions that need no duration skip DurationSelectionDialog and reach
                // confirmation with a null duration.
                pendingConfirmAction = ConfirmAction(action = action, duration = null)
            }
        )
    }

    // 需要选择时长的操作
    pendingAction?.let { action ->
        DurationSelectionDialog(
            AppLocalizer.getString(action.textResId),
            {
                // Backing out of duration selection reopens the host sheet, so the user can pick
                // another action.
                pendingAction = null
                showHostActionSheet = true
            },
            { duration ->
                pendingAction = null
                pendingConfirmAction = ConfirmAction(action = action, duration = duration)
            }
        )
    }

    // 操作确认弹窗
    pendingConfirmAction?.let { confirmAction ->
        val currentUserInfo = uiState.userInfo ?: return@let

        // 当前操作是否正在执行
        val isLoading = when (confirmAction.action) {
            // Only UNMUTE, KICK and BAN track a loading flag; any other action never shows loading
            // or blocks dismissal.
            ProfileCardAction.UNMUTE -> uiState.isUnmuteLoading
            ProfileCardAction.KICK -> uiState.isKickLoading
            ProfileCardAction.BAN -> uiState.isBanLoading
            else -> false
        }
        val title = safeStringResource(
            R.string.profile_confirm_action_title,
            AppLocalizer.getString(confirmAction.action.textResId)
        )
        val message = when (confirmAction.action) {
            ProfileCardAction.UNMUTE ->
                safeStringResource(R.string.profile_confirm_unmute_message, currentUserInfo.nickname)
            ProfileCardAction.KICK -> {
                // Here -1 minutes means a permanent kick. A null duration leaves the duration text
                // empty rather than omitting the argument.
                val durationText = confirmAction.duration?.let { minutes ->
                    if (minutes == -1) {
                        safeStringResource(R.string.profile_confirm_kick_duration_permanent)
                    } else {
                        safeStringResource(R.string.profile_confirm_kick_duration_minutes, minutes)
                    }
                }
                safeStringResource(
                    R.string.profile_confirm_kick_message,
                    currentUserInfo.nickname,
                    durationText ?: ""
                )
            }
            ProfileCardAction.BAN ->
                safeStringResource(R.string.profile_confirm_ban_message, currentUserInfo.nickname)
            else -> safeStringResource(R.string.profile_confirm_default_message)
        }
        val confirmText = safeStringResource(R.string.common_confirm)
        val cancelText = safeStringResource(R.string.common_cancel)

        ConfirmationDialog(
            title = title,
            message = message,
            confirmText = confirmText,
            cancelText = cancelText,
            isLoading = isLoading,
            onConfirm = {
                when (confirmAction.action) {
                    ProfileCardAction.UNMUTE -> actions.onUnmute(currentUserInfo.userId)
                    // A kick confirmed without a chosen duration is sent as -1, the same value the
                    // message shows as permanent.
                    ProfileCardAction.KICK -> actions.onKick(currentUserInfo.userId, confirmAction.duration ?: -1)
                    ProfileCardAction.BAN -> actions.onBan(currentUserInfo.userId)
                    else -> Unit
                }
                pendingConfirmAction = null
            },
            onDismiss = {
                if (!isLoading) {
                    // Cancelling is ignored while the action is still loading. Otherwise it
                    // returns to the host action sheet instead of closing everything.
                    pendingConfirmAction = null
                    showHostActionSheet = true
                }
            }
        )
    }
    
    // 显示等级弹窗
    if (isConfirmDialogShow) {
        SellerLevelDialog(
            levelInfo,
            { isConfirmDialogShow = false }
        )
    }
}
