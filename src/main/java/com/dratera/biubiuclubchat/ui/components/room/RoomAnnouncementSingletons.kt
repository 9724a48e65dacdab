package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable

/**
 * Composable lambda 单例缓存
 * 避免每次 recomposition 创建新的 lambda 对象
 */
object RoomAnnouncementSingletons {
    /**
     * Created once per process, so the getter always returns the same lambda instance.
     */
    private val announcementLambda: @Composable () -> Unit = {
        RoomAnnouncementLambda()
    }

    fun getAnnouncementLambda(): @Composable () -> Unit = announcementLambda
}
