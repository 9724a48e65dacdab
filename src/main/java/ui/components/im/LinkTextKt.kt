/*
 * Shows text with clickable links. Links are annotated once for each text and color pair. A tap
 * maps to a character offset through the latest text layout, and a URL annotation at that offset
 * is opened with an ACTION_VIEW intent. A long press anywhere calls onLongClick.
 */
package ui.components.im

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import com.dratera.biubiuclubchat.utils.LinkAnnotator

@Composable
fun LinkText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    color: Color = Color.Blue,
    onLongClick: () -> Unit // 接收长按事件
) {
    val context = LocalContext.current
    val annotatedString = remember(text, color) {
        LinkAnnotator.buildLinkAnnotatedString(text, color)
    }

    // This is filled by onTextLayout after each layout, so a tap that arrives before the first
    // layout is ignored.
    val textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }

    Text(
        text = annotatedString,
        modifier = modifier.pointerInput(annotatedString, onLongClick) {
            detectTapGestures(
                // 长按
                onLongPress = { onLongClick() },
                // 单击判断链接
                onTap = { pos ->
                    val layout = textLayoutResultState.value ?: return@detectTapGestures
                    val offset = layout.getOffsetForPosition(pos)

                    annotatedString.getStringAnnotations("URL", offset, offset).firstOrNull()?.let { annotation ->
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item))
                        // startActivity throws when no app can handle the URI; the error is
                        // printed and the tap does nothing else.
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            )
        },
        style = style,
        onTextLayout = { textLayoutResultState.value = it }
    )
}
