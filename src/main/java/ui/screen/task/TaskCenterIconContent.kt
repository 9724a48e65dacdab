/*
 * Shows the record icon as a top bar icon and passes its taps to the click callback given at
 * construction.
 */
package ui.screen.task

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

internal class TaskCenterIconContent(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        CustomTopBarIcon(
            iconRes = R.drawable.icon_record,
            onClick = onClick,
        )
    }
}
