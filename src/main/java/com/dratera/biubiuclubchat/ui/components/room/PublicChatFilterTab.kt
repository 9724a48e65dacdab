/*
 * Pairs a public chat filter type with the string resource used for its tab label.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.annotation.StringRes
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType

data class PublicChatFilterTab(
    val type: PublicChatFilterType,
    @StringRes val textResId: Int
)
