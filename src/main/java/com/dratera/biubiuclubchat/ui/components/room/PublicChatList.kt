package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import ui.components.HtmlText
import ui.components.NormalImage
import ui.components.RichText
import components.RichTextSpan
import app.ui.resources.safeStringResource

/**
 * Shows a mic invitation with the target's nickname highlighted, plus an optional join button.
 */
@Composable
private fun InviteToMicItem(
    data: PublicChatMessage.InviteToMic,
    onEnterRoom: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    isEntered: Boolean = false,
    isEntering: Boolean = false,
    userInfoProvider: UserInfoProvider
) {
    val nickname = data.target.nickname
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0x59000000))
                .padding(start = 10.dp, top = 5.dp, end = 6.dp, bottom = 5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            RichText(
                // The format placeholder becomes a key that RichText styles separately
                text = safeStringResource(R.string.room_public_chat_enter_room).replace("%1\$s", "{nickname}"),
                values = mapOf("nickname" to RichTextSpan.TextContent(nickname, Color(0xFFBCEEFF))),
                fontSize = 15.sp,
                lineHeight = 20.sp,
                color = Color.White
            )
            // A null callback renders the invite as plain text with no button.
            if (onEnterRoom != null) {
                Spacer(modifier = Modifier.height(2.dp))
                // The button is disabled once entered and while a request is in flight, so
                // repeated taps don't call onEnterRoom again. The label switches to the invited
                // text after entry.
                ChatActionButton(
                    leadingEmoji = "🎤",
                    text = safeStringResource(if (isEntered) R.string.room_public_chat_invited else R.string.room_public_chat_invite_mic),
                    enabled = !isEntered && !isEntering,
                    isLoading = isEntering,
                    gradientColors = listOf(Color(0xFFFF9A6C), Color(0xFFFF6B8A)),
                    onClick = { onEnterRoom(data) }
                )
            }
        }
    }
}

/**
 * Shows a game broadcast as an optional icon beside HTML-formatted content.
 */
@Composable
private fun GameBroadcastItem(
    data: PublicChatMessage.GameBroadcast,
    disableNetworkImages: Boolean = false
) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0x80342210))
                .border(
                    width = 1.dp,
                    color = Color(0xFFFFD588),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val iconUrl = data.game.icon
            // A null or empty icon skips the image but keeps the row, so the broadcast text still
            // shows.
            if (!iconUrl.isNullOrEmpty()) {
                NormalImage(
                    url = iconUrl,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    contentScale = ContentScale.Crop,
                    disableNetworkImages = disableNetworkImages,
                    crossfade = true
                )
            }
            // The spacer is added even without an icon, so the text then starts 8dp in from the
            // padding.
            Spacer(modifier = Modifier.width(8.dp))
            HtmlText(
                text = data.game.content,
                color = Color.White,
                fontSize = 15.sp,
                lineHeight = 20.sp
            )
        }
    }
}

@Composable
fun PublicChatFilterTabs(
    filterTypes: List<PublicChatFilterType>,
    selectedType: PublicChatFilterType,
    onFilterSelected: (PublicChatFilterType) -> Unit,
    modifier: Modifier = Modifier
) {
    // With an empty list lastIndex is -1, and coerceIn(0, -1) would throw on the empty range, so
    // nothing is drawn instead.
    if (filterTypes.isEmpty()) return
    // indexOf gives -1 when selectedType is not in the list, so coerceIn falls back to the first
    // tab. With three types and a missing selection, -1 becomes 0. This also keeps the
    // tabPositions lookup in the indicator in range.
    val selectedIndex = filterTypes.indexOf(selectedType).coerceIn(0, filterTypes.lastIndex)
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = Color.Transparent,
        divider = {},
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                Modifier.tabIndicatorOffset(tabPositions[selectedIndex]),
                height = 2.dp,
                color = Color(0xFFD99A1E)
            )
        }
    ) {
        filterTypes.forEachIndexed { index, filterType ->
            Tab(
                selected = index == selectedIndex,
                onClick = { onFilterSelected(filterType) },
                text = {
                    Text(
                        text = stringResource(filterType.labelRes()),
                        fontSize = 17.sp,
                        lineHeight = 24.sp,
                        color = Color.White
                    )
                }
            )
        }
    }
}

/**
 * The when has no else branch, so adding a new PublicChatFilterType fails to compile here until it
 * gets a label.
 */
private fun PublicChatFilterType.labelRes(): Int {
    return when (this) {
        PublicChatFilterType.COMMON -> R.string.room_public_chat_tab_common
        PublicChatFilterType.MESSAGE -> R.string.room_public_chat_tab_message
        PublicChatFilterType.MIC -> R.string.room_public_chat_tab_mic
    }
}
