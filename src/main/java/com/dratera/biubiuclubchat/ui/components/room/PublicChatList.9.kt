package com.dratera.biubiuclubchat.ui.components.room

import ui.components.NinePatchImage
import image.NormalImage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.manager.UserInfoProvider

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The list order is the filter tab order.
 */
private val publicChatFilters = listOf(
    PublicChatFilterItem(PublicChatFilterType.ALL, R.string.room_public_chat_filter_all),
    PublicChatFilterItem(PublicChatFilterType.ROOM, R.string.room_public_chat_filter_room),
    PublicChatFilterItem(PublicChatFilterType.CHAT, R.string.chat_title),
)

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
    UserMessageLayoutItem(
        info = text.sender, onUserClick = onUserClick,
        isMine = isMine, userInfoProvider = userInfoProvider,
    ) { userInfo ->
        val chatFrame = userInfo?.chatFrame
        // A frame with a blank background is handled as if there were no frame.
        val hasFrame = chatFrame != null && chatFrame.bg.isNotBlank()
        val mentionParsed = remember(text.content) { text.content.parseMentionText() }
        // The status icons and corner images align to this Box, so it must wrap the whole bubble.
        Box(modifier = Modifier) {
            if (hasFrame) {
                // This outer padding insets the nine-patch, so the 32dp corner images overhang the
                // bubble edges.
                Box(modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp)) {
                    // hasFrame has already ruled out a null chatFrame, so the !! calls in this
                    // branch never throw.
                    NinePatchImage(chatFrame!!.bg, Modifier.matchParentSize())
                    Box(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
                        if (mentionParsed != null) {
                            val (oldName, prefix, userId) = mentionParsed
                            // Mention taps carry only the user id. The user name is passed as an
                            // empty string.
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
            // Status 1 shows a spinner and status 3 a resend icon. Any other value shows neither.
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

@Composable
fun PublicChatList(
    messages: List<PublicChatMessage>,
    currentFilterType: PublicChatFilterType,
    onUserClick: (userId: String, userName: String) -> Unit,
    isReverseSort: Boolean = false,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(Int.MAX_VALUE / 2),
    /** 上麦邀请卡：接受 */
    onInviteToMicAccept: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    /** 上麦邀请卡：拒绝 */
    onInviteToMicReject: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    /** 上麦邀请卡：取消自邀 */
    onInviteToMicCancel: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    /** 点击 UserText 操作图标触发的重发回调 */
    onResendMessage: ((PublicChatMessage.UserText) -> Unit)? = null,
    /** 用户信息提供者 */
    userInfoProvider: UserInfoProvider,
    userInfoFilterProvider: UserInfoFilterProvider = UserInfoFilterProvider(),
) {
    LazyColumn(state = state, modifier = modifier) {
        val applyMessages = messages.apply(
            currentFilterType,
            userInfoProvider = userInfoProvider,
            userInfoFilterProvider = userInfoFilterProvider,
        )
        items(
            items = applyMessages,
            key = { it.id },
            contentType = { message ->
                when(message){
                    is PublicChatMessage.UserText -> 0
                    else -> 1
                }
            }
        ) { item ->
            when (item) {
                is PublicChatMessage.UserText -> UserTextItem(
                    text = item,
                    onUserClick = onUserClick,
                    userInfoProvider = userInfoProvider,
                    isMine = false,
                    onResend = onResendMessage,
                ).ChatItem(item)
                is PublicChatMessage.UserServerMessage -> {
                    (item.serverMessageType != PublicChatMessage.UserServerMessage.ServerMessageType.INVITE_TO_MIC).takeIf { it }?.let {
                        SystemCardItem(
                            message = item,
                            onUserClick = onUserClick,
                            isMine = false, messages = applyMessages,
                            userInfoProvider = userInfoProvider,
                            scrollToTargetMessage = {targetMessage->
                                val index = applyMessages.indexOfFirst { it.id == targetMessage.id }
                                if (index < state.firstVisibleItemIndex) {
                                    state.animateScrollToItem(state.firstVisibleItemIndex -1)
                                }
                            }
                        ).ChatItem(item)
                    }
                }
                is PublicChatMessage.InviteToMic -> {
                    InviteToMicItem(
                        mic = item,
                        onClick = onUserClick,
                        onAccept = onInviteToMicAccept,
                        onReject = onInviteToMicReject,
                        onCancel = onInviteToMicCancel,
                        userInfoProvider = userInfoProvider,
                    )?.ChatItem(item)
                }
                is PublicChatMessage.TipsMessage -> SmartText.ChatContent(item.content)
                    .ChatItem(item)
                is PublicChatMessage.GiftNotice -> PublicChatGiftNotice(
                    gift = item,
                ).ChatCenterItem(item)
            }
        }
    }

    // collectLatest cancels a running scroll animation when a newer index/size pair arrives.
    LaunchedEffect(state) {
        snapshotFlow { state.firstVisibleItemIndex to messages.size }
            .distinctUntilChanged()
            .collectLatest { (firstVisibleItemIndex,msgSize) ->
                if(firstVisibleItemIndex>=(msgSize-1)){
                    // When the first visible index has reached the last message, new messages keep
                    // the list pinned to the bottom. Int.MAX_VALUE means the last item, whatever
                    // the count. For 10 messages, index 9 or more triggers the scroll.
                    state.animateScrollToItem(Int.MAX_VALUE)
                }
            }
    }
}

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
            // Only the mentioned name is clickable. The following text is plain.
            withLink(
                link = LinkAnnotation.Clickable(
                    tag = "userId",
                    linkInteractionListener = {
                        onClick(userId)
                    }
                )
            ){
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
            withStyle(SpanStyle(color = Color.White, fontSize = 15.sp)){append(prefix)}
        },
        modifier = modifier,
    )
}

fun String.parseMentionText(): Triple<String, String, String>?{
    // Expects "@name#userId rest": the name stops at the first '#', the id at the first
    // whitespace, and exactly one whitespace char must follow. For "@abc#u42 hi" this gives name
    // "abc", id "u42", rest "hi". matchEntire needs the whole string to match, and '.' does not
    // cross a newline, so multi-line text returns null and shows as plain text.
    val pattern = "^@([^#]+)#([^\\s]+)\\s(.*)".toRegex()
    val matchEntire = pattern.matchEntire(this)
    if (matchEntire != null && matchEntire.groupValues.size >= 3) {
        val (oldName, userId, prefix) = matchEntire.destructured
        // The Triple is ordered (name, rest, id), not in capture order. Callers destructure it as
        // (oldName, prefix, userId).
        return Triple(oldName, prefix, userId)
    }
    return null
}
