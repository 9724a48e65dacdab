/*
 * Builds a modal sheet of setting rows from SettingItem values and decides, per row, whether the
 * whole row takes taps or only its switch does. The isLoading flag controls all interaction: while
 * it is set, row clicks and switches are both disabled but the rows stay drawn, and only the
 * caller can clear it. Nothing here closes the sheet after a row action, so the action itself or
 * onDismiss has to do that.
 */
package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A bottom sheet listing [actions], one row each: click and button items run their action, a switch
 * item shows its switch. While [isLoading] a spinner sits on top and the rows stay visible.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GeneralActionBottomSheet(
    actions: List<SettingItem>,
    onDismiss: () -> Unit,
    isLoading: Boolean = false,
) {
    // The container is always white and does not follow the theme.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color.White) {
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            if (isLoading) {
                // The spinner sits above the rows and adds height, so the rows shift down while
                // loading.
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp))
            }
            // This when is used as a value and has no else branch, so a new SettingItem kind needs
            // a branch here before this compiles.
            actions.forEachIndexed { index, item ->
                val onRowClick: (() -> Unit)? = when (item) {
                    is SettingItem.ClickItem -> item.onClick
                    is SettingItem.ButtonItem -> item.onClick
                    is SettingItem.SwitchItem -> null
                }
                // The row is made clickable only when there is a handler, so tapping the text of a
                // switch row does nothing and only the Switch itself toggles.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (onRowClick != null) Modifier.clickable(enabled = !isLoading, onClick = onRowClick) else Modifier)
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = item.title, color = item.color, fontSize = 16.sp)
                    if (item is SettingItem.SwitchItem) {
                        // The switch shows item.checked, so it only flips once the caller updates
                        // that value from onCheckedChange.
                        Switch(checked = item.checked, onCheckedChange = item.onCheckedChange, enabled = !isLoading)
                    }
                }
                // Dividers go only between rows: with three items, rows 0 and 1 get one and row 2
                // does not, and an empty list draws none.
                if (index < actions.lastIndex) HorizontalDivider(color = Color(0xFFF2F2F2))
            }
        }
    }
}
