/*
 * Renders a room's public chat as a scrolling list of message rows, with one composable for each
 * message kind. PublicChatList reads the view model's UI state and passes the messages, the
 * welcomed and invited id sets and the click handlers to PublicChatListInternal. That list keys
 * each LazyColumn row by message id and lets PublicChatItem pick a row composable from the
 * message's subtype. User-authored rows go through UserMessageLayoutItem, which looks up the
 * sender's display info through UserInfoProvider and hands it to the row content, so avatars,
 * badges and chat frames appear only after that lookup returns. String-resource templates have
 * their positional arguments rewritten into named placeholders before RichText fills them.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.SafeStringUtils
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType
import com.dratera.biubiuclubchat.data.model.PublicChatGiftInfo
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.data.model.PublicChatUserInfo
import com.dratera.biubiuclubchat.data.model.UserDisplayInfo
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import com.dratera.biubiuclubchat.storage.UserSessionStore
import badges.LevelBadge
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import com.dratera.biubiuclubchat.viewmodel.room.PublicChatViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ui.components.HtmlText
import ui.components.ImagePreviewDialog
import ui.components.ItemContent
import ui.components.ItemContent.ImageContent
import ui.components.ItemContent.TextContent
import ui.components.NinePatchImage
import ui.components.NormalImage
import ui.components.RichText
import ui.components.user.AvatarImage

/**
 * Row for an invite-to-mic message: the target's nickname set into the enter-room template, plus
 * an action button whose label and enabled state come from isEntered and isEntering.
 * PublicChatItem sets isEntered when the target's userId is in the invited set.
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
            // The same enter-room string is used by UserEnterRoomItem, so both rows read alike and
            // differ only in their button.
            RichText(
                // The format placeholder becomes a key that RichText styles separately
                text = safeStringResource(R.string.room_public_chat_enter_room).replace("%1\$s", "{nickname}"),
                values = mapOf("nickname" to ItemContent.TextContent(nickname, Color(0xFFBCEEFF))),
                fontSize = 15.sp,
                lineHeight = 20.sp,
                color = Color.White
            )
            // With no callback the row is text only, because a button without a handler would do
            // nothing.
            if (onEnterRoom != null) {
                Spacer(modifier = Modifier.height(2.dp))
                // The button is disabled both after the invite succeeded and while it is in
                // flight, so a second tap cannot send a duplicate. While isEntering is true the
                // spinner replaces the emoji.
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
 * Row for a game broadcast: an optional game icon followed by the broadcast body rendered as HTML,
 * inside a bordered rounded bubble.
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
            // A null or empty icon URL skips the image entirely instead of drawing an empty 48dp
            // box.
            if (!iconUrl.isNullOrEmpty()) {
                NormalImage(
                    url = iconUrl,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    contentScale = ContentScale.Crop,
                    crossfade = true
                )
            }
            // The spacer is added even when no icon was drawn, so the HTML text is then indented
            // by 8dp from the bubble's padding.
            Spacer(modifier = Modifier.width(8.dp))
            HtmlText(
                html = data.game.content,
                color = Color.White,
                fontSize = 15.sp,
                lineHeight = 20.sp
            )
        }
    }
}

// Part of the room chat list UI: composables for lucky-gift and live-star
// reward messages and a mention text line.

@Composable
private fun LiveStarRewardItem(reward: PublicChatMessage.LiveStarReward) {
    // Translucent black background
    val bgColor = Color(0x59000000)
    val contentColor = Color(0xFFFCBC1E)

    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // No placeholder map is passed, so the reward content is handed to RichText as it arrived,
        // in the gold content colour.
        RichText(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(bgColor)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            text = reward.content,
            color = contentColor,
            fontSize = 15.sp,
            lineHeight = 20.sp
        )
    }
}

/**
 * Row for a lucky-gift reward: the template gets the receiver's nickname, the formatted amount and
 * the gift icon in three named slots.
 */
@Composable
private fun LuckyGiftRewardItem(reward: PublicChatMessage.LuckyGiftReward, isInside: Boolean = false) {
    // Translucent black background
    val bgColor = Color(0x59000000)
    val contentColor = Color(0xFFFCBC1E)

    // Format amount
    val amount = formatWithGrouping(reward.reward.amount)
    
    val chatThanksForTheLuckyGiftString = safeStringResource(
        R.string.room_public_chat_lucky_gift_reward
    )

    // Turn the positional format arguments into named placeholders for RichText:
    // %1$s -> nickname, %2$s -> amount, %3$s -> gift icon
    val template = chatThanksForTheLuckyGiftString
        .replace("%1\$s", "{nickname}")
        .replace("%2\$s", "{amount}")
        .replace("%3\$s", "{gift}")

    // Keys here must match the braces written into the template above; a template slot without a
    // matching key gets no content from this map. For an amount of 1200 the amount slot receives
    // "x" followed by the result of formatWithGrouping(1200).
    val assetMap = mapOf(
        "nickname" to TextContent(reward.target.nickname, Color(0xFFBCEEFF)), // User name highlight
        "gift" to ImageContent(reward.gift.icon, 14.dp),
        "amount" to TextContent("x$amount", Color(0xFFBCEEFF))
    )

    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        RichText(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(bgColor)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            text = template,
            contents = assetMap,
            color = contentColor,
            fontSize = 15.sp,
            lineHeight = 20.sp
        )
    }
}

@Composable
private fun MentionText(
    nickname: String,
    receivedUserId: String,
    content: String,
    onUserClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val semLinkStyles = TextLinkStyles(
        SpanStyle(
            color = Color(0xFF6FDDCC), // Mention name color
            fontWeight = FontWeight.Bold
        )
    )

    // Remembered with the callback and id as keys so the listener object is rebuilt only when
    // either changes, instead of on every recomposition. It ignores which link was clicked because
    // the text holds just one link.
    val handleLinkClick = remember(onUserClick, receivedUserId) {
        object : LinkInteractionListener {
            override fun onClick(link: LinkAnnotation) {
                onUserClick(receivedUserId)
            }
        }
    }

    // The trailing space after the nickname is part of the link span, so the body starts one space
    // after the clickable name.
    val text = buildAnnotatedString {
        // Add @Name (clickable)
        withLink(LinkAnnotation.Clickable("mention", semLinkStyles, handleLinkClick)) {
            append("@$nickname ")
        }
        // Add Content (Pure white)
        withStyle(SpanStyle(color = Color.White)) {
            append(content)
        }
    }

    Text(
        text = text,
        modifier = modifier,
        fontSize = 15.sp,
        lineHeight = 20.sp
    )
}

/**
 * Filter tabs shown by PublicChatFilterTabs, in display order. The CHAT type reuses the general
 * chat title string as its label.
 */
private val filterOptions = listOf(
    PublicChatFilterTab(PublicChatFilterType.ALL, R.string.room_public_chat_filter_all),
    PublicChatFilterTab(PublicChatFilterType.ROOM, R.string.room_public_chat_filter_room),
    PublicChatFilterTab(PublicChatFilterType.CHAT, R.string.chat_title)
)

/**
 * Row for a treasure-box opening: the sender layout wrapping a template with the box icon, box
 * count, opener nickname and a run of prize icons and counts. If the message carries no opener
 * nickname, one is looked up.
 */
@Composable
private fun OpenTreasureBoxItem(
    box: PublicChatMessage.OpenTreasureBox,
    onAction: (String?, String?) -> Unit,
    highlight: Boolean = false,
    userInfoProvider: UserInfoProvider
) {
    // Remembered without a key, so the initial value is taken once per composition slot; the
    // effect below only fills it when it started empty.
    val nicknameState = remember { mutableStateOf(box.target.nickname) }
    // Only look up the nickname when the message did not carry one
    LaunchedEffect(box.target.userId, box.target.imUserId, box.target.nickname) {
        // A nickname already present is kept, so a lookup happens only for messages that arrived
        // without one. A failed lookup leaves an empty string.
        if (nicknameState.value.isEmpty()) {
            val userInfo = userInfoProvider.getUserInfo(box.target.userId, box.target.imUserId)
            nicknameState.value = userInfo?.nickname ?: ""
        }
    }

    UserMessageLayoutItem(box.sender, onAction, highlight, userInfoProvider) {
        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color(0x4D161616))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Mutable because prize entries are added after the fixed box, count and nickname
            // slots.
            val inlineContentMap = mutableMapOf<String, ItemContent>(
                "box" to ItemContent.ImageContent(box.box.icon, 14.dp),
                "boxCount" to ItemContent.TextContent("x${box.box.count}", Color(0xFFFFD700)),
                "nickname" to ItemContent.TextContent(nicknameState.value, Color(0xFFBCEEFF))
            )
            // Each prize adds two keys indexed by its position. For two prizes the map gains
            // prize_icon_0, prize_count_0, prize_icon_1 and prize_count_1.
            inlineContentMap.putAll(box.prizes.flatMapIndexed { index, prizeInfo ->
                listOf(
                    "prize_icon_$index" to ItemContent.ImageContent(data = prizeInfo.icon, size = 14.dp),
                    "prize_count_$index" to ItemContent.TextContent("x${prizeInfo.count}", Color(0xFFFFD700))
                )
            })
            // The prizes slot holds a string of placeholder keys joined by spaces. Two prizes give
            // "{prize_icon_0}{prize_count_0} {prize_icon_1}{prize_count_1}", and an empty prize
            // list gives an empty string.
            inlineContentMap.put("prizes",
                ItemContent.TextContent(box.prizes.indices.joinToString(" ") {
                    "{prize_icon_$it}{prize_count_$it}"
                }))

            // The four positional arguments of the resource string become named slots in the order
            // box, boxCount, nickname, prizes. The resource's argument order must match that
            // mapping.
            RichText(
                text = safeStringResource(R.string.room_public_chat_open_box)
                    .replace("%1\$s", "{box}")
                    .replace("%2\$s", "{boxCount}")
                    .replace("%3\$s", "{nickname}")
                    .replace("%4\$s", "{prizes}"),
                contents = inlineContentMap,
                fontSize = 15.sp,
                lineHeight = 20.sp,
                color = Color.White
            )
        }
    }
}

/**
 * Closes a menu whose visibility is held in this boolean state by setting it to false.
 */
private fun MutableState<Boolean>.onDismissMenu() {
    this.value = false
}

/**
 * Row for a platform announcement: plain text in gold on a translucent rounded bubble, with no
 * placeholders or links.
 */
@Composable
private fun PlatformAnnouncementItem(announcement: PublicChatMessage.PlatformAnnouncement) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = announcement.content,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0x59000000))
                .padding(horizontal = 10.dp, vertical = 5.dp),
            color = Color(0xFFFCBC1E),
            fontSize = 15.sp,
            lineHeight = 20.sp
        )
    }
}

/**
 * Row for a room welcome message; it is styled the same as PlatformAnnouncementItem but kept
 * separate so the two kinds can diverge.
 */
@Composable
private fun RoomWelcomeItem(welcome: PublicChatMessage.RoomWelcome) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = welcome.content,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0x59000000))
                .padding(horizontal = 10.dp, vertical = 5.dp),
            color = Color(0xFFFCBC1E),
            fontSize = 15.sp,
            lineHeight = 20.sp
        )
    }
}

/**
 * Row for a sent gift: the sender layout wrapping a template with the gift icon, the count and the
 * receiver's nickname. isEnabled is passed on as the layout's isRtl flag.
 */
@Composable
private fun SendGiftItem(
    gift: PublicChatMessage.SendGift,
    onMessageAction: (String?, String?) -> Unit,
    isEnabled: Boolean = false,
    userInfoProvider: UserInfoProvider
) {
    // Holds the receiver nickname shown in the template; it starts from the message and is
    // replaced only by the lookup below.
    var target by remember { mutableStateOf(gift.target.nickname) }
    val targetUserId = gift.target.userId
    val targetImUserId = gift.target.imUserId
    val initialTargetNick = gift.target.nickname
    // Look up the receiver's nickname only when the message did not carry one
    LaunchedEffect(targetUserId, targetImUserId, initialTargetNick) {
        // Skips the lookup when a nickname is already known. A null result from the provider
        // becomes an empty string, so the nickname slot is then blank.
        if (target.isNotEmpty()) return@LaunchedEffect
        val info = userInfoProvider.getUserInfo(gift.target.userId, gift.target.imUserId)
        target = info?.nickname.orEmpty()
    }

    // Tapping the sender's avatar reports the sender's user id and IM id through onMessageAction.
    UserMessageLayoutItem(
        message = gift.sender,
        onAvatarClick = onMessageAction,
        isRtl = isEnabled,
        userInfoProvider = userInfoProvider
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0x4D161616))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            RichText(
                text = safeStringResource(R.string.room_public_chat_send_gift)
                    .replace("%1\$s", "{gift}")
                    .replace("%2\$s", "{count}")
                    .replace("%3\$s", "{nickname}"),
                values = mapOf(
                    "gift" to ItemContent.ImageContent(
                        data = gift.gift.icon,
                        size = 20.dp
                    ),
                    "count" to ItemContent.TextContent(
                        text = "x${gift.gift.count}",
                        color = Color(0xFFFFD700)
                    ),
                    "nickname" to ItemContent.TextContent(
                        text = target,
                        color = Color(0xFFBCEEFF)
                    )
                ),
                fontSize = 15.sp,
                lineHeight = 20.sp,
                color = Color.White
            )
        }
    }
}

/**
 * 系统提示项
 */
@Composable
private fun TipItem(tip: PublicChatMessage.Tip) {
    // Row for a system tip: the tip body rendered as HTML in white on a translucent rounded
    // bubble, top-aligned so multi-line tips start at the bubble's top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0x59000000))
                    .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            HtmlText(
                html = tip.content,
                color = Color.White,
                fontSize = 15.sp,
                lineHeight = 20.sp,
            )
        }
    }
}

/**
 * 用户进入房间项
 */
@Composable
private fun UserEnterRoomItem(
    room: PublicChatMessage.UserEnterRoom,
    onEnterRoom: ((PublicChatMessage.UserEnterRoom) -> Unit)? = null,
    welcomed: Boolean = false,
    userInfoProvider: UserInfoProvider? = null,
) {
    // Row for a user entering the room: the enter-room template with the newcomer's nickname and,
    // when a handler exists, a welcome button.
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Column(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0x59000000))
                    .padding(start = 10.dp, top = 5.dp, end = 6.dp, bottom = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RichText(
                text = SafeStringUtils.safeStringResource(R.string.room_public_chat_enter_room).replace("%1\$s", "{nickname}"),
                contents =
                    buildMap {
                        put("nickname", TextContent(room.target.nickname, Color(0xFFBCEEFF)))
                    },
                fontSize = 15.sp,
                lineHeight = 20.sp,
                color = Color.White,
            )
            // Without a handler only the notice is shown. With one, welcomed switches the button
            // to its done label and disables it, so each newcomer is welcomed once from this row.
            if (onEnterRoom != null) {
                Spacer(Modifier.height(2.dp))
                ChatActionButton(
                    leadingEmoji = "👋",
                    text = SafeStringUtils.safeStringResource(if (welcomed) R.string.room_public_chat_welcomed else R.string.room_public_chat_welcome),
                    enabled = !welcomed,
                    gradientColors = listOf(Color(0xFF6FDDCC), Color(0xFF4FC3B0)),
                    onClick = { onEnterRoom(room) },
                )
            }
        }
    }
}

/**
 * Row for an image message: an 80dp thumbnail inside the sender layout, with overlays chosen by
 * the send status and a full-screen preview opened from a sent image.
 */
@Composable
private fun UserImageItem(
    image: PublicChatMessage.UserImage,
    avatarSlot: (String?, String?) -> Unit,
    isMine: Boolean = false,
    userInfoProvider: UserInfoProvider,
    onRetry: ((PublicChatMessage.UserImage) -> Unit)? = null
) {
    // 大图预览
    var isShowPreview by remember { mutableStateOf(false) }
    UserMessageLayoutItem(
        message = image.sender,
        onAvatarClick = avatarSlot,
        isRtl = isMine,
        userInfoProvider = userInfoProvider
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0x4D161616))
                .padding(4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 优先使用网络URL，如果没有则使用本地文件
            val imageSource = when {
                // With both the URL and the local path empty, the model is an empty string and the
                // placeholder from showPlaceholder is what remains visible.
                image.imageUrl.isNotEmpty() -> image.imageUrl
                image.localPath.isNotEmpty() -> File(image.localPath)
                else -> ""
            }
            // Status 2: sent, preview can be opened
            NormalImage(
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        enabled = image.status == 2
                    ) {
                        // Only reached when status is 2, because the clickable is disabled for
                        // every other status.
                        isShowPreview = true
                    },
                model = imageSource,
                contentScale = ContentScale.Crop,
                showPlaceholder = true
            )
            // Status 1: still uploading, show progress
            if (image.status == 1) {
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0x80000000)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "${image.progress}%",
                        color = Color.White,
                        fontSize = 15.sp,
                        lineHeight = 20.sp
                    )
                }
            }
            // Status 3: failed, tap to retry
            if (image.status == 3) {
                // The overlay covers the thumbnail and takes the tap; with onRetry null the tap
                // does nothing.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0x80000000))
                        .clickable(
                            interactionSource = null,
                            indication = null
                        ) { onRetry?.invoke(image) },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_warn),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color(0xFFFF5252)
                    )
                }
            }
        }
    }

    // The preview needs a remote URL as well as the flag, so an image known only by its local path
    // cannot open the dialog.
    if (isShowPreview && image.imageUrl.isNotEmpty()) {
        ImagePreviewDialog(
            images = listOf(image.imageUrl),
            initialIndex = 0,
            onDismiss = { isShowPreview = false }
        )
    }
}

/**
 * Nickname line followed by the wealth and charm level badges, drawn inline within the text so
 * they wrap with it. A null info gives an empty nickname and no badges.
 */
@Composable
private fun UserInfoWithLevels(info: UserDisplayInfo?, isRtl: Boolean = false) {
    val nickname = info?.nickname.orEmpty()
    val wealthLevelUrl = info?.wealthLevel?.url.orEmpty()
    val charmLevelUrl = info?.charmLevel?.url.orEmpty()
    // Badge placeholder width, scaled from its 24sp height
    val iconSize = 24f * 1.7157894f
    // Placeholder width is 24 times 1.7157894, about 41.2sp, against a 24sp height. A badge whose
    // URL is empty gets no entry, and the annotated text below adds no inline slot for it.
    val inlineContent = remember(wealthLevelUrl, charmLevelUrl, isRtl) {
        buildMap {
            if (wealthLevelUrl.isNotEmpty()) put(
                "wealthLevel",
                InlineTextContent(
                    Placeholder(iconSize.sp, 24.sp, PlaceholderVerticalAlign.TextCenter)
                ) { LevelBadge(url = wealthLevelUrl, badgeHeight = 24.dp) },
            )
            if (charmLevelUrl.isNotEmpty()) put(
                "charmLevel",
                InlineTextContent(
                    Placeholder(iconSize.sp, 24.sp, PlaceholderVerticalAlign.TextCenter)
                ) { LevelBadge(url = charmLevelUrl, badgeHeight = 24.dp) },
            )
        }
    }
    // The inline keys appended here must be the same keys put in the map above; the bracketed
    // strings are the alternate text used in place of the badges.
    val annotated = remember(nickname, wealthLevelUrl, charmLevelUrl) {
        buildAnnotatedString {
            append(nickname)
            // The separating space is added only when at least one badge follows, so a nickname
            // without badges has no trailing space.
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

/**
 * Common frame for user-authored rows: a clickable 28dp avatar, then a column with the nickname
 * and badges above the message content. The sender's display info is fetched once per id pair and
 * handed to content, so the row body can use fields such as the chat frame.
 */
@Composable
private fun UserMessageLayoutItem(
    message: PublicChatUserInfo,
    onAvatarClick: (String?, String?) -> Unit,
    isRtl: Boolean = false,
    userInfoProvider: UserInfoProvider,
    content: @Composable (UserDisplayInfo?) -> Unit,
) {
    // Starts as null, so the avatar, nickname and content all render first without user info and
    // recompose when the lookup fills this state.
    val userInfoState = remember { mutableStateOf<UserDisplayInfo?>(null) }
    val resolvedUserId = message.userId
    val resolvedImUserId = message.imUserId
    // Keyed on both ids so a recycled slot showing a different sender fetches again. Until the new
    // result arrives, the previous value stays in the state.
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
        // An empty avatar URL is turned into null so AvatarImage gets no URL instead of an empty
        // one.
        val rawAvatarUrl = info?.avatarUrl.orEmpty().takeIf { it.isNotEmpty() }
        AvatarImage(
            Modifier
                .size(28.dp)
                .clickable { onAvatarClick(message.userId, message.imUserId) },
            rawAvatarUrl,
        )
        Spacer(Modifier.width(8.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The same looked-up info feeds both the header line and the content lambda, so the
            // two never disagree about which user is shown.
            UserInfoWithLevels(userInfoState.value, isRtl)
            content(userInfoState.value)
        }
    }
}

/**
 * 用户文本消息：有聊天框时绘制九宫格背景与四角装饰；
 * 状态 1 显示发送进度，状态 3 显示可点击重发的警告图标。
 */
@Composable
private fun UserTextItem(
    text: PublicChatMessage.UserText,
    onUserClick: (userId: String, userName: String) -> Unit,
    isMine: Boolean = false,
    userInfoProvider: UserInfoProvider,
    onResend: ((PublicChatMessage.UserText) -> Unit)? = null,
) {
    // The avatar tap keeps only the user id; the IM id is dropped and an empty string is passed as
    // the second argument.
    UserMessageLayoutItem(
        message = text.sender, onAvatarClick = { userId, _ -> onUserClick(userId.orEmpty(), "") },
        isRtl = isMine, userInfoProvider = userInfoProvider,
    ) { userInfo ->
        val chatFrame = userInfo?.chatFrame
        // A frame counts only when its background is non-blank, so a frame object with an empty
        // background falls back to the plain bubble below.
        val hasFrame = chatFrame != null && chatFrame.bg.isNotBlank()
        // Parsed once per content string. For "@Amy#u42 hi" the result is ("Amy", "hi", "u42");
        // content not in that shape gives null and is shown as plain text.
        val mentionParsed = remember(text.content) { text.content.parseMentionText() }
        Box(modifier = Modifier) {
            if (hasFrame) {
                Box(modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp)) {
                    // The nine-patch background fills the padded box, which takes its size from
                    // the padded text inside it, so the frame stretches with the message length.
                    NinePatchImage(chatFrame!!.bg, Modifier.matchParentSize())
                    Box(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
                        if (mentionParsed != null) {
                            val (oldName, prefix, userId) = mentionParsed
                            displayMentionText(oldName, prefix, userId, { fromUserId ->
                                onUserClick(fromUserId, "")
                            })
                        } else {
                            Text(
                                text = text.content,
                                color = Color.White,
                                fontSize = 15.sp,
                                lineHeight = 20.sp,
                            )
                        }
                    }
                }
                // The four 32dp corner decorations are placed after the framed box in this Box, so
                // they draw on top of it and align to the outer Box's corners. The non-null
                // assertions rely on hasFrame having checked chatFrame.
                NormalImage(modifier = Modifier.align(Alignment.TopStart).width(32.dp), chatFrame!!.topLeft, contentScale = ContentScale.FillWidth)
                NormalImage(modifier = Modifier.align(Alignment.TopEnd).width(32.dp), chatFrame!!.topRight, contentScale = ContentScale.FillWidth)
                NormalImage(modifier = Modifier.align(Alignment.BottomStart).width(32.dp), chatFrame!!.bottomLeft, contentScale = ContentScale.FillWidth)
                NormalImage(modifier = Modifier.align(Alignment.BottomEnd).width(32.dp), chatFrame!!.bottomRight, contentScale = ContentScale.FillWidth)
            } else {
                if (mentionParsed != null) {
                    val (oldName, prefix, userId) = mentionParsed
                    displayMentionText(oldName, prefix, userId, { fromUserId ->
                        onUserClick(fromUserId, "")
                    }, modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(0x4D161616))
                        .padding(horizontal = 8.dp, vertical = 4.dp))
                } else {
                    Text(
                        text = text.content,
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color(0x4D161616))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Color.White,
                        fontSize = 15.sp,
                        lineHeight = 20.sp,
                    )
                }
            }
            // Status overlays sit at the top-start corner, nudged 4dp outward so they overlap the
            // bubble edge instead of covering the text. Status 1 shows a spinner and status 3 a
            // tappable warning icon.
            if (text.status == 1) {
                CircularProgressIndicator(
                    color = Color.White, strokeWidth = 1.5.dp,
                    modifier = Modifier.size(12.dp)
                        .align(Alignment.TopStart)
                        .offset(x = -4.dp, y = -4.dp),
                )
            }
            if (text.status == 3) {
                Icon(
                    painter = painterResource(R.drawable.icon_warn),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                        .align(Alignment.TopStart)
                        .offset(x = -4.dp, y = -4.dp)
                        .clickable(interactionSource = null, indication = null) { onResend?.invoke(text) },
                    tint = Color(0xFFFF5252),
                )
            }
        }
    }
}

/**
 * Draws a parsed mention: the mentioned name as a clickable span with a gradient fill and a faint
 * tinted background, then the message body in white. A tap on the name reports userId through
 * onClick.
 */
@Composable
fun displayMentionText(
    oldName: String,
    prefix: String,
    userId: String,
    onClick: (String) -> Unit,
    modifier: Modifier=Modifier,
){
    Text(
        text = buildAnnotatedString {
            withLink(
                link = LinkAnnotation.Clickable(
                    tag = "userId",
                    linkInteractionListener = {
                        onClick(userId)
                    }
                )
            ){
                // The gradient runs horizontally from x -50 to x 50 pixels with Decal tiling, and
                // the background is the same yellow at 14 percent alpha.
                withStyle(
                    SpanStyle(
                        fontSize = 15.sp,
                        brush = Brush.linearGradient(
                            listOf(Color(0xFFffe57e),Color.White),
                            tileMode = TileMode.Decal,
                            start = Offset(-50f,50f),
                            end = Offset(50f,50f),
                        ),
                        background = Color(0xFFffe57e).copy(.14f)
                    )
                ){append(oldName)}
            }
            // prefix here is the body text that followed the mention, as returned in the second
            // position by parseMentionText.
            withStyle(SpanStyle(color = Color.White, fontSize = 15.sp)){append(prefix)}
        },
        modifier = modifier,
    )
}

fun String.parseMentionText(): Triple<String, String, String>?{
    // matchEntire needs the whole string to match, and '.' does not cross line breaks here, so a
    // body containing a newline makes the function return null.
    val pattern = "^@([^#]+)#([^\\s]+)\\s(.*)".toRegex()
    val matchEntire = pattern.matchEntire(this)
    if (matchEntire != null && matchEntire.groupValues.size >= 3) {
        // The destructured groups come out as name, id, body; they are reordered on the next line
        // so callers get the body second and the id third.
        val (oldName, userId, prefix) = matchEntire.destructured
        return Triple(oldName, prefix, userId)
    }
    return null
}

/**
 * Small pill button used by the invite and welcome rows: a gradient bubble when enabled, a flat
 * translucent one when disabled, with either a leading emoji or a spinner before a single-line
 * label.
 */
@Composable
private fun ChatActionButton(
    leadingEmoji: String,
    text: String,
    enabled: Boolean,
    isLoading: Boolean = false,
    gradientColors: List<Color>,
    onClick: () -> Unit
) {
    // The disabled brush uses two equal stops, which gives a flat colour while keeping the same
    // Brush type in both cases.
    val bubbleBrush = if (enabled) {
        Brush.horizontalGradient(gradientColors)
    } else {
        Brush.horizontalGradient(listOf(Color(0x33FFFFFF), Color(0x33FFFFFF)))
    }
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(bubbleBrush)
            .clickable(
                interactionSource = null,
                indication = null,
                enabled = enabled,
                onClick = { onClick() },
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // isLoading replaces the emoji without changing enabled; the invite row passes enabled
            // false during loading so taps are also blocked.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(12.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                Text(text = leadingEmoji, fontSize = 10.sp, lineHeight = 10.sp)
            }
            Text(
                text = text,
                color = if (enabled) Color.White else Color(0x80FFFFFF),
                fontSize = 11.sp,
                lineHeight = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Jumps the list to its last message and clears the unseen-message count and sets the scroll
 * trigger.
 */
private fun scrollToTopAndReset(
    coroutineScope: CoroutineScope,
    messages: List<PublicChatMessage>,
    listState: LazyListState,
    hiddenCount: MutableIntState,
    scrollToBottomTrigger: MutableState<Boolean>
) {
    coroutineScope.launch {
        // The scroll runs in a launched coroutine, so the two assignments below happen
        // immediately, before the scroll has finished.
        listState.scrollToItem(messages.lastIndex)
    }
    hiddenCount.intValue = 0              // reset count
    scrollToBottomTrigger.value = true
}

/**
 * Row for an animated emoji message: a 48dp image of the emoji icon inside the sender layout.
 * isPreview is passed on as the layout's isRtl flag, and the looked-up display info is not used by
 * the content.
 */
@Composable
private fun DynamicEmojiItem(
    item: PublicChatMessage.DynamicEmoji,
    joinRoomPublicLog: (String?, String?) -> Unit,
    isPreview: Boolean = false,
    userInfoProvider: UserInfoProvider
) {
    UserMessageLayoutItem(
        message = item.sender,
        joinRoomPublicLog,
        isRtl = isPreview,
        userInfoProvider = userInfoProvider
    ) { userDisplay ->
        NormalImage(
            modifier = Modifier.size(48.dp),
            url = item.emoji.icon,
            contentScale = ContentScale.Fit)
    }
}

/**
 * Row for a platform warning: plain text in red on the same translucent bubble as announcements.
 */
@Composable
private fun PlatformWarningItem(warning: PublicChatMessage.PlatformWarning) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = warning.content,
            modifier =
                Modifier.clip(RoundedCornerShape(8.dp))
                    .background(Color(0x59000000))
                    .padding(horizontal = 10.dp, vertical = 5.dp),
            color = Color(color = 0xFFFF5252),
            fontSize = 15.sp,
            lineHeight = 20.sp,
        )
    }
}

/**
 * One vertical filter tab: a rounded pill with the label turned 90 degrees, using a two-colour
 * gradient when selected and a flat translucent fill otherwise.
 */
@Composable
private fun PublicChatFilterTabItem(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val background =
        if (selected) {
            Brush.verticalGradient(
                listOf(Color(color = 0xFF8AF3E2), Color(color = 0xFFFFA9A9)),
            )
        } else {
            Brush.verticalGradient(
                listOf(
                    Color(0x4D1A1A2E),
                    Color(0x4D1A1A2E),
                ),
            )
        }

    // The whole pill is the tap target, with no ripple because indication is null.
    Box(
        modifier =
            Modifier.width(28.dp)
                .defaultMinSize(minWidth = 56.dp, minHeight = 80.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(background)
                .clickable(interactionSource = null, indication = null) { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            modifier =
                // Swaps the measured width and height so the rotated text takes the right space.
                Modifier.layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                    // Reports the label with width and height swapped and offsets it so its centre
                    // stays put; rotate(90f) then turns the drawing about that centre. For a 60 by
                    // 14 pixel label the node is 14 by 60, placed at x -23 and y 23.
                    layout(placeable.height, placeable.width) {
                        placeable.placeRelative(
                            x = -(placeable.width - placeable.height) / 2,
                            y = -(placeable.height - placeable.width) / 2,
                        )
                    }
                }.rotate(90f),
            color = Color.White,
            fontSize = 11.sp,
            lineHeight = 11.sp,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * Stacks the filter tabs vertically with 8dp gaps in a scrollable column, resolving each label
 * from its string resource.
 */
@Composable
private fun PublicChatFilterTabs(
    tabs: List<PublicChatFilterTab>,
    selectedType: PublicChatFilterType,
    onTabSelected: (PublicChatFilterTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        tabs.forEach { tab ->
            val label = safeStringResource(tab.textResId)
            // A tab is selected when its type equals selectedType, so at most one of the three
            // listed tabs is highlighted, since their types differ.
            val selected = selectedType == tab.type
            PublicChatFilterTabItem(
                label = label,
                selected = selected,
                onClick = { onTabSelected(tab) },
            )
        }
    }
}

/**
 * 公共聊天列表
 */
@Composable
fun PublicChatList(
    modifier: Modifier = Modifier,
    onNicknameCompare: (String, String) -> Unit = { _, _ -> },
    onFilterClick: (() -> Unit)? = null,
    isOperator: Boolean = false,
    viewModel: PublicChatViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so state updates stop being collected while the screen's
    // lifecycle is below the started state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val userInfoProvider = viewModel.userInfoProvider
    val messages = uiState.value.messages
    val welcomeUserIds = uiState.value.welcomedUserIds
    // The method references are remembered per view model so the same lambda instances are passed
    // down on each recomposition, which keeps rows from being recomposed just because a new
    // handler object was created.
    val handleWelcomeClick = remember(viewModel) { viewModel::onWelcomeClick }
    val inviteUserIds = uiState.value.invitedUserIds
    // Read from the session store during composition; PublicChatItem compares it with each
    // sender's userId to decide isMine.
    val currentUserId = UserSessionStore.userId
    val handleInviteClick = remember(viewModel) { viewModel::onInviteClick }
    val handleRetryClick = remember(viewModel) { viewModel::onRetryClick }

    PublicChatListInternal(
        messages = messages,
        modifier = modifier,
        onNicknameCompare = onNicknameCompare,
        onFilterClick = onFilterClick,
        isOperator = isOperator,
        onEnterRoomClick = handleWelcomeClick,
        welcomeUserIds = welcomeUserIds,
        onInviteClick = handleInviteClick,
        inviteUserIds = inviteUserIds,
        currentUserId = currentUserId,
        userInfoProvider = userInfoProvider,
        onRetryClick = handleRetryClick
    )
}

/**
 * Notes a message as seen the first time it is composed; [seenIds] holds the ids already noted.
 */
@Composable
private fun TrackMessageImpression(message: PublicChatMessage, seenIds: MutableSet<String>) {
    // Keyed on the message id, so the effect runs when an id first enters composition at this
    // position. The shared set, not the effect, decides whether the id was already noted.
    LaunchedEffect(message.id) {
        // add returns false for an id already in the set, so each id is logged once for as long as
        // the set is remembered.
        if (seenIds.add(message.id)) {
            android.util.Log.d("PublicChatList", "impression id=${message.id}")
        }
    }
}

/**
 * Footer under the last message: the room heat and one line per summed gift. Draws nothing while
 * both are empty.
 */
@Composable
private fun GiftSummarySection(giftSummary: List<PublicChatGiftInfo>, heatValue: Int) {
    // Returns before laying out anything when there is nothing to show. A negative heat with an
    // empty list passes this check and yields an empty padded column.
    if (giftSummary.isEmpty() && heatValue == 0) return
    Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
        // Heat is printed only when positive; zero and negative values are omitted.
        if (heatValue > 0) {
            Text(text = "$heatValue", color = Color.White, fontSize = 12.sp)
        }
        giftSummary.forEach { gift ->
            Text(text = "${gift.name} x${gift.count}", color = Color.White, fontSize = 12.sp)
        }
    }
}

/**
 * Lays out the message list and the optional filter button, logs every new message list, and
 * records one impression per distinct message id. Each row is delegated to PublicChatItem with the
 * same callbacks and id sets.
 */
@Composable
private fun PublicChatListInternal(
    messages: List<PublicChatMessage>,
    modifier: Modifier = Modifier,
    onNicknameCompare: (String, String) -> Unit = { _, _ -> },
    onFilterClick: (() -> Unit)? = null,
    isOperator: Boolean = false,
    onEnterRoomClick: ((PublicChatMessage.UserEnterRoom) -> Unit)? = null,
    welcomeUserIds: Set<String> = emptySet(),
    onInviteClick: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    inviteUserIds: Set<String> = emptySet(),
    currentUserId: String? = null,
    userInfoProvider: UserInfoProvider,
    onRetryClick: ((PublicChatMessage) -> Unit)? = null
) {
    val listState = rememberLazyListState()
    // Remembered for the lifetime of this list, so ids noted as seen stay noted across
    // recompositions and list updates.
    val seenIds = remember { mutableSetOf<String>() }

    // 打印消息列表日志
    LaunchedEffect(messages) {
        // Runs whenever the messages key changes; LaunchedEffect compares keys with equals, so a
        // new list with equal contents does not log again.
        android.util.Log.d("PublicChatList", "=== 消息列表更新 ===")
        android.util.Log.d("PublicChatList", "消息数量: ${messages.size}")
        messages.forEachIndexed { index, message ->
            android.util.Log.d("PublicChatList", "  [$index] id=${message.id}, type=${message::class.simpleName}")
            when (message) {
                is PublicChatMessage.UserText -> {
                    android.util.Log.d("PublicChatList", "      text: ${message.content.take(50)}")
                    android.util.Log.d("PublicChatList", "      sendStatus: ${message.status}")
                }
                is PublicChatMessage.UserImage -> {
                    android.util.Log.d("PublicChatList", "      imageUrl: ${message.imageUrl}")
                    android.util.Log.d("PublicChatList", "      sendStatus: ${message.status}")
                }
                is PublicChatMessage.DynamicEmoji -> {
                    android.util.Log.d("PublicChatList", "      emoji: ${message.emoji}")
                }
                else -> {
                    android.util.Log.d("PublicChatList", "      其他类型消息")
                }
            }
        }
        android.util.Log.d("PublicChatList", "===================")
    }
    
    // Duplicate ids are collapsed, keeping the first occurrence, so a repeated id is tracked once.
    val trackedMessages = remember(messages) {
        messages.distinctBy { it.id }
    }

    // These effects are composed outside the LazyColumn, so every message in the list is recorded,
    // including ones never scrolled into view.
    trackedMessages.forEach { message ->
        TrackMessageImpression(message, seenIds)
    }

    Box(modifier = modifier) {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize()
        ) {
            // Lazy list keys must be unique, so messages must not repeat an id here; the key also
            // keeps a row's remembered state attached to its message when items are inserted above
            // it.
            items(messages, key = { it.id }) { message ->
                PublicChatItem(
                    message = message,
                    onNicknameCompare = onNicknameCompare,
                    onEnterRoomClick = onEnterRoomClick,
                    welcomeUserIds = welcomeUserIds,
                    onInviteClick = onInviteClick,
                    inviteUserIds = inviteUserIds,
                    currentUserId = currentUserId,
                    isOperator = isOperator,
                    userInfoProvider = userInfoProvider,
                    onRetryClick = onRetryClick
                )
            }

            // Placed after the messages as the list's last item. With an empty list and zero heat
            // it returns before drawing anything.
            item {
                GiftSummarySection(
                    giftSummary = emptyList(),
                    heatValue = 0
                )
            }
        }

        // The filter button appears only when a handler is given and floats over the list's
        // top-end corner.
        if (onFilterClick != null) {
            IconButton(
                onClick = onFilterClick,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(32.dp)
                    .background(
                        color = Color.Black.copy(alpha = 0.5f),
                        shape = androidx.compose.foundation.shape.CircleShape
                    ),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.White
                )
            ) {
                Icon(
                    imageVector = Icons.Default.Menu,
                    contentDescription = "筛选设置",
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}

/**
 * 按消息类型渲染单条公屏消息
 */
@Composable
private fun PublicChatItem(
    message: PublicChatMessage,
    onNicknameCompare: (String, String) -> Unit,
    onEnterRoomClick: ((PublicChatMessage.UserEnterRoom) -> Unit)? = null,
    welcomeUserIds: Set<String> = emptySet(),
    onInviteClick: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    inviteUserIds: Set<String> = emptySet(),
    currentUserId: String? = null,
    isOperator: Boolean = false,
    userInfoProvider: UserInfoProvider,
    onRetryClick: ((PublicChatMessage) -> Unit)? = null
) {
    // Each message type picks its own row. Welcome and invite states come from whether the
    // target's userId is in the matching set. A tap on a sender reports its user id and IM id.
    val onUserClick: (String?, String?) -> Unit = { userId, imUserId ->
        onNicknameCompare(userId.orEmpty(), imUserId.orEmpty())
    }
    // One branch for each message subtype; rows with buttons get their enabled state from whether
    // the target's userId is in the matching set, and SendGift and OpenTreasureBox receive
    // isOperator.
    when (message) {
        is PublicChatMessage.PlatformAnnouncement -> PlatformAnnouncementItem(message)
        is PublicChatMessage.RoomWelcome -> RoomWelcomeItem(message)
        is PublicChatMessage.UserEnterRoom -> UserEnterRoomItem(
            room = message,
            onEnterRoom = onEnterRoomClick,
            welcomed = welcomeUserIds.contains(message.target.userId),
            userInfoProvider = userInfoProvider
        )
        is PublicChatMessage.UserText -> UserTextItem(
            text = message,
            onUserClick = onNicknameCompare,
            isMine = message.sender.userId == currentUserId,
            userInfoProvider = userInfoProvider,
            onResend = onRetryClick
        )
        is PublicChatMessage.UserImage -> UserImageItem(
            image = message,
            avatarSlot = onUserClick,
            isMine = message.sender.userId == currentUserId,
            userInfoProvider = userInfoProvider,
            onRetry = onRetryClick
        )
        is PublicChatMessage.DynamicEmoji -> DynamicEmojiItem(
            item = message,
            joinRoomPublicLog = onUserClick,
            userInfoProvider = userInfoProvider
        )
        is PublicChatMessage.PlatformWarning -> PlatformWarningItem(message)
        is PublicChatMessage.Tip -> TipItem(message)
        is PublicChatMessage.GameBroadcast -> GameBroadcastItem(message)
        is PublicChatMessage.InviteToMic -> InviteToMicItem(
            data = message,
            onEnterRoom = onInviteClick,
            isEntered = inviteUserIds.contains(message.target.userId),
            userInfoProvider = userInfoProvider
        )
        is PublicChatMessage.SendGift -> SendGiftItem(
            gift = message,
            onMessageAction = onUserClick,
            isEnabled = isOperator,
            userInfoProvider = userInfoProvider
        )
        is PublicChatMessage.OpenTreasureBox -> OpenTreasureBoxItem(
            box = message,
            onAction = onUserClick,
            highlight = isOperator,
            userInfoProvider = userInfoProvider
        )
        is PublicChatMessage.LuckyGiftReward -> LuckyGiftRewardItem(reward = message)
        is PublicChatMessage.LiveStarReward -> LiveStarRewardItem(message)
    }
}

/**
 * Splits text of the form "[first::second]rest" into its three parts.
 * Returns null when the text does not start with such a prefix.
 */
private fun parseMentionPrefix(text: String): Triple<String, String, String>? {
    // Both captures are lazy, so the first "::" ends the first part and the first ']' ends the
    // second. "[x::y::z]t" gives ("x", "y::z", "t"), and DOT_MATCHES_ALL lets the rest span
    // several lines.
    val match = Regex("^\\[(.+?)::(.+?)](.*)$", RegexOption.DOT_MATCHES_ALL).matchEntire(text)
    if (match == null) {
        return null
    }
    val first = match.groupValues[1]
    val second = match.groupValues[2]
    val rest = match.groupValues[3]
    return Triple(first, second, rest)
}

/**
 * Fades the content in from fully transparent at the top edge to fully opaque at [fadeHeight].
 * The offscreen layer is needed so the DstIn mask only affects this content.
 */
private fun Modifier.topFadingEdge(fadeHeight: Dp): Modifier =
    graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            // The content is drawn first so the mask rectangle below has pixels to multiply
            // against.
            drawContent()
            // DstIn keeps the content where the gradient is opaque: alpha goes from 0 at the top
            // edge to full at fadeHeight, and stays full below that.
            drawRect(
                brush = Brush.verticalGradient(
                    listOf(Color.Transparent, Color.Black),
                    startY = 0f,
                    endY = fadeHeight.toPx()
                ),
                blendMode = BlendMode.DstIn
            )
        }

/**
 * Lays the content out with width and height swapped and centres it,
 * so that content rotated by 90 degrees occupies its visual bounds.
 */
private fun Modifier.swappedBoundsLayout(): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints.copy(maxWidth = Int.MAX_VALUE))
    // The width limit is lifted so the content measures at its natural length. A 100 by 20 content
    // gives a 20 by 100 node.
    layout(placeable.height, placeable.width) {
        // For 100 by 20 content the placement is x -40 and y 40, which puts the content's centre
        // at (10, 50), the centre of the swapped 20 by 100 node.
        placeable.place(
            x = -(placeable.width - placeable.height) / 2,
            y = (placeable.width - placeable.height) / 2
        )
    }
}

/** Where the chat list stands: whether it can scroll, sits at the top or bottom, and is scrolling. */
private data class ChatListScrollInfo(
    val canScroll: Boolean,
    val isAtTop: Boolean,
    val isAtBottom: Boolean,
    val isScrolling: Boolean
)

/** Snapshot of the list's scroll position: scrollable, at top, at bottom, scrolling. */
private fun computeScrollInfo(listState: LazyListState): ChatListScrollInfo {
    /**
     * True when the list can move in either direction, so content shorter than the viewport gives
     * false.
     */
    val canScroll = listState.canScrollBackward || listState.canScrollForward
    /**
     * An empty list also counts as at the top, since its first index and offset are both zero.
     */
    val isAtTop = listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
    val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
    val totalItemsCount = listState.layoutInfo.totalItemsCount
    /**
     * The last item counts as reached once any part of it is laid out, even if it is partly
     * clipped. An empty list has no visible items and gives false.
     */
    val isAtBottom = lastVisibleItem != null && lastVisibleItem.index == totalItemsCount - 1
    return ChatListScrollInfo(canScroll, isAtTop, isAtBottom, listState.isScrollInProgress)
}
