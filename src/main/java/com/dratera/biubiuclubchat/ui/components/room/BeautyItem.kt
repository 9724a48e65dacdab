package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope as E_2

/**
 * The E_2 receiver is ignored; icon, label and onClick are all this entry renders from.
 */
internal class BeautyItem(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: E_2) {
        RoomMenuItem(
            R.drawable.icon_beauty,
            SafeStringUtils.safeStringResource(R.string.beauty_title),
            onClick
        )
    }
}
