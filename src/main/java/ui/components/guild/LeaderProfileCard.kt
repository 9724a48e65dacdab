/*
 * Renders the guild leader's home header: a guild info block above a translucent panel with two
 * equal stat cards, each showing a count, a chevron and an action button. LeaderProfileCard takes
 * a nullable response and click callbacks. It passes guild data to GuildInfoCard and the whole
 * response to LeaderStatsRow, which picks the two counts and styles each ProfileQuickStatCard. No
 * state is kept: values and handlers flow down as parameters on each recomposition. A sample
 * response in the same file feeds a themed preview.
 */
package ui.components.guild

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.GuildInfo
import com.dratera.biubiuclubchat.data.model.MasterInfo
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.guild.GuildMasterHomeResponse
import com.dratera.biubiuclubchat.data.response.guild.LevelInfo
import com.dratera.biubiuclubchat.data.response.guild.UpLevelProgress
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.FormattedNumber

/**
 * Leader Profile Card
 * 会长首页-个人会长信息
 */
@Composable
fun LeaderProfileCard(
    response: GuildMasterHomeResponse? = null,
    onGuildInfo: () -> Unit = {},
    onGuildCard: () -> Unit = {},
    onGuildMember: () -> Unit = {},
    onInvite: () -> Unit = {},
    onMaster: () -> Unit = {},
    onLevel: () -> Unit = {},
    onUpgrade: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null response gives a null info here, so GuildInfoCard receives no guild data.
        GuildInfoCard(
            info = response?.guildInfo,
            onAvatarClick = onGuildInfo,
            onCopyDone = onGuildCard,
            onRankClick = onGuildMember
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Arguments are positional, so onLevel becomes the first card's tap handler and onUpgrade
        // the second card's. onInvite and onMaster go to the two action buttons.
        LeaderStatsRow(response, onLevel, onUpgrade, onInvite, onMaster)
    }
}

@Composable
private fun LeaderStatsRow(
    response: GuildMasterHomeResponse?,
    onAnchorsCard: () -> Unit = {},
    onDistCard: () -> Unit = {},
    onInvite: () -> Unit = {},
    onMaster: () -> Unit = {},
) {
    // Modifier order matters here. The white fill at about 10% alpha (0x1A of 0xFF) and the
    // gradient border are drawn first, then clip bounds the children to the same 16dp corners. The
    // border fades from opaque cyan at the top to transparent at the bottom.
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(Color(0x1AFFFFFF), RoundedCornerShape(16.dp))
            .border(
                width = 0.7.dp,
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFA9F6FF),
                        Color(0x00FFFFFF)
                    )
                ),
                shape = RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))
    ) {
        // Each card has weight 1f, so they split the width left after 32dp of padding and the 20dp
        // gap. On a 360dp row each card gets 154dp.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The count comes from anchorCount. With a null response it stays null and the card
            // shows 0.
            ProfileQuickStatCard(
                modifier = Modifier.weight(1f),
                title = safeStringResource(R.string.guild_my_anchors),
                value = response?.anchorCount,
                color = Color(0x0DFFFFFF),
                background = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFFADF962),
                        Color(0xFF41DD7C)
                    )
                ),
                onTapAction = onAnchorsCard,
                onActionButtonClick = onInvite
            )
            // The layout matches the first card. Only the count source, the button gradient and
            // the handlers differ.
            ProfileQuickStatCard(
                modifier = Modifier.weight(1f),
                title = safeStringResource(R.string.guild_my_bd),
                value = response?.distCount,
                color = Color(0x0DFFFFFF),
                background = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFF66FAD0),
                        Color(0xFF26D8D8)
                    )
                ),
                onTapAction = onDistCard,
                onActionButtonClick = onMaster
            )
        }
    }
}

@Composable
private fun ProfileQuickStatCard(
    modifier: Modifier = Modifier,
    title: String,
    value: String?,
    color: Color,
    background: Brush,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    onActionButtonClick: () -> Unit = {},
    onTapAction: () -> Unit = {},
) {
    // clip comes before background and clickable, so both the fill and the press ripple follow the
    // 20dp corners. padding comes after clickable, so the padded margin can be tapped too.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(color)
            .clickable(onClick = onTapAction)
            .padding(contentPadding)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the width the 9dp chevron doesn't need. A long title
            // is cut to one line with an ellipsis and doesn't push the icon out.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Icon(
                painter = painterResource(R.drawable.icon_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(9.dp),
                tint = Color.White
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A missing count is shown as "0". Formatting is left to FormattedNumber.
            FormattedNumber(
                value = value ?: "0",
                fontSize = 22.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                compact = true
            )
            // Both cards use the same invite label. The button handles its own click, so pressing
            // it runs onActionButtonClick, not the card's onTapAction.
            CustomButton(
                text = safeStringResource(R.string.guild_invite),
                onClick = { onActionButtonClick() },
                modifier = Modifier.width(60.dp).height(30.dp).clip(RoundedCornerShape(28.dp)),
                style = ButtonStyle.PRIMARY,
                size = ComponentSize.SMALL,
                backgroundGradient = background,
                fontSize = 12.sp,
                textColor = Color(0xFFFFFFFF),
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
private fun LeaderProfileCardPreview() {
    // MaterialTheme gives the preview the default theme around the sample data.
    MaterialTheme {
        LeaderProfileCard(sampleGuildMasterHome())
    }
}

/**
 * Builds a fixed response for the preview. The arguments are positional and must stay in the order
 * of GuildMasterHomeResponse's constructor. The level figures agree: nextExp 10000 minus nowExp
 * 8500 gives needMoreExp 1500.
 */
private fun sampleGuildMasterHome(): GuildMasterHomeResponse = GuildMasterHomeResponse(
    GuildInfo(
        guildId = "1",
        guildCode = "666666",
        guildName = "悦享公会",
        notification = "欢迎加入我们的公会，一起创造更多精彩！",
        guildMemberNum = "418",
        guildRank = "1",
        regionInfo = RegionConfig()
    ),
    MasterInfo(),
    listOf(
        CarouselResponse(title = "活动1", img = ""),
        CarouselResponse(title = "活动2", img = "")
    ),
    "128",
    "12",
    UpLevelProgress(
        thisLevel = LevelInfo(
            commissionRate = "20",
            name = "S"
        ),
        nextLevel = LevelInfo(
            name = "SS",
            commissionRate = "25"
        ),
        nowExp = "8500",
        nextExp = "10000",
        needMoreExp = "1500"
    ),
    null,
    null
)
