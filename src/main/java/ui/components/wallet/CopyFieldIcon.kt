/*
 * Draws a 16dp copy icon in a clickable box; a tap passes the given form field's value to the
 * caller's onCopy callback, so the copy itself is left to the caller.
 */
package ui.components.wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.ui.resources.SafeStringUtils
import app.ui.theme.custom

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.FormField

/** 复制字段行尾小按钮，仅复制当前 [FormField.value]。 */
@Composable
fun CopyFieldIcon(
    onCopy: (String) -> Unit,
    field: FormField,
) {
    val copyChat = MaterialTheme.colorScheme.custom.iconTint
    // The click lambda is remembered with onCopy and field as keys, so a new callback or a new
    // field rebuilds it instead of copying a stale value.
    val onClick = remember(onCopy, field) {
        {
            // A null value is sent as an empty string, so onCopy is still called.
            onCopy(field.value ?: "")
        }
    }
    Box(
        modifier = Modifier
            .size(16.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.icon_copy),
            contentDescription = SafeStringUtils.safeStringResource(R.string.copy),
            tint = copyChat,
            modifier = Modifier.size(16.dp),
        )
    }
}
