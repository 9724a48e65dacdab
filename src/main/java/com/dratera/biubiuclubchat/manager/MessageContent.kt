package com.dratera.biubiuclubchat.manager

import androidx.annotation.StringRes

/**
 * The text of a queued global tip: given as text, or as a string resource resolved when shown.
 */
sealed class MessageContent {
    data class TextContent(val message: String) : MessageContent()

    data class ResourceContent(@StringRes val resId: Int) : MessageContent()
}
