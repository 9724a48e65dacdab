/*
 * Reads the track and play state from MusicViewModel and sends each button press straight to it,
 * while expand, close and position stay with the caller. The drag offset lives in local state
 * seeded once from position; it moves the player on every drag step and goes back to the caller
 * only when a drag ends.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.offset
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.MusicViewModel
import kotlin.math.roundToInt

/**
 * The room's floating music player: the current track with previous, play/pause, next and the
 * volume down/up steps, folded to the minimize button alone until expanded. It can be dragged
 * anywhere; the new position, the expand toggle and closing are reported to the room, which keeps
 * them in its overlay state.
 */
@Composable
fun RoomMusicPlayer(
    expanded: Boolean,
    position: Offset?,
    onToggleExpand: () -> Unit,
    onDismiss: () -> Unit,
    onPositionChange: (Offset) -> Unit,
    viewModel: MusicViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val density = LocalDensity.current
    // Starts where the room last left the player, else 16dp from the left and 200dp from the top.
    var offset by remember {
        // remember has no keys, so position is read only on first composition and later values are
        // ignored while the player stays composed. At density 2.0 the default works out to
        // Offset(32f, 400f).
        mutableStateOf(position ?: with(density) { Offset(16.dp.toPx(), 200.dp.toPx()) })
    }
    // pointerInput(Unit) never restarts, so the drag-end lambda reads the newest onPositionChange
    // through this state instead of the one captured at first composition.
    val currentOnPositionChange by rememberUpdatedState(onPositionChange)
    // The lambda form of offset is read during placement, so dragging moves the row without
    // recomposing it. It comes before background so the whole pill moves, and coordinates are
    // rounded to whole pixels, e.g. 32.6f becomes 33.
    Row(
        modifier = Modifier
            .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
            .pointerInput(Unit) {
                // Each move is consumed so outer gestures don't also act on it, and only the
                // summed offset is reported, once, on drag end.
                detectDragGestures(
                    onDragEnd = { currentOnPositionChange(offset) },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        offset += dragAmount
                    },
                )
            }
            .background(Color(0x99000000), RoundedCornerShape(20.dp))
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PlayerIcon(R.drawable.icon_music_mini, R.string.music_player_minimize, 24.dp, onToggleExpand)
        if (expanded) {
            // With no current track the name is empty; it is capped at 120dp wide and ellipsized.
            Text(
                text = uiState.currentMusic?.musicName.orEmpty(),
                color = Color.White,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.widthIn(max = 120.dp),
            )
            PlayerIcon(R.drawable.icon_music_previous, R.string.music_player_previous, 28.dp, viewModel::playPrevious)
            // The icon switches with isPlaying, pause while playing and play otherwise, so it is
            // built here rather than through PlayerIcon.
            RoomCircleIconButton(
                iconRes = if (uiState.isPlaying) R.drawable.icon_music_pause else R.drawable.icon_music_play,
                size = 28.dp,
                hasBackground = false,
                onClick = viewModel::togglePlayPause,
            )
            PlayerIcon(R.drawable.icon_music_next, R.string.music_player_next, 28.dp, viewModel::playNext)
            PlayerIcon(R.drawable.icon_music_volume_down, R.string.music_player_volume_down, 14.dp, viewModel::volumeDown)
            PlayerIcon(R.drawable.icon_music_volume_up, R.string.music_player_volume_up, 14.dp, viewModel::volumeUp)
            PlayerIcon(R.drawable.icon_music_close, R.string.music_player_close, 25.dp, onDismiss)
        }
    }
}

/** One of the player's buttons: its icon [size] across, tinted white and described by [labelRes]. */
@Composable
private fun PlayerIcon(iconRes: Int, labelRes: Int, size: Dp, onClick: () -> Unit) {
    // Fixes the shared styling, white tint and no background, and resolves the label with
    // safeStringResource.
    RoomCircleIconButton(
        iconRes = iconRes,
        contentDescription = safeStringResource(labelRes),
        size = size,
        tint = Color.White,
        hasBackground = false,
        onClick = onClick,
    )
}
