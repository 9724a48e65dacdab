/*
 * Shows a popup placed against the composable that hosts it, with one row per action. A row tap
 * runs the action and then closes the menu. The popup is focusable, so a tap outside it or the
 * back key also reaches onDismiss. The caller owns whether the menu is visible and removes it in
 * onDismiss.
 */
package ui.components.im

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

/**
 * Long-press menu of a chat bubble: one row per [MenuAction] (destructive ones in red), shown over
 * the bubble's top end ([alignEnd]) or top start. Choosing a row runs its action and closes the
 * menu; a tap outside or back closes it too.
 */
@Composable
fun MessageActionMenu(
    actions: List<MenuAction>,
    onDismiss: () -> Unit,
    alignEnd: Boolean = true,
) {
    // With no actions, no popup appears and onDismiss is not called, so the caller's visibility
    // flag stays as it was.
    if (actions.isEmpty()) return
    // The alignment is relative to the parent layout: TopEnd lines up the popup's top-end corner
    // with the parent's top end.
    Popup(
        alignment = if (alignEnd) Alignment.TopEnd else Alignment.TopStart,
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = true)
    ) {
        // The shadow comes before the background and uses the same 8dp shape, so it is drawn
        // around the rounded white card.
        Column(
            modifier = Modifier
                .shadow(4.dp, RoundedCornerShape(8.dp))
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(vertical = 4.dp)
        ) {
            actions.forEach { action ->
                val color = if (action.isDestructive) Color(0xFFFF4D4F) else Color(0xFF212121)
                Row(
                    modifier = Modifier
                        .clickable {
                            // The action runs before the menu closes, so if the action throws,
                            // onDismiss is never reached.
                            action.onClick()
                            onDismiss()
                        }
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The tint replaces the icon's own colours with the row colour, which is red
                    // for destructive actions.
                    Icon(
                        painter = painterResource(action.iconResId),
                        contentDescription = null,
                        tint = color,
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(text = action.text, color = color, fontSize = 14.sp)
                }
            }
        }
    }
}
