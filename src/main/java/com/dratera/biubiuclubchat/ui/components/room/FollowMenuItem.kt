/*
 * Renders a follow or unfollow row for the mic menu, picking icon and text from
 * MicMenuPermission.isFollowed. The loading flag is merged from two sources, the shared
 * OperationStates and the view model's MicMenuLoadingStates, while enablement comes only from
 * OperationStates.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuLoadingStates
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuPermission
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 关注菜单项
 */
private class FollowMenuItem(
    private val permission: MicMenuPermission,
    private val actions: MicMenuActions,
    private val states: OperationStates,
    private val loading: MicMenuLoadingStates,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Icon and title flip together on isFollowed, while the same actions.onFollow callback is
        // used for both, so that callback handles either direction.
        ShowMenuItem(
            icon = if (permission.isFollowed)
                R.drawable.icon_menu_followed
            else
                R.drawable.icon_menu_follow,
            title = safeStringResource(
                if (permission.isFollowed)
                    R.string.mic_menu_unfollow
                else
                    R.string.common_follow
            ),
            onClick = actions.onFollow,
            isLoading = states.followState == ButtonState.LOADING || loading.isFollowLoading,
            enabled = states.followState != ButtonState.DISABLED
        )
    }
}
