/*
 * Renders the profile card body from a UI state and draws nothing while the state holds no user
 * info. The follow loading flag and the card actions are passed straight through to
 * showProfileContent.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.dratera.biubiuclubchat.viewmodel.room.ProfileCardUiState

private class ProfileCardContent(
    private val uiState: ProfileCardUiState,
    private val actions: ProfileCardActions
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        uiState.userInfo?.let { user ->
            val hasBg = user.homeDress.bg.isNotBlank()
            showProfileContent(
                user = user,
                isFollowLoading = uiState.isFollowLoading,
                hasBg = hasBg,
                actions = actions
            )
        }
    }
}
