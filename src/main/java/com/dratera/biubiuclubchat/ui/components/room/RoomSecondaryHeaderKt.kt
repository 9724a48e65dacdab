/*
 * Draws a 24dp-high room header strip with two groups: on the left an optional rank chip and
 * red-packet button, and on the right an optional PK button and a treasure chest.
 * RoomSecondaryHeader decides what to show from its parameters and passes every tap to a caller
 * callback. The only state it keeps is whether the treasure dialog is open. Tapping the chest
 * opens that dialog, and an accepted dismissal closes it and notifies the caller. formatRankTitle
 * builds the rank chip's label from the raw rank text.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.GiftTreasureProgress
import ui.components.NormalImage
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme

@Composable
fun RoomSecondaryHeader(
    modifier: Modifier = Modifier,
    rank: String,
    redPacketCount: Int,
    showRankEntry: Boolean = true,
    onRankClick: () -> Unit,
    onRedPacketClick: () -> Unit,
    treasureClaiming: Boolean = false,
    treasureProgress: GiftTreasureProgress? = null,
    treasureAmount: Int? = null,
    treasureNowMillis: Long = 0L,
    onTreasureClaim: () -> Unit = {},
    onTreasureCountdownExpired: () -> Unit = {},
    showPkEntry: Boolean = false,
    onPkClick: () -> Unit = {}
) {
    // The flag is remembered, so it survives recomposition, but the caller cannot set it. It
    // starts false again if the header leaves the composition.
    var treasureDialogOpen by remember { mutableStateOf(false) }
    // The chest shows only when progress exists and is unfinished. For example, 5 of 10 shows it,
    // while 10 of 10 or null progress hides it. This check also smart-casts treasureProgress, so
    // label can be read at the chest call without a null check.
    val treasureVisible = treasureProgress != null && treasureProgress.current < treasureProgress.total

    // The caller's modifier comes first, so its own settings apply before the full width and fixed
    // 24dp height.
    val commonModifier = modifier
        .fillMaxWidth()
        .height(24.dp)

    // Left group: rank chip and red packet; right group: PK entry and treasure chest.
    Row(
        modifier = commonModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both children are optional, so this group can be empty. SpaceBetween still pushes the
        // right group to the end.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (showRankEntry) {
                RoomRankChip(
                    rankText = rank,
                    onClick = onRankClick
                )
            }

            // A count of zero or less hides the button, so the badge never shows 0.
            if (redPacketCount > 0) {
                RedPacketEntryButton(
                    count = redPacketCount,
                    onClick = onRedPacketClick,
                    modifier = Modifier
                )
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (showPkEntry) {
                PkEntryButton(
                    onClick = onPkClick,
                    modifier = Modifier
                )
            }

            if (treasureVisible) {
                // The arguments are positional: modifier, current time, open action, then label.
                // The unbounded wrapContentHeight lets the chest measure taller than the 24dp row.
                RoomTreasureChest(
                    Modifier.wrapContentHeight(unbounded = true),
                    treasureNowMillis,
                    { treasureDialogOpen = true },
                    treasureProgress.label
                )
            }
        }
    }

    // The dialog is composed after the Row rather than inside it, so it is not laid out within the
    // strip.
    if (treasureDialogOpen) {
        RoomTreasureChestDialog(
            treasureNowMillis,
            treasureAmount,
            treasureClaiming,
            onTreasureClaim,
            {
                // The dialog cannot be dismissed while a claim is in progress
                if (!treasureClaiming) {
                    // The flag is cleared before the caller is notified. Any dismissal this lambda
                    // accepts also calls onTreasureCountdownExpired.
                    treasureDialogOpen = false
                    onTreasureCountdownExpired()
                }
            }
        )
    }
}

@Composable
private fun RoomRankChip(
    rankText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The chip is at least 116dp wide, has no maximum, and is rounded only on the left. Its
    // gradient fades from opaque gold to a fully transparent colour of the same hue at the right
    // edge.
    Box(
        modifier = modifier
            .height(20.dp)
            .widthIn(min = 116.dp)
            .clip(
                RoundedCornerShape(
                    topStart = 20.dp,
                    bottomStart = 20.dp
                )
            )
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFFE1AF3B),
                        Color(0x00E1AF3B)
                    )
                )
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.padding(start = 4.dp, end = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            NormalImage(
                Modifier.size(16.dp),
                R.drawable.icon_room_rank,
                safeStringResource(R.string.cd_ranking)
            )
            // The label stays on one line, and because width has no upper bound, long labels widen
            // the chip.
            Text(
                text = formatRankTitle(rankText),
                color = Color(0xFFFFEAAF),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 10.sp,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

// Numeric ranks get an English ordinal suffix (1st, 2nd, 3rd, 11th...)
private fun formatRankTitle(rankText: String): String {
    // Empty or whitespace-only text gives the bare title with no separator.
    if (rankText.isBlank()) return "Ranking List"
    // Non-numeric text is shown as given, so "Top" becomes "Ranking List · Top". Numeric text is
    // reparsed, so "007" becomes 7 and then "7th".
    val value = rankText.toIntOrNull() ?: return "Ranking List · $rankText"
    val suffix = when {
        // The teens check must come first, because 11 to 13 end in 1 to 3 yet take "th". For
        // example, 112 gives 12 and so "112th", while 21 gives "21st" and 31 gives "31st".
        value % 100 in 11..13 -> "th"
        value % 10 == 1 -> "st"
        value % 10 == 2 -> "nd"
        value % 10 == 3 -> "rd"
        else -> "th"
    }
    return "Ranking List · $value$suffix"
}

@Composable
private fun PkEntryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // At 36dp the icon is taller than the 24dp row, and the unbounded wrapContentHeight lets it
    // measure at that size. Passing a null indication removes the visual press feedback, and the
    // interaction source is remembered across recompositions.
    NormalImage(
        modifier
            .wrapContentHeight(unbounded = true)
            .size(36.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        R.mipmap.icon_pk,
        "PK"
    )
}

@Composable
private fun RedPacketEntryButton(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The same size is used for both the container and the icon.
    val size = 24.dp

    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        // Invisible touch target larger than the icon
        Box(
            modifier = Modifier
                .size(40.dp)
                .offset(x = 0.dp, y = 0.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
        )
        NormalImage(
            Modifier.size(size),
            R.mipmap.icon_red_packet,
            safeStringResource(R.string.cd_red_packet_history)
        )

        // Count badge at the top-end corner, capped at "99+"
        val badgeMessage = if (count > 99) "99+" else count.toString()
        // This is a 14dp circle shifted 6dp right and 4dp up from the top-end corner, so it
        // overhangs the icon's edge.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 6.dp, y = (-4).dp)
                .size(14.dp)
                .clip(CircleShape)
                .background(color = Color.Red),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = badgeMessage,
                color = Color.White,
                fontSize = 8.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 8.sp,
                maxLines = 1
            )
        }
    }
}

@Composable
private fun RedPacketEntryButtonPreview() {
    BiuTheme {
        // The sample count of 3 renders the badge as "3" inside the app theme.
        RedPacketEntryButton(
            count = 3,
            onClick = {},
            modifier = Modifier
        )
    }
}

@Composable
private fun RoomRankChipPreview() {
    BiuTheme {
        // The text "31" renders as "Ranking List · 31st".
        RoomRankChip(
            rankText = "31",
            onClick = {}
        )
    }
}

@Composable
private fun RoomSecondaryHeaderPreview() {
    BiuTheme {
        // The rank "3" shows "3rd", a count of 0 hides the red packet, and no treasure progress
        // keeps the chest hidden.
        RoomSecondaryHeader(
            rank = "3",
            redPacketCount = 0,
            showRankEntry = true,
            onRankClick = {},
            onRedPacketClick = {},
            showPkEntry = true,
            onPkClick = {}
        )
    }
}

@Composable
private fun RoomSecondaryHeaderRankOverflowPreview() {
    BiuTheme {
        // The same setup as the previous sample, but "31" gives the longer "31st" label.
        RoomSecondaryHeader(
            rank = "31",
            redPacketCount = 0,
            showRankEntry = true,
            onRankClick = {},
            onRedPacketClick = {},
            showPkEntry = true,
            onPkClick = {}
        )
    }
}
