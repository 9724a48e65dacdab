/*
 * Lays out room mic seats in three ways: the first mic as one full-width seat, a fixed-column
 * grid, or the full-width first seat with the other seats stacked in a scrollable column at the
 * bottom end. Seats are drawn with RoomVideoMicSeat or VideoFloatSeat, and click and position
 * callbacks are passed through unchanged. A seat counts as speaking only when its imUserId is in
 * the speaking set and both micOpenSound and personOpenSound are true. The grid and float layouts
 * read the available size through BoxWithConstraints.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import timber.log.Timber

/** 语聊/视频房麦位排版能力。 */

private val edgeSpacing = 12.dp

/**
 * Used twice: as the float column's bottom padding and as a deduction from the float viewport
 * height, so the two stay in step.
 */
private val floatBottomOffset = 96.dp

/**
 * 语聊房顶部音视频区。
 * 有麦位时展示首个麦位视频。
 */
@Composable
fun LiveVideoArea(
   modifier: Modifier = Modifier,
   micList: List<MicInfo>,
   seatOverlay: ((MicInfo, MicStatus) -> Unit)? = null,
   extraOverlay: ((String, Offset) -> Unit)? = null,
   onExtra: ((MicInfo) -> Unit)? = null
) {
   Box(
      modifier = modifier,
      contentAlignment = Alignment.TopStart
   ) {
      if (micList.isNotEmpty()) {
         // Only micList[0] is shown, and any later mics are ignored. The tap handler passes
         // micList[0] to onExtra and is null when onExtra is null.
         RoomVideoMicSeat(
            modifier = Modifier.fillMaxWidth(),
            isFullScreen = true,
            mic = micList[0],
            isSpeaking = false,
            onClick = null,
            dispatchPosition = extraOverlay,
            onTap = onExtra?.let { extra -> { _: Offset -> extra(micList[0]) } }
         )
      }
   }
}

/**
 * 多人视频房 3 列视频网格。
 * 最后一行不足处以等宽空白补齐。
 */
@Composable
fun LiveVideoGrid9(
   modifier: Modifier = Modifier,
   micList: List<MicInfo>,
   speaking: Set<String> = emptySet(),
   names: Map<String, String> = emptyMap(),
   seatOverlay: ((MicInfo, MicStatus) -> Unit)? = null,
   extraOverlay: ((String, Offset) -> Unit)? = null
) {
   // Fixed at 3 columns with aspect 1f.
   LiveVideoGridContent(modifier, micList, 3, 1f, speaking, names, seatOverlay, extraOverlay)
}

@Composable
private fun LiveVideoGridContent(
   modifier: Modifier,
   micList: List<MicInfo>,
   columns: Int,
   aspect: Float,
   speaking: Set<String>,
   names: Map<String, String>,
   seatOverlay: ((MicInfo, MicStatus) -> Unit)?,
   extraOverlay: ((String, Offset) -> Unit)?
) {
   val gap = 2.dp
   val vGap = 2.dp
   val total = micList.size
   // Ceiling division gives the row count: 7 mics in 3 columns gives (7 + 2) / 3 = 3 rows. An
   // empty list gives 0 rows, so the grid draws nothing.
   val rowCount = (total + columns - 1) / columns
   BoxWithConstraints(modifier) {
      // Column gaps are taken out before splitting the width: with maxWidth 360dp, 3 columns and a
      // 2dp gap, each cell is (360 - 4) / 3 ≈ 118.67dp.
      val cellWidth = (maxWidth - gap * (columns - 1)) / columns
      Column(
         verticalArrangement = Arrangement.spacedBy(vGap),
         horizontalAlignment = Alignment.Start
      ) {
         var r = 0
         while (r < rowCount) {
            Row(
               horizontalArrangement = Arrangement.spacedBy(gap),
               verticalAlignment = Alignment.Top
            ) {
               var c = 0
               while (c < columns) {
                  // Row-major index: row 2, column 0 with 3 columns gives 6.
                  val idx = r * columns + c
                  if (idx < total) {
                     val m = micList[idx]
                     RoomVideoMicSeat(
                        width = cellWidth,
                        aspectRatio = aspect,
                        mic = m,
                        isSpeaking = (speaking.contains(m.userInfo.imUserId) && m.micOpenSound && m.personOpenSound),
                        skinUrl = names[m.userInfo.userId],
                        onClick = seatOverlay,
                        dispatchPosition = extraOverlay
                     )
                  } else {
                     // A cell past the end of the list, such as indexes 7 and 8 with 7 mics, gets
                     // a cellWidth square spacer, so the last row keeps the same column positions
                     // as the full rows.
                     Spacer(Modifier.size(cellWidth))
                  }
                  c++
               }
            }
            r++
         }
      }
   }
}

/** Hero seat plus a vertical, scrollable column of floating seats anchored at the bottom end. */
@Composable
fun LiveVideoHeroFloat6(
   modifier: Modifier = Modifier,
   micList: List<MicInfo>,
   speaking: Set<String> = emptySet(),
   names: Map<String, String> = emptyMap(),
   seatOverlay: ((MicInfo, MicStatus) -> Unit)? = null,
   extraOverlay: ((String, Offset) -> Unit)? = null,
   onExtra: ((MicInfo) -> Unit)? = null,
   heroHeight: Dp = 260.dp
) {
   BoxWithConstraints(modifier) {
      if (micList.isNotEmpty()) {
         RoomVideoMicSeat(
            modifier = Modifier.fillMaxWidth(),
            isFullScreen = true,
            mic = micList[0],
            isSpeaking = false,
            onClick = null,
            dispatchPosition = extraOverlay,
            onTap = onExtra?.let { extra -> { _: Offset -> extra(micList[0]) } }
         )
      }
      // Every mic after the first is a float candidate. A seat is empty when its userId has length
      // 0.
      val floatCandidates = micList.drop(1)
      val occupiedFloatSeats = floatCandidates.filter { it.userInfo.userId.length > 0 }
      val firstEmptyFloatSeat = floatCandidates.firstOrNull { it.userInfo.userId.length == 0 }
      // 首个空麦位排在已占用的浮动麦位之前
      val floatSeats = listOfNotNull(firstEmptyFloatSeat) + occupiedFloatSeats
      LaunchedEffect(occupiedFloatSeats.size, firstEmptyFloatSeat != null) {
         Timber.tag("VideoRoomFloat")
      }
      if (floatSeats.isNotEmpty()) {
         // The viewport is what remains below the hero and above the bottom offset: 800dp - 260dp
         // - 96dp = 444dp. A negative result is clamped to 0 on the next line.
         val floatViewportHeight = maxHeight - heroHeight - floatBottomOffset
         val floatViewportMax = floatViewportHeight.coerceAtLeast(0.dp)
         val floatScrollState = rememberScrollState()
         Column(
            verticalArrangement = Arrangement.spacedBy(0.dp),
            modifier = Modifier.align(Alignment.BottomEnd).padding(end = edgeSpacing, bottom = floatBottomOffset)
               .heightIn(max = floatViewportMax).verticalScroll(floatScrollState),
            horizontalAlignment = Alignment.Start
         ) {
            floatSeats.forEach { floatSeat ->
               val stableSeatKey = if (floatSeat.userInfo.imUserId.length == 0) "empty-" + floatSeat.position else floatSeat.userInfo.imUserId
               key(stableSeatKey) {
                  VideoFloatSeat(
                     mic = floatSeat,
                     isSpeaking = (speaking.contains(floatSeat.userInfo.imUserId) && floatSeat.micOpenSound && floatSeat.personOpenSound),
                     frameRes = names[floatSeat.userInfo.userId],
                     onSeatClick = seatOverlay,
                     onSeatPositioned = extraOverlay
                  )
               }
            }
         }
         // 浮动麦位数量或可视高度变化时滚动到底部
         LaunchedEffect(floatSeats.size, floatViewportMax) {
            // Scrolling to maxValue keeps the newest bottom seats in view whenever the seat count
            // or the viewport cap changes.
            floatScrollState.scrollTo(floatScrollState.maxValue)
         }
      }
   }
}
