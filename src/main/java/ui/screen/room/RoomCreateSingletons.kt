/*
 * Holds the room-creation screen's placeholder and retry-label composables as fixed lambda values,
 * so callers reuse one instance rather than building a new lambda each time.
 */
package ui.screen.room

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

internal object RoomCreateSingletons {
    val namePlaceholderLambda: @Composable () -> Unit = {
        Text(
            text = safeStringResource(R.string.room_create_room_name_placeholder),
            color = Color.White.copy(alpha = 0.5f),
        )
    }

    /**
     * The RowScope receiver matches button content slots.
     */
    val retryTextLambda: @Composable RowScope.() -> Unit = {
        Text(safeStringResource(R.string.room_create_retry), color = Color.White)
    }

    /**
     * Same retry label, only with a smaller 13.sp font.
     */
    val outlinedRetryLambda: @Composable RowScope.() -> Unit = {
        Text(
            safeStringResource(R.string.room_create_retry),
            color = Color.White,
            fontSize = 13.sp,
        )
    }
}
