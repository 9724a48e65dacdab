package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType
import com.dratera.biubiuclubchat.data.model.PublicChatMessage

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

@Composable
private fun PublicChatFilterTabItem(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Both branches yield a Brush so one background modifier serves both; the unselected gradient
    // repeats one colour, giving a flat fill.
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

    // Width is fixed at 28.dp; the height is at least 80.dp, so short labels still get a
    // full-height tab.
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
                    // Reports the unrotated height as width and width as height, giving the slot
                    // the size the rotated text occupies.
                    layout(placeable.height, placeable.width) {
                        // Offsets undo the size swap so the text's centre stays on the box's
                        // centre before rotate(90f) turns it about that centre. For text measured
                        // 40 wide and 14 tall, the slot is 14 by 40 and the text is placed at x =
                        // -13, y = 13.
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

@Composable
private fun PublicChatFilterTabs(
    tabs: List<PublicChatFilterTab>,
    selectedType: PublicChatFilterType,
    onTabSelected: (PublicChatFilterTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scrolls vertically when the tabs are taller than the space given.
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        tabs.forEach { tab ->
            val label = safeStringResource(tab.textResId)
            // Selection is by type, so every tab sharing the selected type is highlighted.
            val selected = selectedType == tab.type
            PublicChatFilterTabItem(
                label = label,
                selected = selected,
                onClick = { onTabSelected(tab) },
            )
        }
    }
}
