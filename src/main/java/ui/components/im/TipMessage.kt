/*
 * Shows a system tip as centered grey 12sp text. The 40dp side padding narrows the column, so long
 * tips wrap well inside the screen width.
 */
package ui.components.im

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 系统提示消息组件（居中灰色文字）
 *
 * @param text 提示文本
 */
@Composable
fun TipMessage(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // textAlign centers each wrapped line. The Box alignment only centers the Text block as a
        // whole.
        Text(
            text = text,
            color = Color(0xFF999999),
            fontSize = 12.sp,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
    }
}
