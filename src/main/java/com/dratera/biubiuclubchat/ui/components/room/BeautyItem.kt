package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

/**
 * The LazyGridItemScope receiver is ignored; icon, label and onClick are all this entry renders from.
 */
internal class BeautyItem(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        RoomMenuItem(
            R.drawable.icon_beauty,
            SafeStringUtils.safeStringResource(R.string.beauty_title),
            onClick
        )
    }
}
