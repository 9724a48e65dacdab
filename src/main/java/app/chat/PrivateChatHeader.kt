/*
 * Reads targetUserInfo from PrivateChatUiState and lays out a single row: back icon, 32dp avatar,
 * nickname and, once the peer is known, the more icon. Until the peer loads, the avatar gets a
 * null URL and the nickname is empty.
 */
package app.chat

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.privatechat.PrivateChatUiState
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon
import ui.components.user.AvatarImage

/**
 * Private chat top bar: back, the peer's avatar and nickname, and the more button (the user menu,
 * shown once the peer has loaded).
 */
@Composable
fun PrivateChatHeader(
    onBack: () -> Unit,
    uiState: PrivateChatUiState,
    onMore: () -> Unit,
) {
    val peer = uiState.targetUserInfo
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        CustomTopBarIcon(iconRes = R.drawable.icon_back, onClick = onBack)
        Spacer(Modifier.width(4.dp))
        AvatarImage(modifier = Modifier.size(32.dp), avatarUrl = peer?.avatarUrl)
        Spacer(Modifier.width(8.dp))
        // Weight 1 lets the nickname take all the width the icons and avatar leave. A long name
        // stays on one line and ends in an ellipsis.
        Text(
            text = peer?.nickname.orEmpty(),
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // With a null peer no more button is drawn, so onMore cannot fire before the peer's data
        // exists.
        if (peer != null) CustomTopBarIcon(iconRes = R.drawable.icon_more_horizontal, onClick = onMore)
    }
}
