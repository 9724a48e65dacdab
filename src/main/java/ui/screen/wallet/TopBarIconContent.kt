/*
 * Shows the record icon in the top bar and passes its click straight to onRecordClick.
 */
package ui.screen.wallet

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

private class TopBarIconContent(
    private val onRecordClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        CustomTopBarIcon(
            iconRes = R.drawable.icon_record,
            onClick = onRecordClick,
        )
    }
}
