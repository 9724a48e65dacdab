/*
 * Holds one shared composable lambda for use inside a Column. It renders a padded, centered white
 * message saying that the animation format is not supported.
 */
package ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

object UserAnimationSingletons {
    /**
     * Because this is a val on an object, every caller reuses the same lambda, and the text is
     * resolved when it is composed.
     */
    val unsupportedFormatContent: @Composable (ColumnScope.() -> Unit) = {
        val text = safeStringResource(R.string.animation_format_not_supported)
        Text(
            text = text,
            modifier = Modifier.padding(24.dp),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}
