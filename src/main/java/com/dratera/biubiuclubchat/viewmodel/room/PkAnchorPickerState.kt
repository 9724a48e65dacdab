/*
 * Holds the whole PK anchor picker screen state as one immutable value. Derived properties choose
 * which anchor list the screen shows and how many invitation slots are needed. For example,
 * expectedRooms 3 with confirmedRooms 1 gives 4 slots.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.PkAnchorItem as RoomPkAnchorItem

/** 选择 PK 主播界面完整 UI 状态。 */
data class PkAnchorPickerState(
    val categoryId: Int,
    val expectedRooms: Int,
    val confirmedRooms: Int = 1,
    val tab: RoomListTab = RoomListTab.RECOMMEND,
    val keywords: String = "",
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val tabCache: Map<RoomListTab, PkAnchorTabCache> = emptyMap(),
    val searchResult: List<RoomPkAnchorItem> = emptyList(),
    val selected: Map<Long, RoomPkAnchorItem> = emptyMap(),
    val isInviting: Boolean = false,
) {
    /**
     * A non-blank keyword always shows the search results, even when they are empty. Otherwise it
     * shows the current tab's cached anchors, or an empty list when that tab has no cache entry.
     */
    val displayList: List<RoomPkAnchorItem>
        get() = if (keywords.isNotBlank()) searchResult else tabCache[tab]?.anchors ?: emptyList()

    /** 须邀请的槽位数 = max(expectedRooms - confirmedRooms, 1) * 2，最少 2。 */
    val slotCount: Int get() = ((expectedRooms - confirmedRooms).coerceAtLeast(1)) * 2
}
