package ui.components.wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import app.ui.resources.SafeStringUtils
import ui.components.FormattedNumber
import ui.components.user.AvatarImage
import com.dratera.biubiuclubchat.ui.components.user.PayrollLevelBadge
import ui.components.user.RegionBadge
import com.dratera.biubiuclubchat.viewmodel.wallet.OrderDetailViewModel

private val allowedDigits = setOf("1", "2", "3", "4")

private fun submitDispute(viewModel: OrderDetailViewModel, reason: String) {
    viewModel.dispute(reason)
}

/**
 * Centered avatar with name, region and payroll badges. The avatar is tappable only when an
 * agentId is present.
 */
@Composable
private fun AgentInfoSection(
    avatar: String,
    name: String?,
    region: String,
    level: String?,
    agentId: String?,
    onAgentClick: ((String) -> Unit)?
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AvatarImage(
            modifier = Modifier
                .size(58.dp)
                .clickable(enabled = agentId != null) {
                    // The click is disabled without an agentId. When onAgentClick is null, an
                    // enabled click does nothing.
                    agentId?.let { onAgentClick?.invoke(it) }
                },
            name = avatar,
        )
        // 昵称、地区、薪资等级
        Row (
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A null name renders as empty text, and the region and level badges still show.
            Text(
                text = name ?: "",
                fontSize = 16.sp,
                color = Color(0xFF212121),
                fontWeight = FontWeight.Medium
            )
            RegionBadge(regionCode = region)
            PayrollLevelBadge(payrollLevel = level)
        }
    }
}

/**
 * Shows the withdrawal label, the points-to-cash conversion and an optional approximate exchange
 * line. The points side is hidden for official withdrawals.
 */
@Composable
private fun ConversionSection(
    pointsAmount: String,
    rmbAmount: String,
    isOfficial: Boolean,
    rmbExchangeRate: String?,
    currencySymbol: String?
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label switches between official withdrawal and transfer to agent, matching whether
        // the points figure below is shown.
        Text(
            text = if (isOfficial) SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_official_withdrawal) else SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_transfer_to_agent),
            color = Color(0xFF666666),
            fontSize = 14.sp
        )
        // 积分→现金换汇展示
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Official withdrawals skip the points figure and arrow and show only the cash amount.
            if (!isOfficial) {
                Row(verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // 积分图标和数值
                    Icon(
                        painter = painterResource(R.mipmap.wallet_icon_point),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.Unspecified
                    )
                    // A blank or non-numeric pointsAmount renders as 0 rather than failing.
                    FormattedNumber(
                        number = pointsAmount.toLongOrNull() ?: 0L,
                        fontSize = 18.sp,
                        color = Color(0xFF9C27B0),
                        fontWeight = FontWeight.Bold,
                        useGrouping = true,
                    )
                }
                // 转换箭头
                if(rmbAmount.isNotBlank()) {
                    // The arrow and its spacers appear only when a cash amount follows, so the
                    // points figure never ends in a dangling arrow.
                    Spacer(Modifier.width(12.dp))
                    Icon(
                        painter = painterResource(R.drawable.icon_transfer),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFFCCCCCC)
                    )
                    Spacer(Modifier.width(12.dp))
                }
            }
            // 现金金额
            if (rmbAmount.isNotBlank()) {
                // A blank rmbAmount drops the whole cash column, including the exchange line
                // beneath it.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = rmbAmount,
                        fontSize = 18.sp,
                        color = Color(0xFF212121),
                        fontWeight = FontWeight.Bold
                    )
                    // 第二行：换汇金额（如果有且不为空）
                    if (!rmbExchangeRate.isNullOrBlank() && !currencySymbol.isNullOrBlank()) {
                        // Shown only when both the rate and the symbol are non-blank. The symbol
                        // is prefixed with no space, so symbol "$" and rate "12.5" render as "≈
                        // $12.5".
                        Text(
                            text = "≈ $currencySymbol$rmbExchangeRate",
                            color = Color(0xFF999999),
                            fontSize = 13.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * When the order has no remit info of type "none", this shows a single notice. Otherwise it shows
 * a type-specific hint followed by the remit details and an optional switch.
 */
@Composable
private fun RemitSection(
    uiState: DetailUiState,
    rmbAmountUnit: String,
    showSwitch: Boolean,
    remitSwitchChecked: Boolean,
    onRemitSwitchChange: (Boolean) -> Unit,
    onSaveRemittance: (Long, String, String, String, String, String) -> Unit)
{
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Both conditions must hold. A "none" type that still carries remitInfo goes to the else
        // branch, where no hint text matches but the remit content is still shown.
        val isNoneType = uiState.order.remitInfoType == "none" && uiState.order.remitInfo == null

        if (isNoneType) {
            // 代理未选择填写或凭证，显示提示信息
            Text(
                text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_remit_agent_no_provide_message),
                fontSize = 14.sp,
                color = Color(0xFF9F7E18),
                fontWeight = FontWeight.Medium
            )
        }else{
            // 代理选择填写或凭证
            when (uiState.order.remitInfoType) {
                "form" -> Text(
                    text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_remit_agent_form_message),
                    fontSize = 14.sp,
                    color = Color(0xFF939396),
                    fontWeight = FontWeight.Medium
                )

                "image" -> Text(
                    text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_remit_agent_image_message),
                    fontSize = 14.sp,
                    color = Color(0xFF939396),
                    fontWeight = FontWeight.Medium
                )
            }
            // The when above has no else, so any remitInfoType other than "form" or "image" shows
            // no hint line, only this content. A null order amount is passed as an empty string.
            RemitInfoContent(
                amount = uiState.order.amount ?: "",
                remitInfo = uiState.order.remitInfo,
                rmbAmountUnit = rmbAmountUnit,
                showSwitch = showSwitch,
                remitSwitchChecked = remitSwitchChecked,
                onRemitSwitchChange = onRemitSwitchChange,
                onSaveRemittance = onSaveRemittance
            )
        }
    }
}

/**
 * The WeChat row is always shown, and the phone row only when a phone is given. Tapping a value
 * opens the matching app, and the icon next to it copies the value.
 */
@Composable
private fun AgentConsultationInfo(
    wechatId: String = "YOUR_WECHAT",
    phone: String? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_contact_agent_wechat_label), fontSize = 12.sp, color = Color(0xFF939396))
            Text(wechatId, fontSize = 12.sp, color = Color(0xFF3654DC), modifier = Modifier.clickable{ openWechatOnAndroid(wechatId) })
            Row(
                modifier = Modifier.width(16.dp).height(16.dp).clickable { copyToClipboard(wechatId) },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_wallet_copy_value),
                    contentDescription = "copy",
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
            }
        }
        // The phone row is shown only for a non-null phone. An empty string still renders the row.
        if (phone != null) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_contact_agent_phone_label), fontSize = 12.sp, color = Color(0xFF939396))
                Text(phone, fontSize = 12.sp, color = Color(0xFF3654DC), modifier = Modifier.clickable { openPhoneOnAndroid(phone) })
                // The context is read during composition so the copy click below can use it later.
                val context = androidx.compose.ui.platform.LocalContext.current
                Row(modifier = Modifier.width(16.dp).height(16.dp).clickable { copyToClipboard(phone, context) }, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    Icon(painter = painterResource(R.drawable.icon_wallet_copy_value), contentDescription = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_contact_agent_phone_copy_desc), modifier = Modifier.size(16.dp), tint = Color.Unspecified)
                }
            }
        }
    }
}
