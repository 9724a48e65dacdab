package ui.screen.wallet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R

/**
 * Shown in place of the record list until a time range is chosen: asks the user to pick one.
 */
@Composable
fun WalletHistoryInitialTip(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth().padding(top = 48.dp), contentAlignment = Alignment.TopCenter) {
        Text(
            text = SafeStringUtils.safeStringResource(R.string.wallet_select_time),
            color = MaterialTheme.colorScheme.custom.secondaryText,
            fontSize = 14.sp
        )
    }
}
