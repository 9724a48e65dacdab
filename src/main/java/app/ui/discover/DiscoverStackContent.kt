/*
 * Renders the user stack with FenmeNix and allows gesture swipes only when the user is logged in.
 * Completed swipes go to the left or right callback by direction, and any other direction is
 * ignored. Each card is drawn through DiscoverCardSlot, which receives the same state and
 * callbacks so its own controls can start a swipe. The overlays draw the indicators in the
 * caller's BoxScope.
 */
package app.ui.discover

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fenmenix.FenmeNix
import fenmenix.FenmeNixState
import fenmenix.swipe.SwipeDirection as BiuSwipeDirection
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse

@Composable
internal fun DiscoverStackContent(
    state: FenmeNixState<UserInfoResponse>,
    isLoggedIn: Boolean,
    onLeftSwipe: (UserInfoResponse) -> Unit,
    onRightSwipe: (UserInfoResponse) -> Unit,
    boxScope: BoxScope,
    onLoginRequired: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onShowImagePreview: (List<String>, Int) -> Unit,
    onMoreClick: (String) -> Unit,
) {
    // These left and right callbacks also reach each card, whose own swipe path passes the card's
    // user to them.
    FenmeNix(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        swipeEnabled = isLoggedIn,
        onSwiped = { user, direction ->
            when (direction) {
                BiuSwipeDirection.Left -> onLeftSwipe(user)
                BiuSwipeDirection.Right -> onRightSwipe(user)
                else -> Unit
            }
        },
        leftOverlay = { SwipeLeftIndicatorContent(boxScope) },
        rightOverlay = { SwipeRightIndicatorContent(boxScope) },
    ) { user, isTopCard ->
        DiscoverCardSlot(
            user = user,
            isTopCard = isTopCard,
            isLoggedIn = isLoggedIn,
            onLoginRequired = onLoginRequired,
            stackState = state,
            onLeftSwiped = onLeftSwipe,
            onRightSwiped = onRightSwipe,
            onOpenProfile = onOpenProfile,
            onShowImagePreview = onShowImagePreview,
            onMoreClick = onMoreClick,
        )
    }
}
