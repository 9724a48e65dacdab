/*
 * Keeps one shared composable lambda that centres a SimpleTabRow inside a full-width box padded
 * 16dp.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SimpleTabRowSingletons {
    /**
     * Arguments are fixed: 0, two labels and an empty lambda.
     */
    val tabRowContent: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { SimpleTabRow(0, listOf("Liked", "Disliked"), {}) }
    }
}
