package com.dratera.biubiuclubchat.manager

import java.util.UUID

/**
 * Subtypes default id to a fresh UUID, so equal payloads compare unequal unless an id is passed.
 */
sealed interface MessageContent {
    val id: String

    data class Text(
        val message: String,
        override val id: String = UUID.randomUUID().toString()
    ) : MessageContent

    data class Res(
        val resId: Int,
        override val id: String = UUID.randomUUID().toString()
    ) : MessageContent
}
