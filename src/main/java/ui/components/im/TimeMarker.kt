/*
 * Formats a Unix timestamp given in seconds as month-day hour:minute and shows it centered in
 * small grey text, with wide vertical spacing around it. Formatting uses the device's default
 * locale and time zone.
 */
package ui.components.im

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 格式化 Unix 秒时间戳为可读时间
 */
@Composable
fun TimeMarker(timestamp: Long) {
    // Keyed on timestamp, so the formatter is rebuilt and run only when the timestamp changes.
    val formatted = remember(timestamp) {
        val sdf = java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
        // Date expects milliseconds, so 90 seconds becomes 90000.
        sdf.format(java.util.Date(timestamp * 1000))
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = formatted,
            color = Color(0xFF999999),
            fontSize = 11.sp
        )
    }
}
