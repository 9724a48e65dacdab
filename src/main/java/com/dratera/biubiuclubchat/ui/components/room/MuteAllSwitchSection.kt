/*
 * Draws a full-width row for the room's mute-all setting, with a title and a status line on the
 * left and a switch on the right. The caller owns both flags: the row only shows enabled and
 * loading and passes taps back through onToggle. Three previews render it off, on, and on while
 * loading.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import ui.components.BiuSwitch
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.getCustom

@Composable
fun MuteAllSwitchSection(
    enabled: Boolean,
    loading: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column fill whatever width the switch leaves, which keeps the
        // switch pinned to the right edge.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = safeStringResource(R.string.room_mute_all_title),
                color = getCustom(MaterialTheme.colorScheme).primaryText,
                fontSize = 15.sp
            )
            Text(
                text = when {
                    // Loading is checked first, so the loading text wins while a request is
                    // pending; for example, enabled = true with loading = true shows the loading
                    // text, not the enabled text.
                    loading -> safeStringResource(R.string.room_mute_all_status_loading)
                    enabled -> safeStringResource(R.string.room_mute_all_status_enabled)
                    else -> safeStringResource(R.string.room_mute_all_status_disabled)
                },
                color = getCustom(MaterialTheme.colorScheme).secondaryText,
                fontSize = 12.sp
            )
        }
        // onToggle is passed through unchanged, so the switch's callback value reaches the caller
        // directly.
        BiuSwitch(
            checked = enabled,
            onCheckedChange = onToggle,
            loading = loading
        )
    }
}

@Composable
private fun MuteAllSwitchSectionPreview() {
    BiuTheme {
        MuteAllSwitchSection(enabled = false, loading = false, onToggle = {})
    }
}

@Composable
private fun MuteAllSwitchSectionEnabledPreview() {
    BiuTheme {
        MuteAllSwitchSection(enabled = true, loading = false, onToggle = {})
    }
}

/**
 * Both flags are on here, so this preview shows the loading status line while the switch is
 * checked.
 */
@Composable
private fun MuteAllSwitchSectionLoadingPreview() {
    BiuTheme {
        MuteAllSwitchSection(enabled = true, loading = true, onToggle = {})
    }
}
