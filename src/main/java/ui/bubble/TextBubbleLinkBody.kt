/*
 * Draws the bubble text through LinkText with colours suited to the background: white text and
 * light-blue links on purple or framed bubbles, near-black text and blue links on white ones.
 */
package ui.bubble

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import ui.components.im.LinkText

@Composable
internal fun TextBubbleLinkBody(
    text: String,
    isSelf: Boolean,
    hasBg: Boolean,
    menuVisible: MutableState<Boolean>
) {
    val textStyle = TextStyle(
        color = if (isSelf || hasBg) Color.White else Color(0xFF181818),
        fontSize = 15.sp
    )
    val linkColor = if (isSelf || hasBg) Color(0xFF87CEFA) else Color.Blue

    // A long press only sets the shared flag to true; closing the menu is left to TextBubble's
    // dismiss handling.
    LinkText(
        text = text,
        style = textStyle,
        color = linkColor,
        onLongClick = { menuVisible.value = true }
    )
}
