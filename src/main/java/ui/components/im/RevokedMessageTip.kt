/*
 * Shows a centered notice for a revoked chat message, with different wording for the user's own
 * revocation and someone else's. A tappable re-edit link is added only for the user's own text
 * message whose seconds timestamp is less than 120 seconds old. The link is a tagged string
 * annotation inside one annotated text. Text's onTextLayout stores the layout so the tap detector
 * can turn a touch position into a character index, look for the tag there, and pass the original
 * message to onReEdit.
 */
package ui.components.im

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.im.IMMessage
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import kotlinx.coroutines.delay

/**
 * 撤回消息提示组件
 * 显示撤回提示信息，自己撤回的消息显示"重新编辑"按钮
 *
 * @param message 撤回的消息
 * @param isSelf 是否是自己撤回的消息
 * @param onReEdit 重新编辑回调
 */
@Composable
fun RevokedMessageTip(
    message: IMMessage,
    isSelf: Boolean = message.sender.isSelf,
    onReEdit: (IMMessage) -> Unit
) {
    val tipText = if (isSelf) SafeStringUtils.safeStringResource(R.string.chat_recall_self) else SafeStringUtils.safeStringResource(R.string.chat_recall_other)
    // The leading space is inside the annotation, so a tap on the gap before the link also counts.
    val reEditText = " ${SafeStringUtils.safeStringResource(R.string.chat_recall_re_edit)}"

    // 只有自己撤回、文本消息、且 2 分钟内才显示按钮
    val expired = remember(message.timestamp) { mutableStateOf(false) }
    LaunchedEffect(message.timestamp) {
        delay((120 - (System.currentTimeMillis() / 1000 - message.timestamp)).coerceAtLeast(0L) * 1000)
        expired.value = true
    }
    val canReEdit = isSelf
            && !expired.value
            && message.content is IMMessageContent.Text
            && (System.currentTimeMillis() / 1000 - message.timestamp) < 120

    val annotatedText = buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0xFF999999), fontSize = 12.sp)) {
            append(tipText)
        }
        if (canReEdit) {
            withStyle(SpanStyle(color = Color(0xFF007AFF), fontSize = 12.sp)) {
                // The annotation's value is never read; only the tag is looked up on tap.
                pushStringAnnotation(tag = "RE_EDIT", annotation = "")
                append(reEditText)
                // Closing the annotation here makes it cover exactly reEditText and nothing
                // appended later.
                pop()
            }
        }
    }

    // This holder survives recomposition and stays null until the first layout, so taps that
    // arrive earlier are ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = annotatedText,
            modifier = Modifier.pointerInput(onReEdit, message, annotatedText) {
                // The detector is keyed on onReEdit, message and annotatedText, so it restarts with
                // a fresh closure when any of them changes.
                detectTapGestures { offset ->
                    layoutResult.value?.let { result ->
                        val charIndex = result.getOffsetForPosition(offset)
                        // A query where start equals end returns annotations whose range contains
                        // that index, with the end being exclusive. For example, a 6-character tip
                        // followed by a 5-character link gives a range of 6 up to 11. Index 6
                        // matches, but indexes 5 and 11 do not.
                        val annotations = annotatedText.getStringAnnotations(
                            tag = "RE_EDIT",
                            start = charIndex,
                            end = charIndex
                        )
                        // When canReEdit is false no annotation exists, so taps never reach
                        // onReEdit.
                        if (annotations.isNotEmpty()) {
                            onReEdit(message)
                        }
                    }
                }
            },
            onTextLayout = { result ->
                layoutResult.value = result
            }
        )
    }
}
