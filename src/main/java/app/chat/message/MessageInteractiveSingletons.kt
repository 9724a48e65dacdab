/*
 * Holds one shared composable lambda that draws a centred gray placeholder line across the full
 * width. ConversationListContent invokes it with empty PaddingValues as the loading footer of its
 * list.
 */
package app.chat.message

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

internal object MessageInteractiveSingletons {

    /**
     * The lambda is created once with the object and called like a function. The caller's padding
     * is applied inside the full-width box before the text is centred.
     */
    val placeholderContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            contentAlignment = Alignment.Center
        ) {
            Text(
                // 使用安全的字符串资源获取函数
                text = safeStringResource(R.string.chat_placeholder),
                color = Color.Gray,
                fontSize = 16.sp
            )
        }
    }
}
