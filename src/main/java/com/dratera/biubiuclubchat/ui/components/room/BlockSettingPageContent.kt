/*
 * Holds the data and callbacks for the block settings pager. When invoked for a page index, it
 * routes them to one of two lists: blacklist entries for page 0 and muted users for page 1. Both
 * lists get the same currentTime value.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.response.stream.MutedUserItem
import com.dratera.biubiuclubchat.data.response.stream.RoomBlacklistItem

/**
 * HorizontalPager 的子项，对应两个页：黑名单/禁言，其余页不显示内容。
 */
internal class BlockSettingPageContent(
    private val items: LazyPagingItems<RoomBlacklistItem>,
    private val blackListIds: Set<String>,
    private val currentTime: Int,
    private val onUnmute: (String) -> Unit,
    private val onUnmuteWithNickname: (String, String) -> Unit,
    private val muteItems: LazyPagingItems<MutedUserItem>,
    private val muteIds: Set<String>,
    private val isMuteAll: Boolean,
    private val muteAllActive: Boolean,
    private val onMuteUnmute: (String) -> Unit,
    private val onMuteUnmuteWithNickname: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // Any page index other than 0 or 1 matches no branch, so such pages compose nothing.
        when (page) {
            // Page 0 passes the blacklist paging items, with the blackListIds set given as the ids
            // removed from that list.
            0 -> BlackList(
                items = items,
                removedBlockIds = blackListIds,
                elapsedTime = currentTime,
                onUserClick = onUnmute,
                onUnblock = onUnmuteWithNickname
            )
            // Page 1 also forwards the two mute-all flags, isMuteAll as showMuteAll and
            // muteAllActive as muteAllLoading.
            1 -> MuteList(
                items = muteItems,
                removedMuteIds = muteIds,
                elapsedTime = currentTime,
                showMuteAll = isMuteAll,
                muteAllLoading = muteAllActive,
                onUserClick = onMuteUnmute,
                onUnmute = onMuteUnmuteWithNickname
            )
        }
    }
}
