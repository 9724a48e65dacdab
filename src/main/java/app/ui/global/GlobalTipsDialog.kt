/*
 * Shows the first tip in the event manager's tips queue as a modal overlay, with a
 * half-transparent black backdrop filling the screen and the message centred on it. A text tip is
 * shown as it is, and a resource tip is resolved to a string first. The backdrop's click handler
 * does nothing, so only the tip's own dismiss action calls dismissTips on the manager. Whatever
 * tip heads the queue after that call is shown next, and an empty queue shows nothing.
 */
package app.ui.global

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.manager.MessageContent
import com.dratera.biubiuclubchat.manager.UiEventManager
import ui.components.CustomTipsContent

@Composable
fun GlobalTipsDialog(
    globalManager: UiEventManager
) {
    // Collection follows the lifecycle, and the empty initial value means no dialog is drawn until
    // the manager's flow delivers its first list.
    val tipsQueue by globalManager.tipsQueue.collectAsStateWithLifecycle(initialValue = emptyList())
    // Only the head of the queue is rendered, so a queue of three tips shows one at a time and the
    // others wait behind it.
    val tip = tipsQueue.firstOrNull()

    if (tip != null) {
        val content = when (tip) {
            is MessageContent.TextContent -> tip.message
            is MessageContent.ResourceContent -> SafeStringUtils.safeStringResource(tip.resId)
        }

        // Consumes clicks on the dimmed backdrop without a ripple
        val interaction = remember { MutableInteractionSource() }
        
        // A tap on the backdrop does not dismiss the tip, because the backdrop's click handler
        // does nothing.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickable(
                    interactionSource = interaction,
                    indication = null,
                    onClick = {}
                ),
            contentAlignment = Alignment.Center
        ) {
            CustomTipsContent(
                message = content,
                onDismiss = {
                    globalManager.dismissTips()
                }
            )
        }
    }
}
