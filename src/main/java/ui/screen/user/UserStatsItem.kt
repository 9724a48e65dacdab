/*
 * Renders the tab content area as a lazy list item, always showing tab index 0 for the given user
 * response. Each of the five click callbacks is passed straight through without change. This
 * matches the sticky header, whose tab bar is also fixed at index 0.
 */
package ui.screen.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse

/** Tab 内容区 */
internal class UserStatsItem(
    private val response: UserInfoResponse,
    private val onFriendsClick: () -> Unit,
    private val onFollowingClick: () -> Unit,
    private val onFansClick: () -> Unit,
    private val onValueSelected: (String) -> Unit,
    private val onVisitorsClick: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        showUserTabContent(
            selectedTabIndex = 0,
            response = response,
            onFriendsClick = onFriendsClick,
            onFollowingClick = onFollowingClick,
            onFansClick = onFansClick,
            onValueSelected = onValueSelected,
            onVisitorsClick = onVisitorsClick
        )
    }
}
