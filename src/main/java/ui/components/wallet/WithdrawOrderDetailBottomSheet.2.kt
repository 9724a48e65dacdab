package ui.components.wallet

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

// Shows the value followed by an inline copy icon; tapping the icon hands the value to onCopy.
@Composable
private fun CopyableFieldValue(value: String, onCopy: (String) -> Unit) {
    // This id must match the key in the inlineContent map below, or the icon slot renders nothing.
    val copyToken = "copy_icon"
    // Placeholder sizes take sp, so the icon slot scales with the text's font size.
    val iconSize = 16.sp
    val text = buildAnnotatedString {
        append(value)
        append(" ")
        // "[copy]" is the alternate text for the inline slot, not part of what onCopy receives.
        appendInlineContent(copyToken, "[copy]")
    }
    val content = mapOf(
        copyToken to InlineTextContent(
            Placeholder(
                width = iconSize,
                height = iconSize,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            // Only this box is clickable, so tapping the value text itself does not copy.
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onCopy(value) },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_copy),
                    contentDescription = safeStringResource(R.string.copy),
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.getCustom().copyIconTint
                )
            }
        }
    )

    Text(
        text = text,
        inlineContent = content,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        color = Color(0xFF212121)
    )
}

// Label on the left, content aligned to the end of the remaining width.
@Composable
private fun DetailRow(label: String, content: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The end padding keeps a gap even when the value fills all the remaining width.
        Text(
            text = label,
            modifier = Modifier.padding(end = 12.dp),
            color = Color(0xFF666666),
            fontSize = 14.sp
        )
        // weight(1f) gives the content whatever width the label leaves, so long values wrap there
        // instead of squeezing the label.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            content()
        }
    }
}
