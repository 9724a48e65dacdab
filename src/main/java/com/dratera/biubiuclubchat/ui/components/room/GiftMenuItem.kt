/*
 * Draws the gift row of the mic menu with a fixed icon and title, sending taps to actions.onGift
 * and greying out only when the shared giftState is DISABLED.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 礼物菜单项
 */
private class GiftMenuItem(
    private val actions: MicMenuActions,
    private val states: OperationStates,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // isLoading is not passed, so a LOADING giftState leaves the row enabled with
        // ShowMenuItem's default loading look.
        ShowMenuItem(
            icon = R.drawable.icon_menu_gift,
            title = safeStringResource(R.string.mic_menu_gift),
            onClick = actions.onGift,
            enabled = states.giftState != ButtonState.DISABLED
        )
    }
}
