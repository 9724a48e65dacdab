package com.dratera.biubiuclubchat.domain.model

import androidx.compose.runtime.Immutable

/**
 * 头像框
 */
@Immutable
data class AvatarFrame(
    val frameUrl: String = "",
    val dynamicUrl: String = "",
    val staticUrl: String = "",
    val ratio: Float = 1.43f
)
