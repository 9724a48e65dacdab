/*
 * Builds the seller settings screen from a single SellerUiState snapshot and holds no state of its
 * own. The loading, empty and error flags are worked out from uiState.agentInfo and passed to
 * BiuContainer, which wraps a lazy list. Once agent data is present, that list shows three cards:
 * payment methods, contact details and price list. Every tap is passed straight to a caller
 * callback, so navigation and reloading are handled by the caller.
 */
package app.ui.seller

import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.viewmodel.agent.SellerUiState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.FormattedNumber
import ui.components.NormalImage
import ui.components.PaymentLogoIcon
import ui.components.agent.SettingsAttributeCard

/**
 * The screen is stateless: it recomposes with each new uiState, and every action goes out through
 * one of the five lambdas.
 */
@Composable
internal fun SellerSettingsScreenContent(
    uiState: SellerUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onPaymentMethodsClick: () -> Unit,
    onContactDetailsClick: () -> Unit,
    onPriceListClick: () -> Unit
) {
    Scaffold(
        topBar = {
            CustomTopBar(
                title = SafeStringUtils.safeStringResource(R.string.agent_settings),
                onBack = onBack
            )
        },
        containerColor = Color.White
    ) { paddingValues ->
        val isLoading = uiState.agentInfo.isLoading
        // The full-screen loading flag is raised only for a first load, meaning loading with no
        // data and no error. For example, a refresh with data already shown gives isLoading true
        // but showLoading false, so the cards stay visible and the raw isLoading is passed on
        // separately.
        val showLoading = uiState.agentInfo.isLoading && uiState.agentInfo.sellerInfo == null &&
            uiState.agentInfo.error == null
        val errorMessage = uiState.agentInfo.error
        // Any non-null error message is wrapped as ErrorState.unknown, so every failure here falls
        // into the same error category whatever its text.
        val errorState = if (errorMessage != null) ErrorState.unknown(errorMessage) else null
        // When data is null, the three flags rarely overlap. If isLoading is true and an error
        // message is also set, showLoading and showEmpty are both false and only errorState is
        // set, so the error wins over the spinner.
        val showEmpty = uiState.agentInfo.sellerInfo == null && !uiState.agentInfo.isLoading &&
            uiState.agentInfo.error == null

        BiuContainer(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            isLoading = showLoading,
            isEmpty = showEmpty,
            error = errorState,
            pullToRefreshEnabled = true,
            isRefreshing = isLoading,
            onRefresh = onRetry,
            onRetry = onRetry
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // With no data, the list emits no items, and only the container's loading, empty
                // or error presentation is shown.
                uiState.agentInfo.sellerInfo?.let { data ->
                    val agentInfo = data.agentInfo
                    item {
                        // A null channel list is treated the same as an empty one, so
                        // hasPaymentMethods is false in both cases.
                        val paymentChannels = agentInfo.payChannelList.orEmpty()
                        val hasPaymentMethods = paymentChannels.isNotEmpty()
                        // The value row and its divider appear only when at least one channel
                        // exists. Otherwise the card shows just its title, chevron and the not-set
                        // text from valueContent.
                        SettingsAttributeCard(
                            title = SafeStringUtils.safeStringResource(R.string.agent_payment_methods),
                            onClick = onPaymentMethodsClick,
                            leading = {
                                if (hasPaymentMethods) {
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                                    ) {
                                        // The trailing count is the number of channels. For
                                        // example, three channels show "3" followed by the
                                        // selected label.
                                        FormattedNumber(
                                            value = paymentChannels.size,
                                            color = Color(0xFF212121),
                                            fontWeight = FontWeight.Medium,
                                            fontSize = 14.sp
                                        )
                                        Text(
                                            text = SafeStringUtils.safeStringResource(R.string.agent_selected),
                                            color = Color(0xFF999999),
                                            fontSize = 12.sp
                                        )
                                    }
                                }
                            },
                            expandable = hasPaymentMethods,
                            expanded = hasPaymentMethods,
                            content = {
                                if (hasPaymentMethods) {
                                    FlowRow(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalArrangement = Arrangement.spacedBy(8.dp)
                                    ) {
                                        // One logo is drawn per channel, in list order, and each
                                        // is 24dp high. FlowRow wraps them onto new lines when
                                        // they overflow the width.
                                        paymentChannels.forEach { payChannelItem ->
                                            PaymentLogoIcon(
                                                model = payChannelItem.icon,
                                                contentDescription = payChannelItem.name,
                                                modifier = Modifier.height(24.dp)
                                            )
                                        }
                                        // The add icon sits at the end of the same flow, after the
                                        // logos. It calls the same callback as tapping the card,
                                        // so both open the payment methods screen.
                                        Box(
                                            modifier = Modifier.height(24.dp)
                                                .clickable(onClick = onPaymentMethodsClick),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Icon(
                                                painter = painterResource(R.drawable.icon_add),
                                                contentDescription = SafeStringUtils.safeStringResource(R.string.agent_payment_methods),
                                                modifier = Modifier.size(20.dp),
                                                tint = Color(0xFF0FDF7E)
                                            )
                                        }
                                    }
                                } else {
                                    // This placeholder is reached only when the channel list is
                                    // null or empty.
                                    Text(
                                        text = SafeStringUtils.safeStringResource(R.string.agent_not_set),
                                        color = Color(0xFF999999),
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        )
                    }

                    item {
                        // The contact card shows the contact's name when it is non-empty. An empty
                        // name falls back to the not-set text. Name is read directly with
                        // isNotEmpty, so it is expected to be non-null.
                        SettingsAttributeCard(
                            title = SafeStringUtils.safeStringResource(R.string.agent_contact_details),
                            onClick = onContactDetailsClick,
                            content = {
                                val contactName = agentInfo.contact.name
                                if (contactName.isNotEmpty()) {
                                    // lineHeight is set equal to fontSize, which keeps the name's
                                    // line box tight inside the card's value area.
                                    Text(
                                        text = contactName,
                                        color = Color(0xFF212121),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium,
                                        lineHeight = 14.sp
                                    )
                                } else {
                                    Text(
                                        text = SafeStringUtils.safeStringResource(R.string.agent_not_set),
                                        color = Color(0xFF999999),
                                        fontSize = 14.sp
                                    )
                                }
                            }
                        )
                    }

                    item {
                        // The price list card shows a thumbnail when priceImg is non-empty and the
                        // not-set text otherwise.
                        SettingsAttributeCard(
                            title = SafeStringUtils.safeStringResource(R.string.agent_price_list),
                            onClick = onPriceListClick,
                            content = {
                                val priceImgUrl = agentInfo.priceImg
                                if (priceImgUrl.isNotEmpty()) {
                                    // The thumbnail is cropped to fit a fixed 22x26dp box with
                                    // rounded corners. It has its own click handler that calls
                                    // onPriceListClick, so tapping the image does the same as
                                    // tapping the card.
                                    NormalImage(
                                        modifier = Modifier.width(22.dp).height(26.dp)
                                            .clip(RoundedCornerShape(4.dp))
                                            .clickable(onClick = onPriceListClick),
                                        model = priceImgUrl,
                                        contentDescription = SafeStringUtils.safeStringResource(R.string.agent_price_list),
                                        contentScale = ContentScale.Crop
                                    )
                                } else {
                                    // An empty priceImg string means no price list has been
                                    // uploaded, so this placeholder is shown instead of trying to
                                    // load an image.
                                    Text(
                                        text = SafeStringUtils.safeStringResource(R.string.agent_not_set),
                                        color = Color(0xFF999999),
                                        fontSize = 14.sp
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
