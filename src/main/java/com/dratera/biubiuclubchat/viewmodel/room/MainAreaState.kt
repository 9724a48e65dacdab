/*
 * Bundles a room's mic list, category, background, user count, speaking IDs, emojis and corner
 * actions into one immutable value.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.CateInfo
import com.dratera.biubiuclubchat.data.response.stream.CornerActionsResponse

/**
 * Only the first four fields lack defaults, so callers must always pass them.
 */
data class MainAreaState(
    val micList: List<com.dratera.biubiuclubchat.data.response.stream.MicInfo>,
    val cateInfo: CateInfo?,
    val backgroundUrl: String?,
    val userCount: Int?,
    val speakingUserIds: Set<String> = emptySet(),
    val dynamicEmojis: Map<String, String> = emptyMap(),
    val cornerActionsResponse: CornerActionsResponse? = null
)
