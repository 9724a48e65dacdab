/*
 * Immutable description of a room's template, its category strings and video support.
 */
package com.dratera.biubiuclubchat.domain.model

import androidx.compose.runtime.Immutable
import com.dratera.biubiuclubchat.data.enum_.RoomTemplateType

/**
 * Defaults to RoomTemplateType.UNKNOWN with empty strings and no video.
 */
@Immutable
data class RoomTemplate(
    val type: RoomTemplateType = RoomTemplateType.UNKNOWN,
    val cateAttr: String = "",
    val cateTag: String = "",
    val supportsVideo: Boolean = false
)
