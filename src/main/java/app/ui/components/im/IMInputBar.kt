package app.ui.components.im

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

/** Which input the chat bar shows below or instead of the text field. */
enum class InputPanelType { NONE, KEYBOARD, VOICE }

/**
 * Chat input bar: a voice/keyboard switch, then either the text field or a hold-to-talk button, the
 * image button and send. Holding the talk button records (onVoiceStart / onVoiceEnd); sliding the
 * finger up by more than 80 px marks the recording as cancelling (onCancellingChange).
 */
@Composable
fun IMInputBar(
    text: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onImageClick: () -> Unit,
    keyboardMode: InputPanelType,
    onKeyboardModeChange: (InputPanelType) -> Unit,
    isSending: Boolean,
    onToggleVoiceMode: () -> Unit,
    onVoiceStart: () -> Unit,
    onVoiceEnd: () -> Unit,
    onCancellingChange: (Boolean) -> Unit,
) {
    val isVoice = keyboardMode == InputPanelType.VOICE
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .navigationBarsPadding()
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = {
            onToggleVoiceMode()
            onKeyboardModeChange(if (isVoice) InputPanelType.KEYBOARD else InputPanelType.VOICE)
        }) {
            Icon(if (isVoice) Icons.Filled.Keyboard else Icons.Filled.Mic, contentDescription = null)
        }
        if (isVoice) {
            HoldToTalkButton(Modifier.weight(1f), onVoiceStart, onVoiceEnd, onCancellingChange)
        } else {
            TextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 44.dp)
                    .onFocusChanged { if (it.isFocused) onKeyboardModeChange(InputPanelType.KEYBOARD) },
                placeholder = { Text(safeStringResource(R.string.chat_placeholder), fontSize = 14.sp) },
                shape = RoundedCornerShape(22.dp),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                maxLines = 4
            )
        }
        IconButton(onClick = onImageClick) { Icon(Icons.Filled.Image, contentDescription = null) }
        if (!isVoice) {
            if (isSending) {
                CircularProgressIndicator(modifier = Modifier.width(24.dp).height(24.dp), strokeWidth = 2.dp)
            } else {
                IconButton(onClick = onSend, enabled = text.isNotBlank()) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
                }
            }
        }
    }
}

@Composable
private fun HoldToTalkButton(
    modifier: Modifier,
    onVoiceStart: () -> Unit,
    onVoiceEnd: () -> Unit,
    onCancellingChange: (Boolean) -> Unit,
) {
    var pressed by remember { mutableStateOf(false) }
    var cancelling by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .height(44.dp)
            .background(if (pressed) Color(0xFFDDDDDD) else Color(0xFFF2F2F2), RoundedCornerShape(22.dp))
            .pointerInput(Unit) {
                awaitEachGesture {
                    awaitFirstDown()
                    pressed = true
                    cancelling = false
                    onVoiceStart()
                    var dragY = 0f
                    while (true) {
                        val event = awaitPointerEvent()
                        val change = event.changes.firstOrNull() ?: break
                        if (!change.pressed) break
                        dragY += change.positionChange().y
                        val nowCancelling = dragY < -80f
                        if (nowCancelling != cancelling) {
                            cancelling = nowCancelling
                            onCancellingChange(nowCancelling)
                        }
                    }
                    pressed = false
                    onVoiceEnd()
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = safeStringResource(
                when {
                    !pressed -> R.string.voice_hold_to_talk
                    cancelling -> R.string.voice_release_to_cancel
                    else -> R.string.voice_release_to_send
                }
            ),
            fontSize = 14.sp,
            color = Color(0xFF333333)
        )
    }
}
