/*
 * Describes one pay channel tab by a nullable id and an optional display name.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

data class PayChannelTabItem(
    val id: Int?,
    val displayName: String? = null
)
