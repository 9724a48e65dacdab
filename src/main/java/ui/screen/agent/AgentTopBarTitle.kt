/*
 * Draws the tappable region selector that sits in the agent list's top bar. It shows the current
 * region title with a small down arrow, and a tap on either one calls the region-filter callback.
 */
package ui.screen.agent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.getCustom
import com.dratera.biubiuclubchat.R

/**
 * Top bar region selector: region name + dropdown arrow, clicking triggers region picker.
 */
@Composable
internal fun AgentTopBarTitle(
    callbacks: PayrollGrabCallbacks,
    selectedRegionTitle: String
) {
    Row(
        modifier = Modifier
            .clickable(onClick = callbacks.onRegionFilterClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = selectedRegionTitle,
            color = MaterialTheme.colorScheme.getCustom().textPrimary,
            fontSize = 14.sp
        )
        // The arrow has no content description, so accessibility services announce only the region
        // title text.
        Icon(
            painter = painterResource(R.drawable.icon_arrow_down),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = MaterialTheme.colorScheme.getCustom().iconTint
        )
    }
}
