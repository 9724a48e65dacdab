/*
 * Holds every value the two pager tabs need and, when invoked with a page index, forwards the
 * matching subset to one tab renderer. Page 0 receives the mic-apply lists, counts, loading and
 * error state and callbacks, while page 1 receives the friend-invite values. All fields are
 * read-only vals, so changed state needs a new instance.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.model.ErrorState

/**
 * Each constructor value is passed unchanged to exactly one of the two renderers; pagingFriends
 * accepts any item type.
 */
internal class HorizontalPagerContent(private val micItems: List<Any?>,
    private val applyItems: List<Any?>,
    private val micCount: Int,
    private val isLoading: Boolean,
    private val hasMore: Boolean,
    private val errorState: ErrorState,
    private val errorMessage: String,
    private val onApprove: (Any?) -> Unit,
    private val onReject: (Any?) -> Unit,
    private val onRetry: () -> Unit,
    private val friends: List<Any?>,
    private val pagingFriends: LazyPagingItems<*>,
    private val selectedIds: Set<Any>,
    private val keyword: String,
    private val isSearching: Boolean,
    private val rowContent: (checked: Boolean, onCheckedChange: () -> Unit, nickname: String, onlineStatus: String, avatar: Any?) -> Unit,
    private val onFriendClick: (Any?) -> Unit) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Any page other than 0 or 1 matches no branch and renders nothing.
        when (page) {
            0 -> renderMicApplyListTab(//申请上麦用户列表
                items = micItems,
                applyingUsers = applyItems,
                totalMicCount = micCount,
                isLoading = isLoading,
                isNextPageLoading = hasMore,
                errorState = errorState,
                nextPageError = errorMessage,
                onApprove = onApprove,
                onReject = onReject,
                onRetry = onRetry,
            )

            // rowContent is passed as FriendRowContent and onFriendClick directly, so row layout
            // and click handling come from the caller.
            1 -> renderMicInviteListTab(//邀请上麦用户列表
                friends = friends,
                pagingFriends = pagingFriends,
                selectedFriendIds = selectedIds,
                keyword = keyword,
                isSearching = isSearching,
                FriendRowContent = rowContent,
                onFriendClick = onFriendClick
            )
        }
    }

}
