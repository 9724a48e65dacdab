/*
 * Holds room live composable lambdas as single object-level values, so callers get the same
 * instance on every recomposition.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composable lambda 单例缓存
 * 避免每次 recomposition 创建新的 lambda 对象
 */
object RoomLiveSingletons {
    /**
     * Public, so it can be passed directly as lazy list item content.
     */
    val noAdminItemLambda: @Composable LazyItemScope.() -> Unit = {
        RoomLiveNoAdminItem()
    }

    private val liveDialogLambda: @Composable () -> Unit = {
        RoomLiveDialogLambda()
    }

    fun getLiveDialogLambda(): @Composable () -> Unit = liveDialogLambda
}
