package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.CateInfo
import com.dratera.biubiuclubchat.data.response.stream.CornerActionsResponse

/**
 * micList, cateInfo, backgroundUrl and userCount have no defaults, so callers pass null explicitly
 * when unknown.
 */
data class MainAreaState(
    val micList: List<Any>,
    val cateInfo: CateInfo?,
    val backgroundUrl: String?,
    val userCount: Int?,
    val speakingUserIds: Set<Any> = emptySet(),
    val dynamicEmojis: Map<Any, Any> = emptyMap(),
    val cornerActionsResponse: CornerActionsResponse? = null
)
