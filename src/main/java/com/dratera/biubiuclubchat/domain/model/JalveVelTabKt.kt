/*
 * Chooses the initial certification tab and falls back when the preferred type is not among the
 * tabs.
 */
@file:JvmName("JalveVelTabKt")

package com.dratera.biubiuclubchat.domain.model

/**
 * 选择初始 Tab：优先 preferred，其次 VOICE，再次列表第一个，列表为空时为 VOICE。
 */
fun resolveJalveVelTab(
    preferred: AnchorCertificationType,
    tabs: List<JalveVelTab>,
): AnchorCertificationType = when {
    tabs.any { it.type == preferred } -> preferred
    tabs.any { it.type == AnchorCertificationType.VOICE } -> AnchorCertificationType.VOICE
    // For example, tabs [VIDEO] with preferred VOICE fail both earlier checks and give VIDEO.
    tabs.isNotEmpty() -> tabs.first().type
    else -> AnchorCertificationType.VOICE
}
