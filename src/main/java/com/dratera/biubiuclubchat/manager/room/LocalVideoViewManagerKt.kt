/*
 * Composables read VideoViewManager here; an ancestor must provide it with
 * CompositionLocalProvider, since the default factory throws IllegalStateException.
 */
package com.dratera.biubiuclubchat.manager.room

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * CompositionLocal：沿 Compose 树向下提供 [VideoViewManager]；未提供时抛出异常。
 */
val LocalVideoViewManager: ProvidableCompositionLocal<VideoViewManager> = compositionLocalOf<VideoViewManager> {
    error("VideoViewManager not provided")
}
