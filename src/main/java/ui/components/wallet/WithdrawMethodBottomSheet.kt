package ui.components.wallet

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PaymentChannel
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.NormalImage

/**
 * Picks the account a withdrawal is paid to: the channels as rows (logo, name, arrival time), the chosen one
 * outlined; a spinner while they load. Submitting is possible once a channel is chosen.
 */
@Composable
fun WithdrawMethodBottomSheet(
    paymentChannels: List<PaymentChannel>,
    isLoadingChannels: Boolean,
    selectedChannelId: Int?,
    onChannelSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
    title: String? = null,
    onSubmitClick: () -> Unit
) {
    CustomBottomDialogWithTopBar(onDismiss = onDismiss, title = title ?: safeStringResource(R.string.select_payment_method)) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (isLoadingChannels) {
                Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                }
            } else {
                LazyColumn(modifier = Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(paymentChannels, key = { it.listItemKey }) { channel ->
                        val selected = channel.id == selectedChannelId
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(1.dp, if (selected) Color(0xFF9C27B0) else Color(0xFFE5E5E5), RoundedCornerShape(8.dp))
                                .clickable { onChannelSelected(channel.id) }
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            NormalImage(modifier = Modifier.size(32.dp), model = channel.icon, contentScale = ContentScale.Fit)
                            Column(modifier = Modifier.weight(1f)) {
                                Text(text = channel.name, fontSize = 14.sp, color = Color(0xFF212121))
                                if (channel.estimatedArrivalTime.isNotBlank()) {
                                    Text(text = channel.estimatedArrivalTime, fontSize = 12.sp, color = Color(0xFF999999))
                                }
                            }
                        }
                    }
                }
            }
            CustomButton(
                text = safeStringResource(R.string.common_confirm),
                onClick = onSubmitClick,
                enabled = selectedChannelId != null && paymentChannels.any { it.id == selectedChannelId },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
