/*
 * Wraps the mute-all switch section as a list item with a 1 dp divider beneath it, holding the
 * switch state, an enabled flag and the change callback as constructor values.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class MuteAllItem(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val onChange: (Boolean) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The flags are remapped: checked goes to the section's enabled parameter, and loading
            // shows whenever this item is not enabled.
            MuteAllSwitchSection(enabled = checked, loading = !enabled, onToggle = onChange)
            HorizontalDivider(thickness = 1.dp, color = Color(0xFFEEEEEE))
        }
    }
}
