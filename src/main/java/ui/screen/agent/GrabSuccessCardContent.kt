/*
 * Lays out the body of the success card shown after an order is grabbed: a centred bold title, an
 * optional grey message, then two buttons side by side. The message and both click handlers come
 * from the constructor, so the card holds no state of its own and only calls onContinue or
 * onPayNow when tapped.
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
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomButton

private class GrabSuccessCardContent(
    private val message: String,
    private val onContinue: () -> Unit,
    private val onPayNow: () -> Unit,
) {
    @Composable
    operator fun invoke(card: ColumnScope) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = safeStringResource(R.string.agent_payroll_grab_success_title),
                color = Color(0xFF212121),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // The optional detail line is only shown when there is a message.
            if (message.isNotEmpty()) {
                // The 12dp gap sits inside the check so that an empty message leaves no extra
                // space under the title; for example, an empty string gives title, 24dp gap,
                // buttons.
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = message,
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
            // This fixed 24dp space between the text block and the button row is kept whether or
            // not the message is shown.
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each button takes weight 1f, so the two split the row width equally after the
                // 12dp spacing; Continue sits on the left in the cancel style.
                CustomButton(
                    text = safeStringResource(R.string.agent_payroll_grab_continue),
                    onClick = onContinue,
                    modifier = Modifier.weight(1f),
                    variant = ButtonVariant.CANCEL,
                    size = ButtonSize.LARGE,
                    fullWidth = true,
                )
                // Pay now is the right-hand button and uses the primary style so that it stands
                // out.
                CustomButton(
                    text = safeStringResource(R.string.agent_payroll_grab_pay_now),
                    onClick = onPayNow,
                    modifier = Modifier.weight(1f),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.LARGE,
                    fullWidth = true,
                )
            }
        }
    }
}
