/*
 * Provides composable pieces and helpers for an order detail screen built from label-and-value
 * rows. DetailRow takes any composable value and pushes it to the row's end. DetailRowWithCurrency
 * passes an amount to CurrencyDisplay. CopyableFieldValue shows text followed by a tappable inline
 * copy icon. The two plain functions share one rule for the countdown: null or non-positive
 * seconds mean no countdown.
 */
package ui.components.agent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.resources.safeStringResource
import app.ui.theme.getCustom

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.utils.DateUtils

import ui.components.CurrencyDisplay

object PayrollOrderDetailUtils {

    /** Shows [text] followed by an inline copy icon that passes the text to [onCopy] when tapped. */
    @Composable
    fun CopyableFieldValue(
        text: String,
        onCopy: (String) -> Unit,
    ) {
        // The "copy_icon" key must match the id given to appendInlineContent below, or no icon is
        // drawn in the text.
        val inlineContent = mapOf(
            "copy_icon" to InlineTextContent(
                placeholder = Placeholder(
                    width = 16.sp,
                    height = 16.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                ),
            ) {
                // The click handler captures text, so a tap hands exactly the displayed value to
                // onCopy; the 16.dp box only matches the 16.sp placeholder at the default font
                // scale.
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { onCopy(text) },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_copy),
                        contentDescription = safeStringResource(R.string.copy),
                        modifier = Modifier.size(16.dp),
                        tint = getCustom(MaterialTheme.colorScheme).iconTint,
                    )
                }
            },
        )

        val annotatedString = buildAnnotatedString {
            append(text)
            append(" ")
            // "[copy]" is the alternate text for the placeholder; the space appended before it
            // keeps the icon apart from the value.
            appendInlineContent("copy_icon", "[copy]")
        }

        Text(
            text = annotatedString,
            color = Color(0xFF212121),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            inlineContent = inlineContent,
        )
    }

    /**
     * Top alignment keeps the label level with the first line of a value that wraps over several
     * lines.
     */
    @Composable
    fun DetailRow(
        label: String,
        value: @Composable () -> Unit,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = label,
                modifier = Modifier.padding(end = 12.dp),
                color = Color(0xFF666666),
                fontSize = 14.sp,
            )

            // Value takes the remaining width, aligned to the end.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The value composes inside the weighted Box, so its width is limited to what
                // remains after the label and its 12.dp end padding.
                value()
            }
        }
    }

    /**
     * This row has no weight and no end padding, so with Arrangement.Start the amount sits right
     * after the label rather than at the row's end.
     */
    @Composable
    fun DetailRowWithCurrency(
        label: String,
        amountMilli: Int,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                color = Color(0xFF666666),
                fontSize = 14.sp,
            )

            // amountMilli is passed unchanged as amount; any scaling is left to CurrencyDisplay.
            CurrencyDisplay(
                amount = amountMilli,
                iconResId = R.mipmap.wallet_icon_point,
                iconSize = 16.dp,
                fontSize = 14.sp,
                textColor = Color(0xFF212121),
                fontWeight = FontWeight.Medium,
                spacing = 4.dp,
            )
        }
    }

    /**
     * Returns text only for positive seconds, e.g. 90 goes to DateUtils.formatCountdown(90), while
     * null, 0 or -5 give "".
     */
    fun countdownText(countdownSeconds: Int?): String {
        return if (countdownSeconds != null && countdownSeconds > 0) {
            DateUtils.formatCountdown(countdownSeconds)
        } else {
            ""
        }
    }

    fun shouldShowCountdown(
        status: WithdrawStatus?,
        countdownSeconds: Int?,
    ): Boolean {
        // A null countdown counts as 0, so CREATED with null or 0 seconds gives false, which
        // matches the cases where countdownText returns "".
        return status == WithdrawStatus.CREATED && (countdownSeconds ?: 0) > 0
    }
}
