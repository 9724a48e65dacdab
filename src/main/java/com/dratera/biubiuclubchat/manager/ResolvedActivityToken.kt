package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * Token → jump 解析的结果。
 *
 * 把原始 token 文本和解析后的 [JumpModel] 绑在一起返回。
 */
data class ResolvedActivityToken(
    val jumpModel: JumpModel,
    val originalText: String,
    val generation: Long
)
