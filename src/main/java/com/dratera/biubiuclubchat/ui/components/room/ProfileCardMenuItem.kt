/*
 * Draws the profile-card row of the mic menu with a fixed icon and title, sending taps to
 * actions.onProfileCard and reading enablement from OperationStates.profileState.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 个人信息
 */
private class ProfileCardMenuItem(
    private val actions: MicMenuActions,
    private val states: OperationStates,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Only a DISABLED profileState greys the row out; isLoading is left at ShowMenuItem's
        // default.
        ShowMenuItem(
            icon = R.drawable.icon_menu_profile,
            title = safeStringResource(R.string.mic_menu_profile_card),
            onClick = actions.onProfileCard,
            enabled = states.profileState != ButtonState.DISABLED
        )
    }
}
