/*
 * Lays three round buttons over a room screen's Box: close at the top end, comments at the bottom
 * start and gift at the bottom end. Each button is placed by align, system-bar insets and fixed
 * padding, and all three share one enabled flag. Opacity comes from a lambda read inside
 * graphicsLayer, so a changing alpha redraws the layer without recomposing this function. The gift
 * button can also report its center in window coordinates.
 */
package ui.screen.room

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.ui.components.room.RoomCircleIconButton
import app.ui.resources.safeStringResource

/**
 * As an extension on BoxScope it must be called inside a Box, whose edges align places each button
 * against.
 */
@Composable
fun BoxScope.RoomClearModeEntries(
    alpha: () -> Float,
    enabled: Boolean,
    onClose: () -> Unit,
    onGift: () -> Unit,
    onComment: () -> Unit,
    onGiftPositioned: ((Offset) -> Unit)? = null
) {
    // Only the close button keeps the default size and sets a content description.
    RoomCircleIconButton(
        iconRes = R.drawable.icon_close,
        contentDescription = safeStringResource(R.string.room_close_description),
        iconPadding = 4.dp,
        enabled = enabled,
        onClick = onClose,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .statusBarsPadding()
            .padding(top = 6.dp, end = 12.dp)
            .graphicsLayer { this.alpha = alpha() }
    )
    RoomCircleIconButton(
        iconRes = R.drawable.icon_menu_comments,
        size = 36.dp,
        iconPadding = 6.dp,
        enabled = enabled,
        onClick = onComment,
        modifier = Modifier
            .align(Alignment.BottomStart)
            .navigationBarsPadding()
            .padding(start = 12.dp, bottom = 12.dp)
            .graphicsLayer { this.alpha = alpha() }
    )
    RoomCircleIconButton(
        iconRes = R.mipmap.icon_gift,
        size = 36.dp,
        iconPadding = 6.dp,
        enabled = enabled,
        onClick = onGift,
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .navigationBarsPadding()
            .padding(end = 12.dp, bottom = 12.dp)
            .graphicsLayer { this.alpha = alpha() }
            .let { modifier ->
                if (onGiftPositioned != null) {
                    // This callback can run again after later layout passes and reports the center
                    // of the button's window bounds, e.g. bounds from (300,900) to (336,936) give
                    // (318,918).
                    modifier.onGloballyPositioned { coordinates ->
                        onGiftPositioned(coordinates.boundsInWindow().center)
                    }
                } else {
                    // With no callback the chain is returned unchanged, so no positioning listener
                    // is added.
                    modifier
                }
            }
    )
}
