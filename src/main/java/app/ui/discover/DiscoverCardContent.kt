/*
 * Wraps one discover card's content so its swipe actions depend on login. When the user is logged
 * out, a left or right swipe calls the login-required handler instead. When logged in, it asks the
 * shared stack state to swipe in that direction, and in the callback it gives to swipe it reports
 * the user this card was built with. Profile and more-menu clicks are reduced to the user's id
 * before forwarding, while image preview requests pass through unchanged.
 */
package app.ui.discover

import androidx.compose.runtime.Composable
import fenmenix.FenmeNixState
import fenmenix.swipe.SwipeDirection as BiuSwipeDirection
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import app.discover.DiscoverStackCardContent

@Composable
internal fun DiscoverCardContent(
    user: UserInfoResponse,
    isTopCard: Boolean,
    isLoggedIn: Boolean,
    onLoginRequired: () -> Unit,
    stackState: FenmeNixState<UserInfoResponse>,
    onLeftSwiped: (UserInfoResponse) -> Unit,
    onRightSwiped: (UserInfoResponse) -> Unit,
    onOpenProfile: (String) -> Unit,
    onShowImagePreview: (List<String>, Int) -> Unit,
    onMoreClick: (String) -> Unit,
) {
    val listItemKey = user.getListItemKey()
    DiscoverStackCardContent(
        user,
        listItemKey,
        isTopCard,
        { onSwipeLeft(isLoggedIn, onLoginRequired, stackState, onLeftSwiped, user) },
        { onSwipeRight(isLoggedIn, onLoginRequired, stackState, onRightSwiped, user) },
        { onOpenProfile(it.userId) },
        onShowImagePreview,
        { onMoreClick(it.userId) },
    )
}

private fun onSwipeLeft(
    isLoggedIn: Boolean,
    onNotLoggedIn: () -> Unit,
    stackState: FenmeNixState<UserInfoResponse>,
    onSwiped: (UserInfoResponse) -> Unit,
    user: UserInfoResponse,
) {
    if (!isLoggedIn) {
        onNotLoggedIn()
    } else {
        // The callback ignores the swiped user and direction that the state supplies and forwards
        // this card's own user instead.
        stackState.swipe(BiuSwipeDirection.Left) { swipedUser, direction ->
            onLeftSwiped(onSwiped, user, swipedUser, direction)
        }
    }
}

private fun onLeftSwiped(
    onSwiped: (UserInfoResponse) -> Unit,
    user: UserInfoResponse,
    unusedUser: UserInfoResponse,
    unusedDirection: BiuSwipeDirection,
) {
    // Reports the captured card user; the last two parameters are never read.
    onSwiped(user)
}

private fun onSwipeRight(
    isLoggedIn: Boolean,
    onNotLoggedIn: () -> Unit,
    stackState: FenmeNixState<UserInfoResponse>,
    onSwiped: (UserInfoResponse) -> Unit,
    user: UserInfoResponse,
) {
    if (!isLoggedIn) {
        onNotLoggedIn()
    } else {
        // Mirrors the left path, with the Right direction and the right-swipe callback.
        stackState.swipe(BiuSwipeDirection.Right) { swipedUser, direction ->
            onRightSwiped(onSwiped, user, swipedUser, direction)
        }
    }
}

private fun onRightSwiped(
    onSwiped: (UserInfoResponse) -> Unit,
    user: UserInfoResponse,
    unusedUser: UserInfoResponse,
    unusedDirection: BiuSwipeDirection,
) {
    // Same as the left handler: the user and direction passed in are ignored.
    onSwiped(user)
}
