/*
 * Renders one room user pager page by looking up the filter paired with that page index and
 * passing the matching paging items, selection flag and callbacks to that list's composable.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.viewmodel.room.RoomUserFilter

/**
 * 水平分页器内容
 */
@Composable
fun PagerScope.HorizontalPagerContent(
    page: Int,
    userFilterTabs: List<Pair<Int, RoomUserFilter>>,
    onlineUsersLazyItems: LazyPagingItems<chat.biubiu.sdk.response.UserWithRole>,
    nobleUsersLazyItems: LazyPagingItems<chat.biubiu.sdk.response.UserWithRole>,
    playerRankingsLazyItems: LazyPagingItems<chat.biubiu.sdk.response.UserWithRole>,
    isSelected: Boolean,
    onJoinSeat: () -> Unit,
    onUserClick: (chat.biubiu.sdk.response.UserWithRole) -> Unit
) {
    // 按当前页的筛选类型显示对应的用户列表
    when (userFilterTabs[page].second) {
        // page must be a valid index into userFilterTabs, or the lookup throws before any page is
        // drawn.
        RoomUserFilter.ONLINE -> OnlineUsersPage(onlineUsersLazyItems, isSelected, onUserClick)
        // Only the noble list receives onJoinSeat; the other pages get just the selection flag and
        // user click.
        RoomUserFilter.NOBLE_USERS -> NobleUsersPage(nobleUsersLazyItems, isSelected, onJoinSeat, onUserClick)
        RoomUserFilter.PLAYER -> PlayerRankingsPage(playerRankingsLazyItems, isSelected, onUserClick)
    }
}
