package com.dratera.biubiuclubchat.domain.model

/**
 * 认证 Tab（认证类型 + 标题）
 */
data class JalveVelTab(
    val type: AnchorCertificationType,
    val title: String,
)
