/*
 * Builds the confirmation dialog for a guild invite from a GuildInviteConfirmation.
 * GuildInviteConfirmDialog passes the title, button labels, submitting flag and both callbacks to
 * ConfirmationDialog, and supplies the body through GuildInviteConfirmDialogContent. That body
 * puts InviterRow above the invite message, which is passed to HtmlText. InviterRow shows the
 * avatar, the nickname, a region badge and an optional line with the ID and country name. Avatar
 * taps send profileUserId up through onAvatarClick, and the only state kept here is a remembered
 * interaction source.
 */
package ui.bubble

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.privatechat.GuildInviteConfirmation
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.guild.GuildInviteConfirmResponse
import ui.components.ConfirmationDialog
import ui.components.HtmlText
import ui.components.user.AvatarImage
import ui.components.user.RegionBadge

/**
 * All invite data comes from confirmation, and the confirm, dismiss and avatar-tap callbacks are
 * only forwarded to the caller.
 */
@Composable
fun GuildInviteConfirmDialog(
    confirmation: GuildInviteConfirmation,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onAvatarClick: (String) -> Unit
) {
    // submitting is passed straight through as isLoading for the dialog's own loading state.
    ConfirmationDialog(
        title = safeStringResource(R.string.guild_invite_title),
        confirmText = safeStringResource(R.string.common_confirm),
        cancelText = safeStringResource(R.string.common_cancel),
        isLoading = confirmation.submitting,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        content = {
            GuildInviteConfirmDialogContent(
                confirmation.inviter,
                confirmation.profileUserId,
                confirmation.message,
                onAvatarClick
            )
        }
    )
}

@Composable
fun GuildInviteConfirmDialogContent(
    inviter: GuildInviteConfirmResponse,
    profileUserId: String,
    message: String,
    onAvatarClick: (String) -> Unit
) {
    // The two children sit 12dp apart; the message is centred by textAlign inside its full-width
    // box, while the inviter row stays start-aligned.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 邀请人信息
        InviterRow(inviter, profileUserId, onAvatarClick)
        
        // 邀请消息
        HtmlText(
            html = message,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF666666),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}

@Composable
private fun InviterRow(
    response: GuildInviteConfirmResponse,
    profileUserId: String,
    onAvatarClick: (String) -> Unit
) {
    // remember keeps the same interaction source across recompositions; only the avatar's
    // clickable modifier below uses it.
    val interactionSource = remember { MutableInteractionSource() }
    
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The avatar is only clickable when there is a profile to open
        AvatarImage(
            avatarUrl = response.avatarUrl,
            modifier = Modifier
                .size(54.dp)
                .then(
                    if (profileUserId.isNotBlank()) {
                        // indication = null removes press feedback such as a ripple. The id sent
                        // is profileUserId, not response.userId, so in the preview a tap would
                        // report "10000001", not "55".
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) { onAvatarClick(profileUserId) }
                    } else Modifier
                )
        )
        
        Spacer(modifier = Modifier.width(12.dp))
        
        // weight(1f) gives the text column the width left after the 54dp avatar and the 12dp
        // spacer, so long names stay inside the row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // fill = false lets the nickname shrink when space is short so the badge stays
                // visible, without stretching short names and pushing the badge to the far end.
                MarqueeText(
                    text = response.nickname,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                RegionBadge(
                    regionConfig = response.countryInfo,
                    size = 14.dp
                )
            }
            // takeIf folds three cases into one null check: a missing countryInfo, a missing title
            // and a blank title such as "  " all give null.
            val countryTitle = response.countryInfo?.title?.takeIf { it.isNotBlank() }
            // The second line and its 4dp spacer appear only when at least one of the two items
            // has text. With the preview data, userCode "10000001" is non-blank and countryInfo is
            // null, so the line shows only the ID.
            if (response.userCode.isNotBlank() || countryTitle != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    if (response.userCode.isNotBlank()) {
                        // The user code goes into the guild_leader_id_format string resource
                        // rather than being shown raw.
                        Text(
                            text = safeStringResource(R.string.guild_leader_id_format, response.userCode),
                            fontSize = 12.sp,
                            color = Color(0xFF999999)
                        )
                    }
                    // 显示国家信息（只显示名称）
                    if (countryTitle != null) {
                        // Uses the already-checked countryTitle, so a blank title never produces
                        // an empty Text.
                        Text(
                            text = countryTitle,
                            fontSize = 12.sp,
                            color = Color(0xFF999999)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Design-time preview only; every callback is a no-op.
 */
@Preview
@Composable
private fun GuildInviteConfirmDialogPreview() {
    BiuTheme {
        // The sample uses countryInfo = null and a non-blank profileUserId, so the preview shows a
        // clickable avatar and a detail line with only the ID.
        val confirmation = GuildInviteConfirmation(
            msgId = "6907346713",
            applyId = "1",
            msgSeq = "1",
            isDist = false,
            message = "Sample V2月更新，Nest正式开启！大厅正式版上线，群主可设置群组背景图，自定义活动日历，打造专属您的活动。主播擂台正式版上线，快来参与活动领取礼物吧！Lobby & Alliance 功能将在4月否准正式上线，欢迎打扰哟～",
            inviter = GuildInviteConfirmResponse(
                userId = "55",
                userCode = "10000001",
                nickname = "示例用户",
                avatarUrl = "https://avatars.example/user_avatar/sample_avatar.png",
                countryInfo = null
            ),
            profileUserId = "10000001"
        )
        
        // The Box fills the preview canvas with 20dp padding and centres the dialog in it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            GuildInviteConfirmDialog(
                confirmation = confirmation,
                onConfirm = {},
                onDismiss = {},
                onAvatarClick = {}
            )
        }
    }
}
