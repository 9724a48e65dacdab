/*
 * Renders the sections of a payroll order detail screen in Jetpack Compose, driven only by a
 * PayrollDetailResponse, an optional WithdrawStatus and caller-supplied callbacks.
 * PayrollOrderDetailContent is the entry point: it composes nothing until data is present, then
 * stacks the per-topic sections in one scrolling column, choosing which to include from the status
 * and from which response fields are non-blank. The sections keep no state of their own. Countdown
 * text, image lists and proof URLs arrive as parameters, and the taps handled here are reported
 * back through lambdas, so the caller owns uploading, deleting, copying and navigation. Most
 * label/value rows go through PayrollOrderDetailUtils.DetailRow, and copyable values go through
 * its CopyableFieldValue.
 */
package ui.components.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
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
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.getCustom
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.model.PaymentChannel
import com.dratera.biubiuclubchat.data.response.agent.PayrollDetailResponse
import ui.components.NormalImage
import timber.log.Timber

/**
 * 代付订单详情各 Section 组件。
 */

@Composable
fun AmountInfoSection(
    detailData: PayrollDetailResponse,
    onCopyField: (String) -> Unit = {}
) {
    // Amounts arrive as strings, and each of the three point rows parses with toIntOrNull and
    // falls back to 0. A blank or non-integer value such as "12.5" is therefore shown as 0 rather
    // than failing. The price, exchange-rate and local-price rows below appear only when their
    // source strings are non-blank, so the section can shrink to the title plus the three point
    // rows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = safeStringResource(R.string.agent_payroll_amount_info),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF212121)
        )
        PayrollOrderDetailUtils.DetailRowWithCurrency(
            safeStringResource(R.string.agent_payroll_order_amount),
            detailData.point.toIntOrNull() ?: 0
        )
        PayrollOrderDetailUtils.DetailRowWithCurrency(
            safeStringResource(R.string.agent_payroll_platform_reward),
            detailData.commissionPoint.toIntOrNull() ?: 0
        )
        // pointAmount is shown as the response gives it and is not computed from the two rows
        // above, so it need not equal their sum.
        PayrollOrderDetailUtils.DetailRowWithCurrency(
            safeStringResource(R.string.agent_payroll_total_amount),
            detailData.pointAmount.toIntOrNull() ?: 0
        )
        if (detailData.price.isNotBlank()) {
            PayrollOrderDetailUtils.DetailRow(
                safeStringResource(R.string.agent_payroll_order_price)
            ) {
                // The first $ is a literal dollar sign and the second opens the template, so a
                // price of "9.99" renders as $9.99; the value itself is not reformatted.
                Text(
                    text = "$${detailData.price}",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF212121)
                )
            }
        }
        // Both the rate and the currency code must be non-blank. With rate "3.5" and currency
        // "MYR", the row reads "1 USD = 3.5 MYR".
        if (!detailData.localExchangeRate.isNullOrBlank() && !detailData.localCurrency.isNullOrBlank()) {
            PayrollOrderDetailUtils.DetailRow(
                safeStringResource(R.string.withdraw_order_detail_exchange_rate)
            ) {
                Text("1 USD = ${detailData.localExchangeRate} ${detailData.localCurrency}", fontSize = 14.sp, color = Color(0xFF212121))
            }
        }
        // The symbol is prefixed with no space, so symbol "₱" and price "500" give "₱500". That
        // combined text, not the bare number, is what CopyableFieldValue receives together with
        // onCopyField, whose default here does nothing.
        if (!detailData.localPrice.isNullOrBlank() && !detailData.localCurrencySymbol.isNullOrBlank()) {
            PayrollOrderDetailUtils.DetailRow(
                safeStringResource(R.string.agent_payroll_local_price)
            ) {
                PayrollOrderDetailUtils.CopyableFieldValue(
                    "${detailData.localCurrencySymbol}${detailData.localPrice}",
                    onCopyField
                )
            }
        }
    }
}

/**
 * PayrollOrderDetailContent shows this banner only for CREATED orders with a non-empty countdown;
 * the banner itself checks nothing. It never ticks on its own, so the caller must recompose it
 * with fresh countdownText for the displayed time to change.
 */
@Composable
fun CountdownWarningSection(countdownText: String) {
    // clip comes first so the fill after it is cut to the same 12dp rounded shape the border
    // traces, and padding comes last so the content sits inside both.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, Color(0xFFFF9800), RoundedCornerShape(12.dp))
            .background(Color(0xFFFFF3E0))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = androidx.compose.ui.res.painterResource(R.drawable.icon_time),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFFFF9800)
                )
                Text(
                    text = countdownText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFFFF9800)
                )
            }
            Text(
                text = safeStringResource(R.string.payroll_process_order_warning),
                fontSize = 12.sp,
                color = Color(0xFF666666),
                lineHeight = 16.sp
            )
        }
    }
}

/**
 * The order number row is always present. The status row appears only when status is non-null, and
 * the enum is used only to decide whether to append the countdown.
 */
@Composable
fun OrderBasicInfoSection(
    detailData: PayrollDetailResponse,
    status: WithdrawStatus?,
    onCopyField: (String) -> Unit,
    countdownText: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PayrollOrderDetailUtils.DetailRow(
            safeStringResource(R.string.agent_payroll_order_no)
        ) {
            PayrollOrderDetailUtils.CopyableFieldValue(detailData.orderNo, onCopyField)
        }
        status?.let { st ->
            PayrollOrderDetailUtils.DetailRow(
                safeStringResource(R.string.agent_payroll_order_status)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The visible status label is the server-provided statusText; st is only
                    // compared and is never displayed.
                    Text(
                        text = detailData.statusText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color(0xFF212121)
                    )
                    // This is the same condition as the banner in PayrollOrderDetailContent. A
                    // CREATED order with a running countdown therefore shows the same text twice:
                    // in the banner and inline here.
                    if (st == WithdrawStatus.CREATED && countdownText.isNotEmpty()) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = androidx.compose.ui.res.painterResource(R.drawable.icon_time),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = Color(0xFFFF9800)
                            )
                            Text(
                                text = countdownText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                color = Color(0xFFFF9800)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a method row with an optional icon, an optional estimated-arrival row, then one copyable
 * row per filled-in form field.
 */
@Composable
fun PaymentInfoSection(
    payment: PaymentChannel,
    onCopyField: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PayrollOrderDetailUtils.DetailRow(
            safeStringResource(R.string.withdraw_order_detail_payment_method)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A blank icon URL skips the image entirely, so the name is not pushed right by an
                // empty 24dp slot.
                if (payment.icon.isNotBlank()) {
                    NormalImage(
                        modifier = Modifier.size(24.dp),
                        url = payment.icon,
                        contentScale = ContentScale.Fit
                    )
                }
                Text(
                    text = payment.name,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF212121)
                )
            }
        }
        if (payment.estimatedArrivalTime.isNotBlank()) {
            PayrollOrderDetailUtils.DetailRow(
                safeStringResource(R.string.withdraw_order_detail_estimated)
            ) {
                Text(
                    text = payment.estimatedArrivalTime,
                    fontSize = 14.sp,
                    color = Color(0xFF666666)
                )
            }
        }
        // Fields keep the order of payment.form and use field.label directly as the row title. Any
        // field whose value is null or blank gets no row at all, so if every value is blank, only
        // the method and arrival rows remain.
        payment.form.forEach { field ->
            if (!field.value.isNullOrBlank()) {
                PayrollOrderDetailUtils.DetailRow(field.label) {
                    PayrollOrderDetailUtils.CopyableFieldValue(field.value, onCopyField)
                }
            }
        }
    }
}

/**
 * While detailData is null, nothing is composed. Images in the reissue strip are addressed by
 * index for taps and by URL for deletes. scrollState defaults to one remembered here; a caller can
 * pass its own to keep or observe the scroll position.
 */
@Composable
fun PayrollOrderDetailContent(
    detailData: PayrollDetailResponse?,
    status: WithdrawStatus?,
    countdownText: String,
    onCopyField: (String) -> Unit,
    onAvatarClick: (String) -> Unit,
    onProofImageClick: () -> Unit,
    proofUrl: String?,
    pendingProofUrl: String?,
    onUploadClick: () -> Unit,
    onDeleteClick: () -> Unit,
    // 驳回补充凭证：仅 status==DISPUTE_OPEN 时渲染
    images: List<String> = emptyList(),
    maxImages: Int = 3,
    onAddClick: () -> Unit = {},
    onImageClick: (Int) -> Unit = {},
    onDeleteImageClick: (String) -> Unit = {},
    // 只读凭证：status!=DISPUTE_OPEN 且非空时展示
    readonlyImages: List<String>? = null,
    onReadonlyImageClick: (Int) -> Unit = {},
    scrollState: androidx.compose.foundation.ScrollState = androidx.compose.foundation.rememberScrollState()
) {
    // The early return also skips the LaunchedEffect below, so nothing is logged until data
    // arrives.
    detailData ?: return
    // 调试日志：记录驳回凭证相关状态
    androidx.compose.runtime.LaunchedEffect(status, images.size, readonlyImages) {
        // The effect restarts, and logs again, whenever status, the image count or readonlyImages
        // (compared by equality) changes. Replacing one image with another keeps the count the
        // same and does not re-log. A null readonlyImages is logged as count -1, keeping it
        // distinct from an empty list, which logs 0.
        Timber.tag("PayrollReissue").d(
            "orderId=%s isDisputeOpen=%b imagesLocal=%d hasReadonlyImages=%b readonlyImagesCount=%d",
            detailData.orderId,
            status == WithdrawStatus.DISPUTE_OPEN,
            images.size,
            !readonlyImages.isNullOrEmpty(),
            readonlyImages?.size ?: -1
        )
    }
    // verticalScroll is applied before padding, so the 16dp padding belongs to the scrolled
    // content and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        if (status == WithdrawStatus.CREATED && countdownText.isNotEmpty()) {
            CountdownWarningSection(countdownText = countdownText)
        }
        // countryInfo.icon may be null; UserInfoSection omits the badge when it is null or blank.
        UserInfoSection(
            avatarUrl = detailData.userInfo.avatarUrl,
            nickname = detailData.userInfo.nickname,
            countryIcon = detailData.userInfo.countryInfo.icon,
            userId = detailData.userInfo.userId,
            userCode = detailData.userInfo.userCode,
            onAvatarClick = onAvatarClick,
            onCopyField = onCopyField
        )
        OrderBasicInfoSection(
            detailData = detailData,
            status = status,
            onCopyField = onCopyField,
            countdownText = countdownText
        )
        // 驳回补充凭证：仅 status==DISPUTE_OPEN 时渲染
        if (status == WithdrawStatus.DISPUTE_OPEN) {
            // Editable extra-proof strip, capped by maxImages. onImageClick receives a position in
            // images, while onDeleteImageClick receives the image URL itself.
            ReissueProofSection(
                images = images,
                maxImages = maxImages,
                onAddClick = onAddClick,
                onImageClick = onImageClick,
                onDeleteClick = onDeleteImageClick
            )
        }
        // This section is composed for every status, including null; it switches internally
        // between the CREATED upload UI and a read-only view.
        ProofOfPaymentSection(
            status = status,
            proofUrl = proofUrl,
            pendingProofUrl = pendingProofUrl,
            onImageClick = onProofImageClick,
            onUploadClick = onUploadClick,
            onDeleteClick = onDeleteClick
        )
        // 非 DISPUTE_OPEN 时只读展示已补充的凭证
        if (status != WithdrawStatus.DISPUTE_OPEN && !readonlyImages.isNullOrEmpty()) {
            // This block and the editable strip above are mutually exclusive, since one tests
            // status == DISPUTE_OPEN and the other != DISPUTE_OPEN. A null status counts as not
            // DISPUTE_OPEN, so non-empty read-only images still show.
            com.dratera.biubiuclubchat.ui.components.ReadonlyProofImagesSection(
                images = readonlyImages,
                title = safeStringResource(R.string.agent_payroll_reissue_proof),
                onImageClick = onReadonlyImageClick
            )
        }
        // The whole payment block is dropped when form is empty, even if the channel has a name or
        // icon. Blank values inside a non-empty form are filtered later, in PaymentInfoSection.
        if (detailData.payment.form.isNotEmpty()) {
            PaymentInfoSection(
                payment = detailData.payment,
                onCopyField = onCopyField
            )
        }
        AmountInfoSection(
            detailData = detailData,
            onCopyField = onCopyField
        )
        // status is passed only to decide whether the expiry time row is shown.
        TimeInfoSection(
            detailData = detailData,
            status = status
        )
    }
}

/**
 * For CREATED orders the row is editable and reads only pendingProofUrl. For any other status,
 * including null, it is read-only and reads only proofUrl.
 */
@Composable
fun ProofOfPaymentSection(
    status: WithdrawStatus?,
    proofUrl: String?,
    pendingProofUrl: String?,
    onImageClick: () -> Unit,
    onUploadClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = safeStringResource(R.string.proof_of_payment),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0xFF212121)
        )
        if (status == WithdrawStatus.CREATED) {
            // Only null counts as "no pending proof" here, so an empty string still takes the
            // image branch. proofUrl below is instead tested with isNullOrBlank.
            if (pendingProofUrl != null) {
                Box(modifier = Modifier.size(80.dp), contentAlignment = Alignment.Center) {
                    NormalImage(
                        modifier = Modifier
                            .size(80.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { onImageClick() },
                        url = pendingProofUrl,
                        contentScale = ContentScale.Crop
                    )
                    // This badge is declared after the image inside the same Box, so it is drawn
                    // on top and takes taps in the top-end corner before the image does. At 24dp
                    // with a 12dp corner radius, it is a circle.
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.Black.copy(alpha = 0.6f))
                            .align(Alignment.TopEnd)
                            .clickable { onDeleteClick() },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = androidx.compose.ui.res.painterResource(R.drawable.icon_close),
                            contentDescription = safeStringResource(R.string.common_delete),
                            modifier = Modifier.size(16.dp),
                            tint = Color.White
                        )
                    }
                }
            } else {
                // This upload tile calls onUploadClick. It is replaced by the thumbnail once the
                // caller passes a non-null pendingProofUrl.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(8.dp))
                        .clickable(onClick = onUploadClick),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = androidx.compose.ui.res.painterResource(R.drawable.icon_add),
                        contentDescription = safeStringResource(R.string.proof_of_payment),
                        modifier = Modifier.size(24.dp),
                        tint = androidx.compose.material3.MaterialTheme.colorScheme.getCustom().primary
                    )
                }
            }
        } else {
            // A null or blank proof falls back to a grey dash, so the row keeps its title and
            // layout.
            if (!proofUrl.isNullOrBlank()) {
                NormalImage(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onImageClick() },
                    url = proofUrl,
                    contentScale = ContentScale.Crop
                )
            } else {
                Text("-", fontSize = 14.sp, color = Color(0xFF999999))
            }
        }
    }
}

// 驳回补充凭证块：已上传图片 + 末尾「+」按钮（未达 maxImages 时显示）。
@Composable
fun ReissueProofSection(
    images: List<String>,
    maxImages: Int,
    onAddClick: () -> Unit,
    onImageClick: (Int) -> Unit,
    onDeleteClick: (String) -> Unit
) {
    // SpaceBetween puts the title on the left and the thumbnails on the right. The inner Row does
    // not scroll, so every thumbnail plus the add tile must share the width left after the title.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = safeStringResource(R.string.agent_payroll_reissue_proof),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0xFF212121)
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The list is rendered as given and is not capped at maxImages. Delete reports the URL
            // rather than the index, so two identical URLs give the handler the same value.
            images.forEachIndexed { index, imageUrl ->
                Box(modifier = Modifier.size(56.dp), contentAlignment = Alignment.Center) {
                    NormalImage(
                        modifier = Modifier
                            .size(56.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { onImageClick(index) },
                        url = imageUrl,
                        contentScale = ContentScale.Crop
                    )
                    // This badge is drawn after the thumbnail, so it overlays it and receives taps
                    // first. At 20dp with a 10dp radius, it is a circle.
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.Black.copy(alpha = 0.6f))
                            .align(Alignment.TopEnd)
                            .clickable { onDeleteClick(imageUrl) },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = androidx.compose.ui.res.painterResource(R.drawable.icon_close),
                            contentDescription = safeStringResource(R.string.common_delete),
                            modifier = Modifier.size(14.dp),
                            tint = Color.White
                        )
                    }
                }
            }
            // With maxImages 3, lists of 0, 1 or 2 images show the add tile and a list of 3 hides
            // it. A list longer than maxImages also hides it.
            if (images.size < maxImages) {
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(8.dp))
                        .clickable(onClick = onAddClick),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = androidx.compose.ui.res.painterResource(R.drawable.icon_add),
                        contentDescription = safeStringResource(R.string.agent_payroll_reissue_proof),
                        modifier = Modifier.size(24.dp),
                        tint = androidx.compose.material3.MaterialTheme.colorScheme.getCustom().primary
                    )
                }
            }
        }
    }
}

//region Previews

@Composable
private fun ReissueProofSectionEmptyPreview() {
    // With an empty list and maxImages 3, only the title and the add tile render. BiuTheme
    // supplies the MaterialTheme whose colorScheme the add icon's tint reads.
    BiuTheme {
        ReissueProofSection(
            images = emptyList(),
            maxImages = 3,
            onAddClick = {},
            onImageClick = {},
            onDeleteClick = {}
        )
    }
}

@Composable
private fun ReissueProofSectionOnePreview() {
    // One image against a limit of 3 shows one thumbnail with its delete badge, followed by the
    // add tile.
    BiuTheme {
        ReissueProofSection(
            images = listOf("https://img.example/proof_1.jpg"),
            maxImages = 3,
            onAddClick = {},
            onImageClick = {},
            onDeleteClick = {}
        )
    }
}

@Composable
private fun ReissueProofSectionFullPreview() {
    // Three images equal maxImages, so 3 < 3 is false and the add tile is hidden.
    BiuTheme {
        ReissueProofSection(
            images = listOf(
                "https://img.example/proof_1.jpg",
                "https://img.example/proof_2.jpg",
                "https://img.example/proof_3.jpg"
            ),
            maxImages = 3,
            onAddClick = {},
            onImageClick = {},
            onDeleteClick = {}
        )
    }
}

//endregion

@Composable
fun TimeInfoSection(
    detailData: PayrollDetailResponse,
    status: WithdrawStatus?
) {
    // The creation time is always shown, and the paid and completed times only when non-blank. All
    // values are shown as the raw response strings, with no formatting. The expiry row also
    // requires status EXPIRED, so an expiredAt sent for any other status is not shown.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PayrollOrderDetailUtils.DetailRow(
            safeStringResource(R.string.agent_payroll_order_created_at)
        ) {
            Text(detailData.createdAt, fontSize = 14.sp, color = Color(0xFF212121))
        }
        if (!detailData.paidAt.isNullOrBlank()) {
            PayrollOrderDetailUtils.DetailRow(
                safeStringResource(R.string.withdraw_order_detail_paid_at)
            ) {
                Text(detailData.paidAt, fontSize = 14.sp, color = Color(0xFF212121))
            }
        }
        if (!detailData.completeAt.isNullOrBlank()) {
            PayrollOrderDetailUtils.DetailRow(
                safeStringResource(R.string.withdraw_order_detail_completed_at)
            ) {
                Text(detailData.completeAt, fontSize = 14.sp, color = Color(0xFF212121))
            }
        }
        if (status == WithdrawStatus.EXPIRED && !detailData.expiredAt.isNullOrBlank()) {
            PayrollOrderDetailUtils.DetailRow(
                safeStringResource(R.string.withdraw_order_detail_expired_at)
            ) {
                Text(text = detailData.expiredAt, fontSize = 14.sp, color = Color(0xFF212121))
            }
        }
    }
}

/**
 * userCode defaults to empty, which hides the ID line. The copy icon passes userCode to
 * onCopyField, whose default here does nothing.
 */
@Composable
fun UserInfoSection(
    avatarUrl: String,
    nickname: String,
    countryIcon: String?,
    userId: String,
    userCode: String = "",
    onAvatarClick: (String) -> Unit,
    onCopyField: (String) -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Tapping the avatar reports userId, not userCode, so the two identifiers go to different
        // callbacks and must not be swapped.
        ui.components.user.AvatarImage(
            Modifier
                .size(58.dp)
                .clickable { onAvatarClick(userId) },
            avatarUrl
        )
        // The Column centres its children, but this Row fills the width with Start arrangement.
        // The nickname therefore sits at the left edge, while the avatar above and the ID row
        // below, which do not fill the width, stay centred.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = nickname,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF212121)
            )
            // The 4dp spacer sits inside the check, so there is no trailing gap when there is no
            // badge.
            if (!countryIcon.isNullOrBlank()) {
                Spacer(modifier = Modifier.width(4.dp))
                ui.components.user.RegionBadge(
                    url = countryIcon
                )
            }
        }
        // userCode 展示，右侧复制按钮
        if (userCode.isNotBlank()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The visible text is prefixed with "ID: ", but only the bare userCode is copied.
                Text(
                    text = "ID: $userCode",
                    fontSize = 12.sp,
                    color = Color(0xFF999999)
                )
                Icon(
                    painter = androidx.compose.ui.res.painterResource(R.drawable.icon_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .size(14.dp)
                        .clickable { onCopyField(userCode) },
                    tint = Color(0xFF999999)
                )
            }
        }
    }
}
