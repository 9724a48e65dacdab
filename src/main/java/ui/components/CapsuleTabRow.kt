/*
 * Draws a pill-shaped tab selector: a light grey rounded track, a white indicator that slides
 * between equal-width slots, and a row of clickable labels on top. The caller owns the selection:
 * this code only reads selectedIndex and progress and reports taps through onTabClick. The
 * indicator and the labels use the same slot width, so they line up.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun BiuCapsuleTabRow(
    selectedIndex: Int,
    tabs: List<String>,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    progress: Float = 0f
) {
    // These colors are fixed values and are not read from MaterialTheme.
    val containerBackgroundColor = Color(0xFFF5F5F5)
    val indicatorColor = Color.White
    val textColor = Color(0xFF212121)

    // The 40dp height minus 4dp of padding on each side leaves 32dp inside, which is the height of
    // the indicator and of every tab slot.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(containerBackgroundColor)
            .padding(4.dp),
        contentAlignment = Alignment.TopStart,
    ) {

        // Maps the (fractional) tab position onto a horizontal bias in -1..1
        val indicatorAlignmentBias = if (tabs.size <= 1) {
            // With a single tab the indicator spans the full width, so centering is the only
            // position.
            0f
        } else {
            ((selectedIndex + progress) * 2f / (tabs.size - 1)) - 1f
        }

        // BiasAlignment offsets the indicator by (width − indicatorWidth)·(1 + bias)/2. For
        // example, with 3 tabs, selectedIndex 1 and progress 0, the bias is 0 and the offset is
        // one third of the width, which is the start of slot 1. With progress 0.5 from index 0,
        // the bias is −0.5 and the offset is one sixth, halfway between slots 0 and 1.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .wrapContentSize(
                    align = BiasAlignment(
                        horizontalBias = indicatorAlignmentBias,
                        verticalBias = 0f,
                    )
                )
        ) {
            // A width fraction of 1/tabs.size matches each weight(1f) slot in the Row below.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f / tabs.size)
                    .height(32.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(indicatorColor)
            )
        }

        // The Row is declared after the indicator, so the labels draw on top of it.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            tabs.forEachIndexed { index, title ->
                val interactionSource = remember { MutableInteractionSource() }
                // indication = null removes press feedback, so selection shows only through the
                // indicator position and bold text.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(32.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            // This only reports the index; the highlight moves when the caller
                            // passes back a new selectedIndex.
                            onTabClick(index)
                        }, contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = title,
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

    }
}
