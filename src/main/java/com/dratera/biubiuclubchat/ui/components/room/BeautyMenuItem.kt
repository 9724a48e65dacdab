/*
 * Builds the beauty entry of the mic menu by passing a fixed icon and title to ShowMenuItem and
 * sending taps to actions.onBeauty.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import j0.i_2

/**
 * 美颜菜单项
 */
private class BeautyMenuItem(
    private val actions: MicMenuActions,
) {
    @Composable
    operator fun invoke(item: i_2) {
        // No enabled or isLoading argument is given, so ShowMenuItem's own defaults decide both
        // for this row.
        ShowMenuItem(
            icon = R.drawable.icon_beauty,
            title = safeStringResource(R.string.beauty_title),
            onClick = actions.onBeauty,
        )
    }
}
