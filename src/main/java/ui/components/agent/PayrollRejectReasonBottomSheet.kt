/*
 * Keeps the chosen reason's key as local state for as long as the sheet stays composed, and shows
 * each reason as a radio row. Confirming only hands the key up. The sheet neither closes nor
 * clears itself, so the caller sets isSubmitting while the request runs and dismisses the sheet
 * afterwards.
 */
package ui.components.agent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.PayrollRejectItem
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton

/**
 * Asks why a payroll order is given up: one reason is picked from [rejectList]; confirming hands its key to
 * [onConfirm]. The button is off until a reason is picked and while the request runs.
 */
@Composable
fun PayrollRejectReasonBottomSheet(
    rejectList: List<PayrollRejectItem>,
    isSubmitting: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit
) {
    // null means no reason is picked yet. Because remember has no keys, the chosen key is kept
    // even if rejectList changes.
    var selectedKey by remember { mutableStateOf<Int?>(null) }
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.agent_payroll_abandon)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Selection is matched by key, not by position, so reasons that share a key show as
            // selected together.
            rejectList.forEach { reason ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { selectedKey = reason.key },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both the row click and the radio button's own click set the same key, so a
                    // tap anywhere on the row selects it.
                    RadioButton(selected = selectedKey == reason.key, onClick = { selectedKey = reason.key })
                    Text(text = reason.title, fontSize = 14.sp, color = Color(0xFF212121))
                }
            }
            // The let guard means a null key never reaches onConfirm, even though the button is
            // already disabled in that case.
            CustomButton(
                text = safeStringResource(R.string.common_confirm),
                onClick = { selectedKey?.let(onConfirm) },
                enabled = selectedKey != null && !isSubmitting,
                isLoading = isSubmitting,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
