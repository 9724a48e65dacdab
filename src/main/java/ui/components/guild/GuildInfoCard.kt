/*
 * Renders a guild summary card: a rounded, bordered panel showing the guild avatar, the name with
 * level and region badges, a copyable ID, a member count and, optionally, a three-line
 * introduction, with a rank badge laid over its top-right corner. GuildInfoCard reads every field
 * from a nullable GuildInfo and substitutes empty strings or placeholders, so it can be drawn
 * before data arrives. Clicks leave through the avatar, copy and rank callbacks; copying writes
 * the guild code with ClipboardUtils before calling onCopyDone. GuildInfoCardRankBadge turns the
 * rank string into a background image and a zero-padded label.
 */
package ui.components.guild

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.GuildInfo
import com.dratera.biubiuclubchat.utils.ClipboardUtils
import com.dratera.biubiuclubchat.utils.formatWithGrouping

import ui.components.GuildLevelBadge
import ui.components.NormalImage
import ui.components.user.RegionBadge

/**
 * Takes info as nullable so the card can be drawn while data is loading; each field then falls
 * back to an empty string, "--" or a placeholder text. showIntroduction switches between the full
 * card and a compact one without the divider and introduction, and it also narrows the decoration
 * image. rankClickable both enables the rank badge click and shows its arrow icon.
 */
@Composable
fun GuildInfoCard(
    info: GuildInfo?,
    modifier: Modifier = Modifier,
    showIntroduction: Boolean = true,
    rankClickable: Boolean = true,
    onAvatarClick: () -> Unit = {},
    onCopyDone: () -> Unit = {},
    onRankClick: () -> Unit = {}
) {
    // With info null faceUrl is empty, which disables the avatar click below.
    val faceUrl = info?.faceUrl ?: ""
    // guildCode keeps its null so the ID line can show "--" and the copy controls can be disabled
    // or hidden.
    val guildCode = info?.guildCode
    val guildName = info?.guildName ?: ""
    // An empty rank falls to the default badge image and reads "No.00" in GuildInfoCardRankBadge.
    val guildRank = info?.guildRank ?: ""
    // Shared by the ID text and the copy icon. It guards only against null; both callers are
    // enabled or shown only when the code is also non-empty, so an empty code is never copied.
    // onCopyDone runs only after a copy.
    val copyGuildCode = {
        guildCode?.let {
            ClipboardUtils.copy(it)
            onCopyDone()
        }
    }
    // The outer box holds the card and the rank badge as siblings; the badge is its later child,
    // so it is drawn on top of the card at the top-right corner.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // background and border each use the 16dp shape; the clip that follows applies to the
        // card's children, keeping the full-width decoration image inside the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(0x1AFFFFFF),
                    RoundedCornerShape(16.dp)
                )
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
                .clip(RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The decoration is aligned to the top-right corner behind the content, which is drawn
            // after it. Its height comes from the fixed aspect ratio: at 180dp wide in the compact
            // card it is about 180 × 128 / 259 ≈ 89dp tall; in the full card it scales with the
            // card width.
            NormalImage(
                model = R.mipmap.img_guild_info_card_bg_decor,
                modifier = Modifier
                    .then(
                        if (showIntroduction) {
                            Modifier.fillMaxWidth()
                        } else {
                            Modifier.width(180.dp)
                        }
                    )
                    .aspectRatio(259f / 128f)
                    .align(Alignment.TopEnd),
                contentScale = ContentScale.FillWidth
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 11dp top padding adds to the column's 16dp, so the avatar row starts 27dp
                // below the card's top edge.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.padding(top = 11.dp)
                ) {
                    // The avatar is clipped to a circle, since the corner radius equals its 64dp
                    // size, and is clickable only when faceUrl is not blank, so a missing image
                    // never triggers onAvatarClick.
                    NormalImage(
                        model = faceUrl,
                        modifier = Modifier
                            .size(64.dp)
                            .clip(RoundedCornerShape(64.dp))
                            .clickable(
                                onClick = {
                                    onAvatarClick()
                                },
                                enabled = faceUrl.isNotBlank()
                            ),
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // fill = false lets the name take only the width it needs, up to what
                            // the badges leave, so short names keep the badges right beside them
                            // and long names are limited to the remaining space.
                            MarqueeText(
                                text = guildName,
                                modifier = Modifier.weight(1f, fill = false),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                            )

                            Spacer(modifier = Modifier.width(4.dp))
                            GuildLevelBadge(
                                url = info?.guildLevelImg
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            RegionBadge(
                                regionConfig = info?.regionInfo,
                            )
                        }

                        Spacer(modifier = Modifier.height(4.dp))

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Shows "--" when the code is null; an empty code shows nothing after
                            // the prefix. The text copies only when the code is non-empty,
                            // matching the icon condition below.
                            Text(
                                text = "ID：${guildCode ?: "--"}",
                                color = Color(0xFFDEDEDE),
                                fontSize = 12.sp,
                                lineHeight = 12.sp,
                                modifier = Modifier.clickable(
                                    enabled = !guildCode.isNullOrEmpty(),
                                    onClick = { copyGuildCode() }
                                )
                            )

                            // The copy icon exists only for a non-empty code, so its own clickable
                            // needs no enabled flag.
                            if (!guildCode.isNullOrEmpty()) {
                                Spacer(modifier = Modifier.width(4.dp))
                                Icon(
                                    painter = painterResource(R.drawable.icon_copy),
                                    contentDescription = "Copy",
                                    modifier = Modifier
                                        .size(12.dp)
                                        .clickable(onClick = { copyGuildCode() }),
                                    tint = Color(0xFFDEDEDE)
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(4.dp))

                        // Member count
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.icon_fans),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = Color(0xFFDEDEDE)
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // A missing member count is passed to formatWithGrouping as an empty
                            // string.
                            Text(
                                text = formatWithGrouping(info?.guildMemberNum ?: ""),
                                color = Color(0xFFDEDEDE),
                                fontSize = 12.sp
                            )
                        }
                    }
                }

                // In compact mode (showIntroduction false) the divider and introduction are left
                // out entirely, so the card ends after the member row.
                if (showIntroduction) {
                    Spacer(modifier = Modifier.height(16.dp))
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = Color(0x7AFFFFFF)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    val introduction = info?.introduction
                    // isNullOrEmpty treats only null or "" as missing; a whitespace-only
                    // introduction is shown as it is, in white.
                    val isIntroductionBlank = introduction.isNullOrEmpty()
                    // A missing introduction falls back to a localized placeholder from
                    // safeStringResource in grey; real text is white and cut to three lines with
                    // an ellipsis.
                    Text(
                        text = if (introduction.isNullOrEmpty()) {
                            safeStringResource(R.string.guild_desc_no_introduction)
                        } else {
                            introduction
                        },
                        color = if (isIntroductionBlank) {
                            Color(0xFF989898)
                        } else {
                            Color.White
                        },
                        fontSize = 14.sp,
                        lineHeight = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                }
            }
        }


        // rankClickable is passed as clickable, which controls both the badge's click handler and
        // its arrow icon.
        GuildInfoCardRankBadge(
            rank = guildRank,
            modifier = Modifier.align(Alignment.TopEnd),
            clickable = rankClickable,
            onClick = onRankClick

        )
    }
}

/**
 * Preview of the full card with an introduction and rank "1", giving the first badge image and the
 * label "No.01".
 */
@Preview
@Composable
private fun GuildInfoCardPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        GuildInfoCard(
            info = GuildInfo(
                guildId = "1",
                guildCode = "666666",
                guildName = "悦享公会",
                introduction = "欢迎加入我们的公会！",
                guildMemberNum = "418",
                guildRank = "1",
            ),
        )
    }
}

/**
 * Compact preview: no introduction section, the narrower decoration image, and a non-clickable
 * rank badge without an arrow, labelled "No.02".
 */
@Preview
@Composable
private fun GuildInfoCardNoDescPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        GuildInfoCard(
            info = GuildInfo(
                guildId = "1",
                guildCode = "666666",
                guildName = "悦享公会",
                guildMemberNum = "418",
                guildRank = "2",
            ),
            showIntroduction = false,
            rankClickable = false
        )
    }
}

/**
 * Draws a 70 × 28dp rank badge. The rank string chooses the background: 1, 2 and 3 have their own
 * images, while anything else, including non-numbers, blanks and 0, uses the fourth. The label
 * pads the rank to two digits.
 */
@Composable
private fun GuildInfoCardRankBadge(
    rank: String,
    modifier: Modifier = Modifier,
    clickable: Boolean = true,
    onClick: () -> Unit = {}
) {
    // toIntOrNull returns null for text like "" or "1a", which maps to 0 and so to the default
    // image; the label still uses the raw string.
    val rankInt = rank.toIntOrNull() ?: 0
    val rankBackgroundRes = when (rankInt) {
        1 -> R.drawable.img_guild_badge_rank_01
        2 -> R.drawable.img_guild_badge_rank_02
        3 -> R.drawable.img_guild_badge_rank_03
        else -> R.drawable.img_guild_badge_rank_04
    }
    // The caller's modifier comes first so its alignment applies. The click is added only when
    // clickable is true, so a non-clickable badge has no click target or press indication.
    Box(
        modifier = modifier
            .size(width = 70.dp, height = 28.dp)
            .then(
                if (clickable) Modifier.clickable(onClick = onClick)
                else Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        // The background is stretched to fill the badge exactly, ignoring the image's own
        // proportions.
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = rankBackgroundRes,
            contentScale = ContentScale.FillBounds,
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // padStart only adds zeros to strings shorter than two characters: "3" becomes
            // "No.03", "12" stays "No.12" and "" becomes "No.00". Step-based auto-sizing shrinks
            // the single line from 15sp down to no less than 8sp, so longer ranks can still fit
            // beside the arrow within 70dp.
            BasicText(
                text = "No." + rank.padStart(2, '0'),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 15.sp,
                ),
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 8.sp,
                    maxFontSize = 15.sp,
                )
            )


            // The arrow appears only on a clickable badge.
            if (clickable) {
                Icon(
                    painter = painterResource(R.drawable.icon_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White,
                )
            }
        }


    }

}
