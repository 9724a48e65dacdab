/*
 * Models one broadcast message as immutable data whose styling and jump targets are optional.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.model.JumpModel
import java.util.UUID

/**
 * Only content is required; id and timestamp defaults are generated per construction, so copy()
 * keeps the original values.
 */
data class BroadcastMessage(
    val id: String = UUID.randomUUID().toString(),
    val content: String,
    val icon: String? = null,
    val backgroundImg: String? = null,
    val buttonImg: String? = null,
    val textColor: String? = null,
    val jump : JumpModel? = null,
    val fullJump: JumpModel? = null,
    val halfJump: JumpModel? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val isPlatform: Boolean = false
)
