/*
 * Renders guild UI pieces with Jetpack Compose: a level badge image that draws nothing when its
 * URL is null or empty, and a clickable member row. The member row caches leader status keyed on
 * guildRole and passes the member's avatar, online status, nickname and level into UserInfoCard.
 * Its second row shows an optional leader label followed by the user code badge. Clicks report the
 * member's userId to the caller, and optional trailing content is placed at the row's end. Two
 * previews show sample rows inside BiuTheme.
 */
package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.response.guild.GuildMember
import ui.components.user.UserCodeBadge
import ui.components.user.UserInfoCard

/**
 * 公会等级勋章组件
 *
 * 根据传入的图片URL显示公会等级勋章。
 * 如果URL为空，组件不会显示任何内容。
 *
 * @param modifier 组件的修饰符
 * @param url 勋章图片的URL地址
 * @param height 勋章图片的高度
 * @param isGrayscale 是否显示为灰度
 */
@Composable
fun GuildLevelBadge(
    modifier: Modifier = Modifier,
    url: String? = null,
    height: Dp = 16.dp,
    isGrayscale: Boolean = false,
    isIgnored: Boolean = false
) {
    // 如果URL为空，则不显示任何内容
    if (url.isNullOrEmpty()) {
        // Returning early emits no layout node, so the caller's modifier takes no space at all for
        // a missing badge.
        return
    }
    // FillHeight fixes the drawn height to the height parameter (16.dp by default) and lets the
    // width follow the image's aspect ratio, so wider badge images take more horizontal space.
    NormalImage(
        modifier = modifier.height(height),
        model = url,
        contentScale = ContentScale.FillHeight,
        grayscale = isGrayscale
    )
}

/**
 * 成员列表项组件
 *
 * @param member 公会成员数据
 * @param onMemberClick 点击回调，传递成员的用户ID
 * @param whiteText 是否使用白色文字
 * @param trailingContent 末尾内容（如成员列表中的分配等级按钮）
 */
@Composable
fun MemberItem(
    member: GuildMember,
    onMemberClick: (String) -> Unit,
    whiteText: Boolean = false,
    trailingContent: @Composable (() -> Unit)? = null
) {
    // 使用remember优化布尔计算
    val isLeader = remember(member.guildRole) {
        // The only remember key is guildRole, so the cached flag is recomputed only when guildRole
        // differs between recompositions.
        member.isLeader()
    }
    
    // Because clickable comes before padding, the padded area is part of the touch target, so a
    // tap anywhere in the full-width row calls onMemberClick with member.userId.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onMemberClick(member.userId) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 使用 UserInfoCard 组件，传入用户名称和公会角色标签
        UserInfoCard(
            modifier = Modifier
                .weight(1f),
            avatarUrl = member.avatarUrl, // 传递头像URL
            status = OnlineStatus.fromValue(member.isOnline),
            nickname = member.nickname,
            nicknameColor = if (whiteText) Color.White else null,
            levelConfig = member.level,
            customSecondRow = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 显示会长标签在用户名右边
                    if (isLeader) {
                        // Shown only when isLeader is true; its 8.dp end padding separates the
                        // label from the user code badge that follows.
                        Text(
                            text = SafeStringUtils.safeStringResource(R.string.guild_leader),
                            color = Color(0xFFFF6B00), // 橙色
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            modifier = Modifier.padding(end = 8.dp)
                        )
                    }
                    
                    // 显示用户代码
                    UserCodeBadge(
                        text = member.userCode,
                        textColor = if (whiteText) Color(0xFFBCBCBC) else null
                    )
                }
            }
        )
        
        // 如果有末尾内容则显示
        if (trailingContent != null) {
            // UserInfoCard has weight 1f, so it takes whatever width this 12.dp gap and the
            // trailing content leave, keeping the trailing content at the row's end.
            Spacer(modifier = Modifier.width(12.dp))
            trailingContent()
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF121212)
@Composable
private fun MemberItemNormalPreview() {
    BiuTheme {
        // Draws the normal member sample inside BiuTheme so it picks up the app theme.
        ComposableSingletons6.testUserPreviewLambda()
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF121212)
@Composable
private fun MemberItemLeaderPreview() {
    BiuTheme {
        // Same setup as the normal preview, but with the leader sample, so the leader label path
        // is visible.
        ComposableSingletons6.guildLeaderPreviewLambda()
    }
}
