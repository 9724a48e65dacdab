/*
 * Bundles speaking user ids, a map from id to emoji, three optional composable slots and an
 * enabled flag in read-only properties.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable

class RoomSpeakingState(
    val speakingUserIds: Set<String>,
    val dynamicEmojis: Map<String, String>,
    val startSlot: (@Composable () -> Unit)?,
    val endSlot: (@Composable () -> Unit)?,
    val enabled: Boolean,
    val trailingSlot: (@Composable () -> Unit)?
)
