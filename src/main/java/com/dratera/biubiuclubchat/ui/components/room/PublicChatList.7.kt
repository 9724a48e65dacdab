package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.manager.UserInfoProvider

import ui.components.ImagePreviewDialog
import ui.components.NormalImage

import java.io.File

private val filterOptions = listOf(
    PublicChatFilterTab(PublicChatFilterType.ALL, R.string.room_public_chat_filter_all),
    PublicChatFilterTab(PublicChatFilterType.ROOM, R.string.room_public_chat_filter_room),
    PublicChatFilterTab(PublicChatFilterType.CHAT, R.string.chat_title)
)

/**
 * Shows an image message as an 80dp thumbnail with an overlay chosen by status: 1 shows upload
 * progress, 3 shows a retry icon, and any other value shows the bare thumbnail.
 */
@Composable
private fun UserImageItem(
    image: PublicChatMessage.UserImage,
    avatarSlot: (String?, (@Composable () -> Unit)?) -> Unit,
    isMine: Boolean = false,
    userInfoProvider: UserInfoProvider,
    onRetry: ((PublicChatMessage.UserImage) -> Unit)? = null
) {
    // 大图预览
    var isShowPreview by remember { mutableStateOf(false) }
    UserMessageLayoutItem(
        sendInfo = image.sender,
        avatarSlot = avatarSlot,
        isMine = isMine,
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
                image.imageUrl.isNotEmpty() -> image.imageUrl
                // Passing a File rather than the path string lets NormalImage load from disk
                // before the upload yields a URL. If both sources are empty, it gets an empty
                // string.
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
                        // Only reachable when status is 2, because the clickable is disabled
                        // otherwise.
                        isShowPreview = true
                    },
                imageUrl = imageSource,
                contentScale = ContentScale.Crop,
                isMine = isMine,
                showPlaceholder = true
            )
            // Status 1: still uploading, show progress
            if (image.status == 1) {
                // This overlay is drawn after the image so it covers it. It has no click handler,
                // and the thumbnail underneath is disabled anyway while status is 1.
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
                // This overlay is drawn above the thumbnail and has the same size, so it takes the
                // taps. When onRetry is null, tapping does nothing.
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

    // The preview needs a network URL, so an image that only has a local path never opens a
    // preview, even when its status is 2.
    if (isShowPreview && image.imageUrl.isNotEmpty()) {
        ImagePreviewDialog(
            images = listOf(image.imageUrl),
            initialIndex = 0,
            onDismiss = { isShowPreview = false }
        )
    }
}
