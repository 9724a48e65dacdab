package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.appendInlineContent
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType
import com.dratera.biubiuclubchat.data.model.PublicChatUserInfo
import com.dratera.biubiuclubchat.data.model.UserDisplayInfo
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import ui.components.user.AvatarImage
import com.dratera.biubiuclubchat.ui.components.user.LevelBadge

private val filterOptions = listOf(
    PublicChatFilterTab(PublicChatFilterType.ALL, R.string.room_public_chat_filter_all),
    PublicChatFilterTab(PublicChatFilterType.ROOM, R.string.room_public_chat_filter_room),
    PublicChatFilterTab(PublicChatFilterType.CHAT, R.string.chat_title),
)

@Composable
private fun UserInfoWithLevels(info: UserDisplayInfo?, isRtl: Boolean = false) {
    // Null info gives an empty nickname and no badges until the lookup completes.
    val nickname = info?.nickname.orEmpty()
    val wealthLevelUrl = info?.wealthLevel?.url.orEmpty()
    val charmLevelUrl = info?.charmLevel?.url.orEmpty()
    // Badge placeholder width, scaled from its 24sp height
    val iconSize = 24f * 1.7157894f
    // Keyed on the URLs and isRtl so the badge content is rebuilt when a level image or direction
    // changes. A badge with an empty URL gets no entry.
    val inlineContent = remember(wealthLevelUrl, charmLevelUrl, isRtl) {
        buildMap {
            if (wealthLevelUrl.isNotEmpty()) put(
                "wealthLevel",
                InlineTextContent(
                    Placeholder(iconSize.sp, 24.sp, PlaceholderVerticalAlign.TextCenter)
                ) { LevelBadge(Modifier, wealthLevelUrl, 24.dp, isRtl, true) },
            )
            if (charmLevelUrl.isNotEmpty()) put(
                "charmLevel",
                InlineTextContent(
                    Placeholder(iconSize.sp, 24.sp, PlaceholderVerticalAlign.TextCenter)
                ) { LevelBadge(Modifier, charmLevelUrl, 24.dp, isRtl, true) },
            )
        }
    }
    // Ids here must match the inlineContent keys; the bracketed text is the alternate text for
    // each badge. The space is added only when at least one badge follows the nickname.
    val annotated = remember(nickname, wealthLevelUrl, charmLevelUrl) {
        buildAnnotatedString {
            append(nickname)
            if (wealthLevelUrl.isNotEmpty() || charmLevelUrl.isNotEmpty()) {
                append(" ")
                if (wealthLevelUrl.isNotEmpty()) appendInlineContent("wealthLevel", "[财富]")
                if (charmLevelUrl.isNotEmpty()) appendInlineContent("charmLevel", "[魅力]")
            }
        }
    }
    Text(
        text = annotated,
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFFBCEEFF),
        fontSize = 15.sp,
        lineHeight = 20.sp,
        inlineContent = inlineContent,
    )
}

@Composable
private fun UserMessageLayoutItem(
    message: PublicChatUserInfo,
    onAvatarClick: (String?, String?) -> Unit,
    isRtl: Boolean = false,
    userInfoProvider: UserInfoProvider,
    content: @Composable (UserDisplayInfo?) -> Unit,
) {
    // Not keyed on the ids, so after an id change the previous user's info stays visible until the
    // new lookup assigns a value.
    val userInfoState = remember { mutableStateOf<UserDisplayInfo?>(null) }
    val resolvedUserId = message.userId
    val resolvedImUserId = message.imUserId
    // Restarts and cancels the pending lookup whenever either id changes.
    LaunchedEffect(resolvedUserId, resolvedImUserId) {
        userInfoState.value = userInfoProvider.getUserInfo(resolvedUserId, resolvedImUserId)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val info = userInfoState.value
        // An empty URL becomes null, so AvatarImage never receives a blank string.
        val rawAvatarUrl = info?.avatarUrl.orEmpty().takeIf { it.isNotEmpty() }
        AvatarImage(
            Modifier
                .size(28.dp)
                .clickable { onAvatarClick(message.userId, message.imUserId) },
            rawAvatarUrl,
            isRtl,
            true,
        )
        Spacer(Modifier.width(8.dp))
        // Weight takes the width left after the 28dp avatar and the 8dp gap, so long text wraps.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            UserInfoWithLevels(userInfoState.value, isRtl)
            content(userInfoState.value)
        }
    }
}
