package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.enum_.ContactType

/**
 * UI状态数据类
 * 
 * @param selectedContactType 当前选中的联系人类型
 * @param sharedUserIds 已分享的用户ID集合
 * @param searchQuery 搜索查询文本
 */
data class RoomShareUiState(
    val selectedContactType: ContactType = ContactType.FRIENDS,
    val sharedUserIds: Set<String> = emptySet(),
    val searchQuery: String = ""
)
