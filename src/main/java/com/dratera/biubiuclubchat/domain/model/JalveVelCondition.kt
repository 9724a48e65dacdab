/*
 * Holds one condition: a completion flag, display texts, an icon, optional current and threshold
 * strings, and an optional JumpModel target.
 */
package com.dratera.biubiuclubchat.domain.model

import com.dratera.biubiuclubchat.data.model.JumpModel

data class JalveVelCondition(
    val type: String,
    val title: String,
    val isCompleted: Boolean,
    val actionText: String,
    val icon: Int,
    val iconUrl: String? = null,
    val current: String? = null,
    val threshold: String? = null,
    val jump: JumpModel? = null
)
