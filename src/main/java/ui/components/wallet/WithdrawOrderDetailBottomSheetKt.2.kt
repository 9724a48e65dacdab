package ui.components.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.response.agent.WithdrawDetailResponse
import ui.components.NormalImage

// Order status and order time sections of the withdraw order detail sheet.
// Declared elsewhere in this file:
//   private fun DetailRow(label: String, content: @Composable () -> Unit)

/**
 * 订单状态信息区（拒绝原因、凭证）
 */
@Composable
private fun OrderStatusInfoSection(response: WithdrawDetailResponse, status: WithdrawStatus?,
                                   onProofClick: () -> Unit) {
    // 拒绝原因（REJECTED 状态）
    if (status == WithdrawStatus.REJECTED && response.rejectReason.isNotBlank()) {
        // Nothing is emitted unless the order is REJECTED with a non-blank reason, so this section
        // can render zero, one or two cards.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(color = Color(0xFFF5F5F5))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DetailRow(label = safeStringResource(R.string.withdraw_order_detail_reject_reason)) {
                Text(
                    text = response.rejectReason,
                    color = Color(0xFFEF5350),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }

    // 凭证（PAID/COMPLETE/DISPUTE 状态）
    val proofImg = response.proofImg
    // The proof card appears only when the URL is non-blank and the status is one of these six; a
    // null status matches none of them, so no card is shown.
    if (!proofImg.isNullOrBlank() &&
        status in listOf(
            WithdrawStatus.PAID,
            WithdrawStatus.COMPLETE,
            WithdrawStatus.DISPUTE_OPEN,
            WithdrawStatus.PENDING_DOCUMENTS,
            WithdrawStatus.RESOLVED,
            WithdrawStatus.DISPUTE_CLOSED
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(color = Color(0xFFF5F5F5))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DetailRow(label = safeStringResource(R.string.withdraw_order_detail_proof)) {
                // Clip comes before clickable so the press feedback stays inside the rounded 8dp
                // corners.
                NormalImage(
                    imageUrl = proofImg,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onProofClick),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * 订单时间信息区
 */
@Composable
private fun OrderTimeInfoSection(
    response: WithdrawDetailResponse,
    status: WithdrawStatus?,
) {
    // This card is always emitted. When every time field is blank or absent, it shows as an empty
    // padded box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color = Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // 创建时间
        if (response.createdAt.isNotBlank()) {
            // createdAt is checked with isNotBlank directly, so it is treated as non-null, unlike
            // the optional times below.
            DetailRow(label = safeStringResource(R.string.withdraw_order_detail_created_at)) {
                Text(
                    text = response.createdAt,
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                )
            }
        }

        // 完成时间
        val completeAt = response.completeAt
        // Reading the value into a local lets the null check smart-cast it to String for Text.
        if (!completeAt.isNullOrBlank()) {
            // Rows keep a fixed order (created, completed, paid) whichever happened first, and
            // spacedBy adds gaps only between rows actually emitted.
            DetailRow(label = safeStringResource(R.string.withdraw_order_detail_completed_at)) {
                Text(
                    text = completeAt,
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                )
            }
        }

        // 付款时间
        val paidAt = response.paidAt
        if (!paidAt.isNullOrBlank()) {
            DetailRow(label = safeStringResource(R.string.withdraw_order_detail_paid_at)) {
                Text(
                    text = paidAt,
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                )
            }
        }

        // 过期时间（EXPIRED 状态）
        if (status == WithdrawStatus.EXPIRED) {
            // The expiry time is shown only for EXPIRED orders, even if the response carries it
            // for other statuses.
            val expiredAt = response.expiredAt
            if (!expiredAt.isNullOrBlank()) {
                DetailRow(label = safeStringResource(R.string.withdraw_order_detail_expired_at)) {
                    Text(
                        text = expiredAt,
                        color = Color(0xFF212121),
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}
