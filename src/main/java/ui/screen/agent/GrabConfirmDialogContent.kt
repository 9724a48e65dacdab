/*
 * Lays out the body of a confirmation dialog: a centered title and message from string resources,
 * then a row with a cancel button and a confirm button. The caller owns the loading flag and both
 * callbacks, and this content only forwards them. While loading is true, both buttons get enabled
 * = false and the confirm button also gets isLoading = true. The text above the buttons never
 * changes with loading.
 */
package ui.screen.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomButton

/**
 * The ColumnScope receiver means this must be called from inside a Column, such as the dialog's
 * own. The content still wraps itself in a padded inner Column.
 */
@Composable
fun ColumnScope.GrabConfirmDialogContent(
    loading: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // 24 dp of padding on every side frames the content, and each child is centered horizontally.
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = safeStringResource(R.string.agent_payroll_grab_confirm_title),
            color = Color(0xFF212121),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = safeStringResource(R.string.agent_payroll_grab_confirm_message),
            color = Color(0xFF666666),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(24.dp))

        // spacedBy puts a 12 dp gap between the buttons, and weight(1f) on each one splits the
        // rest evenly: a 312 dp row leaves 300 dp, so each button is 150 dp.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Cancel is also disabled while loading is true, so onCancel is not offered until the
            // flag clears.
            CustomButton(
                text = safeStringResource(R.string.common_cancel),
                onClick = onCancel,
                modifier = Modifier.weight(1f),
                variant = ButtonVariant.CANCEL,
                size = ButtonSize.LARGE,
                enabled = !loading
            )

            // The same loading flag both disables this button and is passed as isLoading for
            // CustomButton's loading display.
            CustomButton(
                text = safeStringResource(R.string.common_confirm),
                onClick = onConfirm,
                modifier = Modifier.weight(1f),
                variant = ButtonVariant.PRIMARY,
                size = ButtonSize.LARGE,
                enabled = !loading,
                isLoading = loading
            )
        }
    }
}
