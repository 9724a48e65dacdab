package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.JumpModel

/** 火箭进度状态 */
data class RocketState(
    val rocketType: String = "",
    val progress: Int = 0,
    val minRocketUrl: String = "",
    val rocketUrl: String = "",
    val top3: Map<String, Any> = emptyMap(),
    val jump: JumpModel? = null
)
