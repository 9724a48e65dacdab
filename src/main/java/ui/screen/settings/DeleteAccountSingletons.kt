/*
 * Holds one shared composable lambda that renders the delete-account warning block. It draws a
 * bold title, then three WarningItem entries, then a smaller gray footer, with 16dp spacers around
 * the entries. All text is looked up through SafeStringUtils.safeStringResource.
 */
package ui.screen.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.resources.SafeStringUtils

import com.dratera.biubiuclubchat.R

/**
 * Composable lambda for the warning item of the delete-account list.
 */
object DeleteAccountSingletons {
    /**
     * Because this is a val inside an object, the lambda is created once and every caller gets the
     * same instance. Its LazyItemScope receiver means it can only run where a lazy-list item scope
     * is available. The title color is a fixed value rather than a theme color.
     */
    val warningLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = SafeStringUtils.safeStringResource(R.string.delete_account_detailed_warning_title),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF212121),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(16.dp))
        WarningItem(SafeStringUtils.safeStringResource(R.string.delete_account_warning_item_1))
        WarningItem(SafeStringUtils.safeStringResource(R.string.delete_account_warning_item_2))
        WarningItem(SafeStringUtils.safeStringResource(R.string.delete_account_warning_item_3))
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = SafeStringUtils.safeStringResource(R.string.delete_account_warning_footer),
            fontSize = 12.sp,
            color = Color.Gray,
            lineHeight = 18.sp
        )
    }
}
