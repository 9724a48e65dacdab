/*
 * Renders a fixed-width white card for messages that are not drawn as bubbles: a bold one-line
 * type label in brackets above a grey body clipped to two lines.
 */
package ui.bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 非气泡消息占位符
 *
 * @param type 消息类型
 * @param content 消息内容
 */
@Composable
fun CustomMessagePlaceholder(
    type: String,
    content: String
) {
    // Width is fixed at 200dp, so long types or content cannot widen the card and are cut by the
    // Text limits below instead. The background comes before the padding, so the white rounded
    // shape includes the 12dp inset.
    Column(
        modifier = Modifier
            .width(200.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The type is wrapped in square brackets, so a type of "voice" shows as "[voice]". A
        // single line keeps the label height constant.
        Text(
            text = "[$type]",
            color = Color(0xFF181818),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(4.dp))
        // The content may wrap to a second line, and anything beyond that ends in an ellipsis.
        Text(
            text = content,
            color = Color(0xFF666666),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
