/*
 * Builds the profile header block of a user screen from a single UserInfoResponse. A header image
 * sits at the top centre of a Box, and a padded column is drawn over it. That column stacks an
 * optional completion tip, the base info card, the tag badges and the stats row. Each click is
 * forwarded to one of the constructor callbacks, sometimes with an id or URL taken from the
 * response. The class keeps no state of its own, so what it shows changes only when a new instance
 * is built with a new response.
 */
package ui.screen.user

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.model.Gender
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.ui.components.UserBaseInfo
import com.dratera.biubiuclubchat.ui.components.UserHeader
import com.dratera.biubiuclubchat.ui.components.UserStatsRow
import com.dratera.biubiuclubchat.ui.components.UserTagBadge

/** 用户头部信息区：头像 + 信息卡片 + 标签 + 统计数据 */
internal class UserInfoItem(
    private val response: UserInfoResponse,
    private val onCompletionClick: () -> Unit,
    private val onRoomClick: (String) -> Unit,
    private val onAvatarClick: (String) -> Unit,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val onGuildClick: (String) -> Unit,
    private val onTagClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Box children overlap, so the Column is drawn on top of UserHeader. The Column's first
        // Spacer is what pushes the cards down past the top region.
        Box(modifier = Modifier.fillMaxWidth()) {
            UserHeader(
                modifier = Modifier.align(Alignment.TopCenter),
                avatarUrl = response.avatarUrl
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 顶部留白：自己 200dp，他人 255dp
                Spacer(modifier = Modifier.height(if (response.isMyself) 200.dp else 255.dp))
                // The completeness tip and its 16dp gap appear only on the user's own profile,
                // which is also why the own profile uses the shorter 200dp top gap.
                if (response.isMyself) {
                    showUserCompletionTip(
                        progress = response.completeness,
                        onClick = onCompletionClick
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // The frame image falls back from dynamic to static. A blank dynamic URL uses the
                // static one, and if both are blank the frame is null. The noble badge follows the
                // same rule. An aspect ratio of 0 or less becomes null. A micPosition of 0 or more
                // marks the user as in a voice room: for example, 0 gives a click that passes
                // roomId, while -1 gives no handler. isOnline counts as online only when it equals
                // 1.
                UserBaseInfo(
                    avatarUrl = response.avatarUrl,
                    userNo = response.nickname,
                    number = response.userCode,
                    fancyNo = response.fancyCodeConfig,
                    avatarSize = 59.dp,
                    avatarFrameUrl = response.avatarFrame.dynamicUrl
                        .takeIf { it.isNotBlank() }
                        ?: response.avatarFrame.staticUrl
                            .takeIf { it.isNotBlank() },
                    avatarFrameAspectRatio = response.avatarFrame.imageRatio
                        .takeIf { it > 0f },
                    nobleUrl = response.userNoble.badgeDynamicImg
                        .takeIf { it.isNotBlank() }
                        ?: response.userNoble.badgeImg.takeIf { it.isNotBlank() },
                    onlineState = if (response.isOnline == 1) OnlineStatus.ONLINE else OnlineStatus.OFFLINE,
                    isSelf = response.isMyself,
                    isVoiceRoom = response.nowRoomInfo.micPosition >= 0,
                    onVoiceRoomClick = if (response.nowRoomInfo.micPosition >= 0) {
                        { onRoomClick(response.nowRoomInfo.roomId) }
                    } else null,
                    onAvatarClick = { onAvatarClick(response.avatarUrl) },
                    onFirstButtonClick = onFirstAction,
                    onSecondButtonClick = onSecondAction
                )
                Spacer(modifier = Modifier.height(14.dp))
                // A guild click is offered only when guildId is neither blank nor "0". The
                // official level list holds one entry when the badge background URL is not blank
                // and is empty otherwise. Null wealth or charm levels pass null image URLs.
                UserTagBadge(
                    modifier = Modifier.fillMaxWidth(),
                    gender = Gender.fromValue(response.gender),
                    age = response.age,
                    wealthLevelImg = response.wealthLevel?.url,
                    charmLevelImg = response.charmLevel?.url,
                    officialLevelImgs = listOfNotNull(
                        response.officialAnchorLevel.img.bg.takeIf { it.isNotBlank() }
                    ),
                    tags = response.userTags,
                    onGuildClick = if (response.guildId.isNotBlank() && response.guildId != "0") {
                        { onGuildClick(response.guildId) }
                    } else null,
                    onTagClick = onTagClick
                )
                Spacer(modifier = Modifier.height(16.dp))
                UserStatsRow(
                    friends = response.friendCount,
                    following = response.followingCount,
                    followers = response.fansCount,
                    visitors = response.visitors
                )
            }
        }
    }
}
