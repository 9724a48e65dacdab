package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.AppLocalizer
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.viewmodel.room.ProfileCardUiState
import com.dratera.biubiuclubchat.viewmodel.room.RoomProfileCardViewModel
import ui.components.CustomBottomDialogWithTopBar

/**
 * Order matters: the caller's action runs before the card's own onDismiss.
 */
private fun invokeThenDismiss(
    action: () -> Unit,
    actions: ProfileCardActions
) {
    action()
    actions.onDismiss()
}

@Composable
private fun AdminMenuDialog(
    userInfo: UserInfoResponse?,
    uiState: ProfileCardUiState,
    onDismiss: () -> Unit,
    actions: ProfileCardActions,
    onDurationAction: (ProfileCardAction) -> Unit,
    onInstantAction: (ProfileCardAction) -> Unit
) {
    // Without user info there is nothing to act on, so the dialog asks to close and draws nothing.
    if (userInfo == null) {
        onDismiss()
        return
    }

    // 获取可用菜单项
    val availableMenuItems = ProfileCardAction.getAvailableItems(
        userInfo.menus,
        userInfo.isFollow == 1
    )

    // Any pending mute, unmute, kick, ban or unfollow disables every menu item. Cancel passes no
    // enabled flag and stays tappable.
    val isLoading = uiState.isMuteLoading ||
            uiState.isUnmuteLoading ||
            uiState.isKickLoading ||
            uiState.isBanLoading ||
            uiState.isUnfollowLoading

    CustomBottomDialogWithTopBar(
        onDismissRequest = onDismiss,
        title = safeStringResource(R.string.profile_more_title)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        ) {
            // 动态菜单项列表
            availableMenuItems.forEach { action ->
                AdminMenuItemButton(
                    text = AppLocalizer.getString(action.textResId),
                    enabled = !isLoading
                ) {
                    handleItemClick(action, userInfo, onDismiss, onDurationAction, onInstantAction, actions)
                }
                // Draws thin dividers only between items. The test uses equality, so an action
                // listed twice would lose its divider at both places.
                if (action != availableMenuItems.last()) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 1.dp,
                        color = Color(0xFFF5F5F5)
                    )
                }
            }

            // The thick separator appears only when there are items, so an empty list shows just
            // Cancel.
            if (availableMenuItems.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 8.dp,
                    color = Color(0xFFF5F5F5)
                )
            }

            AdminMenuItemButton(
                text = AppLocalizer.getString(R.string.common_cancel),
                textColor = Color(0xFF999999),
                onClick = onDismiss
            )
        }
    }
}

private fun handleItemClick(
    action: ProfileCardAction,
    userInfo: UserInfoResponse,
    onDismiss: () -> Unit,
    onDurationAction: (ProfileCardAction) -> Unit,
    onInstantAction: (ProfileCardAction) -> Unit,
    actions: ProfileCardActions
) {
    when {
        // Checked first, so any action needing a duration goes to the picker even if it also
        // appears in a list below.
        action.needsDuration -> {
            onDurationAction(action)
        }

        // These go to the caller, which handles them, such as with a confirmation, rather than
        // being dispatched here.
        action in listOf(
            ProfileCardAction.UNMUTE,
            ProfileCardAction.BAN,
        ) -> {
            onInstantAction(action)
        }

        action in listOf(
            ProfileCardAction.UNFOLLOW,
            ProfileCardAction.REPORT
        ) -> {
            dispatchMenuAction(action, userInfo.userId, null, actions, onDismiss)
        }

        else -> {
            dispatchMenuAction(action, userInfo.userId, null, actions) {
                invokeThenDismiss(onDismiss, actions)
            }
        }
    }
}

@Composable
private fun AdminMenuItemButton(
    text: String,
    textColor: Color = Color(0xFF2D2D2D),
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (enabled) textColor else textColor.copy(alpha = 0.5f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

private fun unmuteUserAction(viewModel: RoomProfileCardViewModel, userId: String) {
    viewModel.unmuteUser(userId)
}

private fun kickUserAction(viewModel: RoomProfileCardViewModel, userId: String, durationMinutes: Int) {
    viewModel.kickUser(userId, durationMinutes)
}

private fun banUserAction(viewModel: RoomProfileCardViewModel, userId: String) {
    viewModel.banUser(userId)
}

private fun unfollowUserAction(viewModel: RoomProfileCardViewModel, userId: String) {
    viewModel.unfollowUser(userId)
}

private fun handleMenuAction(
    action: ProfileCardAction,
    userId: String,
    durationMinutes: Int?,
    actions: ProfileCardActions,
    onDone: () -> Unit
) {
    when (action) {
        ProfileCardAction.REPORT -> {
            actions.onReportClick?.invoke(userId)
            onDone()
        }

        ProfileCardAction.MUTE -> {
            // With a null duration the mute callback is skipped, yet onDone still runs, so the
            // menu closes without acting. KICK below does the same.
            durationMinutes?.let { actions.onMuteClick?.invoke(userId, it) }
            onDone()
        }

        ProfileCardAction.UNMUTE -> {
            actions.onUnmuteClick?.invoke(userId)
            onDone()
        }

        ProfileCardAction.KICK -> {
            durationMinutes?.let { actions.onKickClick?.invoke(userId, it) }
            onDone()
        }

        ProfileCardAction.BAN -> {
            actions.onBanClick?.invoke(userId)
            onDone()
        }

        ProfileCardAction.UNFOLLOW -> {
            actions.onUnfollowClick?.invoke(userId)
            onDone()
        }
    }
}

private fun dispatchMenuAction(
    action: ProfileCardAction,
    userId: String,
    durationMinutes: Int?,
    actions: ProfileCardActions,
    onDone: () -> Unit
) {
    handleMenuAction(action, userId, durationMinutes, actions, onDone)
}
