/*
 * Shows the interactive notices page: a top bar whose back button calls onBack, over the
 * placeholder content it shares with the likes page.
 */
package app.chat.message

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBar
import ui.components.TrackPageView

/**
 * The interactive notices page: a top bar with back over the message placeholder.
 */
@Composable
fun MessageInteractiveScreen(onBack: () -> Unit = {}) {
    // Passes this page's key and label to TrackPageView.
    TrackPageView("interactive_message", "互动消息")
    // The content is the shared MessageInteractiveSingletons placeholder.
    Scaffold(
        topBar = {
            CustomTopBar(title = safeStringResource(R.string.message_header_interactive), onBackClick = onBack)
        },
        containerColor = Color(0xFFF5F5FA),
        content = MessageInteractiveSingletons.placeholderContent,
    )
}
