package com.dratera.biubiuclubchat.domain.model

import androidx.compose.runtime.Immutable

/**
 * 音乐配置
 */
@Immutable
data class MusicConfig(
    val maxFileSize: Int = 10 * 1024 * 1024, // 默认10MB
    val maxDuration: Int = 600
)
