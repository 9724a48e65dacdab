/*
 * Shows a bottom sheet that lists payment countries for the user to pick one. BiuContainer covers
 * the loading and empty states; otherwise a scrollable list draws one CountryItem row per country,
 * each followed by a divider. Tapping a row passes that country to onSelect, and closing the sheet
 * calls onDismiss. The caller owns countries and isLoading; this file keeps no state of its own.
 */
package ui.components.wallet

import com.dratera.biubiuclubchat.utils.formatWithGrouping
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.wallet.PaymentCountryInfo
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import ui.components.BiuContainer
import ui.components.NormalImage
import ui.components.CustomBottomDialogWithTopBar
import ui.components.uniqueKey

/** 国家/地区选择底部弹窗 */
@Composable
fun CountryPickerBottomSheet(
    countries: List<PaymentCountryInfo>,
    isLoading: Boolean,
    onSelect: (PaymentCountryInfo) -> Unit,
    onDismiss: () -> Unit
) {
    CustomBottomDialogWithTopBar(
        onDismissRequest = onDismiss,
        title = safeStringResource(R.string.wallet_select_country)
    ) {
        // isEmpty is false while isLoading is true, so an empty list during a fetch is not
        // reported as empty.
        BiuContainer(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 200.dp, max = 400.dp),
            isEmpty = !isLoading && countries.isEmpty(),
            isLoading = isLoading
        ) {
            // The container and the list share the same 200–400dp height range, so a long list
            // scrolls inside the sheet instead of growing it past 400dp.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 200.dp, max = 400.dp)
            ) {
                // Each key is built by uniqueKey from the country id and its position. LazyColumn
                // keys must be unique, and a repeated key throws at runtime, so the index is
                // passed along with the id.
                items(countries.size, { index ->
                    uniqueKey(countries[index].id, index)
                }) { index ->
                    val country = countries[index]
                    // The lambda captures the country for this index, so onSelect gets the tapped
                    // entry even after the list is recomposed.
                    CountryItem(info = country, onClick = { onSelect(country) })
                    // A divider follows every row, including the last one.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 0.5.dp,
                        color = Color(0xFFF5F5F5)
                    )
                }
                // Adds space at the bottom after the final divider.
                item { Spacer(modifier = Modifier.height(16.dp)) }
            }
        }
    }
}

/**
 * Draws one country row: an icon, the title and, only when localCurrencyConfig is non-null, a
 * currency label and an exchange-rate line.
 */
@Composable
private fun CountryItem(info: PaymentCountryInfo, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        NormalImage(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(4.dp)),
            model = info.icon,
            contentDescription = info.title
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = info.title,
                    color = Color(0xFF212121),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal
                )
                // With localCurrency "USD" and symbol "$", this label reads "USD ($)".
                info.localCurrencyConfig?.let { config ->
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "${config.localCurrency} (${config.localCurrencySymbol})",
                        color = Color(0xFF999999),
                        fontSize = 13.sp
                    )
                }
            }
            // The rate line uses the same config as the label, so a country without config shows
            // only its title.
            info.localCurrencyConfig?.let { config ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tint Unspecified keeps the icon's own colors, and a null contentDescription
                    // marks it as decorative.
                    Icon(
                        painter = painterResource(R.mipmap.wallet_icon_point),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color.Unspecified
                    )

                    Spacer(modifier = Modifier.width(2.dp))
                    // formatWithGrouping gets 0 for basePoint and 2 for localExchangeRate. The
                    // line reads points, then "=", then the currency symbol, then the rate.
                    Text(
                        text = "${formatWithGrouping(config.basePoint, 0)}=${config.localCurrencySymbol}${formatWithGrouping(config.localExchangeRate, 2)}",
                        color = Color(0xFF212121),
                        fontSize = 12.sp
                    )
                }

            }
        }
    }
}
