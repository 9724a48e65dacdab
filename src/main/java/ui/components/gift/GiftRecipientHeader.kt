/*
 * Renders the recipient strip of a gift panel, either as a row of selectable on-mic users with an
 * "All" toggle or as a single "To" label followed by one user's avatar and nickname.
 * GiftRecipientHeader picks the branch from showMicList and draws nothing when that branch's data
 * is null or empty. Selection is owned by the caller: this code only reads selectedUserIds and
 * reports taps through onToggleUser and onSelectAll, so borders, badges and the All button change
 * only after the caller passes back an updated set.
 */
package ui.components.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.gift.GiftReceiveUserInfo
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import ui.components.NormalImage
import ui.components.uniqueKey

/**
 * Dispatches on showMicList alone, so the other argument is ignored: with showMicList true, info
 * is never shown, even when list is empty.
 */
@Composable
fun GiftRecipientHeader(
    showMicList: Boolean,
    info: GiftReceiveUserInfo?,
    list: List<MicInfo>?,
    selectedUserIds: Set<String>,
    onToggleUser: (String) -> Unit,
    onSelectAll: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    if (showMicList) {
        // A null or empty list yields no header at all rather than a fallback to info.
        if (list != null && list.isNotEmpty()) {
            MicSelectionList(
                list = list,
                selectedUserIds = selectedUserIds,
                onToggleSelectUser = onToggleUser,
                onToggleSelectAll = onSelectAll,
                modifier = modifier
            )
        }
    } else {
        if (info != null) {
            RecipientHeader(
                info = info,
                modifier = modifier
            )
        }
    }
}

/**
 * Shows occupied mic seats as tappable avatars in a horizontal list, with a fixed "All" button
 * after it that selects or clears every shown user.
 */
@Composable
private fun MicSelectionList(
    list: List<MicInfo>,
    selectedUserIds: Set<String>,
    onToggleSelectUser: (String) -> Unit,
    onToggleSelectAll: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only entries whose status equals MicStatus.Occupied.code and whose userId is non-empty are
    // shown. The result is remembered with list as key, so it is rebuilt only when list changes by
    // equality.
    val validMicList = remember(list) {
        list.filter { it.status == MicStatus.Occupied.code && it.userInfo.userId.isNotEmpty() }
    }
    // The isNotEmpty check matters because all on an empty list is true. Example: shown ids
    // {"1","2"} with selected {"1"} gives false, while selected {"1","2","9"} gives true, since
    // ids that are not shown are ignored.
    val allSelected =
        validMicList.isNotEmpty() && validMicList.all { it.userInfo.userId in selectedUserIds }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val listState = rememberLazyListState()
        // derivedStateOf limits recomposition to flips of the boolean, not every scroll offset
        // change.
        val canScrollForward by remember { derivedStateOf { listState.canScrollForward } }

        // weight(1f) gives the list the width left after the All button, so the button stays
        // visible however many seats there are.
        LazyRow(
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keys combine each entry's listItemKey with its index through uniqueKey.
            items(validMicList.size, key = { index ->
                uniqueKey(validMicList[index].listItemKey, index)
            }) { index ->
                val mic = validMicList[index]
                // Drives both the avatar border and the badge colour, so both follow the caller's
                // set.
                val isSelected = mic.userInfo.userId in selectedUserIds
                val scrolled = canScrollForward
                // A tap reports only the user id, not a new state, so the caller decides whether
                // it means add or remove.
                Box(
                    modifier = Modifier
                        .size(35.dp)
                        .clickable { onToggleSelectUser(mic.userInfo.userId) },
                    contentAlignment = Alignment.TopStart
                ) {
                    // An unselected avatar gets a 0dp transparent border, so both states share the
                    // same 35dp size.
                    NormalImage(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape)
                            .border(
                                width = if (isSelected) 1.dp else 0.dp,
                                color = if (isSelected) Color(0xFF68D7C6) else Color.Transparent,
                                shape = CircleShape
                            ),
                        url = mic.userInfo.avatarUrl,
                        contentDescription = mic.userInfo.nickname,
                        contentScale = ContentScale.Crop
                    )
                    // This corner badge shows the mic position number and turns the selection
                    // colour when the user is selected.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(14.dp)
                            .background(
                                color = if (isSelected) {
                                    Color(0xFF68D7C6)
                                } else {
                                    Color(0xFF212121)
                                },
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = mic.position.toString(),
                            fontSize = 10.sp,
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.sp
                        )
                    }
                }
            }
        }
        // The button reports the negation of allSelected. When every shown user is selected it
        // asks to clear them (false). When some or none are selected it asks to select all (true),
        // including partial selections.
        Box(
            modifier = Modifier
                .padding(end = 6.dp)
                .size(29.dp)
                .background(
                    color = if (allSelected) Color(0xFF68D7C6) else Color(0xFF606060),
                    shape = CircleShape
                )
                .clickable { onToggleSelectAll(!allSelected) },
            contentAlignment = Alignment.Center
        ) {
            // Text colour swaps with the background so the label contrasts in both states.
            Text(
                text = "All",
                fontSize = 12.sp,
                color = if (allSelected) Color.White else Color(0xFF212121),
                fontWeight = FontWeight.Medium,
                lineHeight = 12.sp
            )
        }
    }
}

/**
 * Single-recipient layout: a "To" label, a 35dp circular avatar, then the nickname.
 */
@Composable
private fun RecipientHeader(
    info: GiftReceiveUserInfo,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label comes from the gift_label_to string resource.
        val toText = safeStringResource(R.string.gift_label_to)
        Text(
            text = toText,
            fontSize = 16.sp,
            color = Color.White,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.width(12.dp))
        NormalImage(
            modifier = Modifier
                .size(35.dp)
                .clip(CircleShape),
            url = info.avatarUrl,
            contentDescription = info.nickname,
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the nickname all the row width left after the label, avatar and
        // spacers.
        MarqueeText(
            modifier = Modifier.weight(1f),
            text = info.nickname,
            fontSize = 16.sp,
            color = Color.White,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp
        )
    }
}

/**
 * Previews the single-recipient branch: showMicList is false, so list is unused, and the avatar
 * URL is empty.
 */
@Preview
@Composable
private fun GiftRecipientHeaderPreview_Single() {
    BiuTheme {
        GiftRecipientHeader(
            showMicList = false,
            info = GiftReceiveUserInfo(
                avatarUrl = "",
                nickname = "TestUser",
                userId = 1L
            ),
            list = null,
            selectedUserIds = emptySet(),
            onToggleUser = {},
            onSelectAll = {}
        )
    }
}

/**
 * Previews the mic list with two seats and user "1" selected. Whether either seat appears depends
 * on the status filter in MicSelectionList.
 */
@Preview
@Composable
private fun GiftRecipientHeaderPreview_Multi() {
    val mics = listOf(
        MicInfo(
            status = 1,
            position = 1,
            userInfo = MicUserInfo(
                avatarUrl = "",
                nickname = "User 1",
                userId = "1"
            )
        ),
        MicInfo(
            status = 1,
            position = 2,
            userInfo = MicUserInfo(
                avatarUrl = "",
                nickname = "User 2",
                userId = "2"
            )
        )
    )
    BiuTheme {
        // If both seats pass the filter, only the first is bordered, and All stays unselected
        // because user "2" is not in the set.
        GiftRecipientHeader(
            showMicList = true,
            info = null,
            list = mics,
            selectedUserIds = setOf("1"),
            onToggleUser = {},
            onSelectAll = {}
        )
    }
}
