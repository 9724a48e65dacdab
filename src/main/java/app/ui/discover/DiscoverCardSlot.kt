/*
 * Frames one discover card in a full-width, rounded Material 3 card with a fixed container colour
 * and vertical spacing. It passes every argument unchanged to DiscoverCardContent, so it adds
 * layout only, not behaviour.
 */
package app.ui.discover

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fenmenix.FenmeNixState
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse

@Composable
internal fun DiscoverCardSlot(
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
    // Padding comes after fillMaxWidth in the modifier chain, so the 12 dp top and 20 dp bottom
    // space sits outside the card surface, and the 25 dp corners and colour cover only the inner
    // area.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 20.dp),
        shape = RoundedCornerShape(25.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF193B34)),
    ) {
        // Login gating and swipe handling are left entirely to DiscoverCardContent.
        DiscoverCardContent(
            user = user,
            isTopCard = isTopCard,
            isLoggedIn = isLoggedIn,
            onLoginRequired = onLoginRequired,
            stackState = stackState,
            onLeftSwiped = onLeftSwiped,
            onRightSwiped = onRightSwiped,
            onOpenProfile = onOpenProfile,
            onShowImagePreview = onShowImagePreview,
            onMoreClick = onMoreClick,
        )
    }
}
