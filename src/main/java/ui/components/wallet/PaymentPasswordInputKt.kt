/*
 * Renders a six-digit payment PIN entry as a row of six square boxes, with a transparent text
 * field laid over them to take keyboard input. The caller owns the password string and receives
 * edits through onPasswordChange. The component filters that string to at most six digits, draws a
 * dot in each filled box and highlights the next empty box while the field has focus. After the
 * field is first laid out, an effect requests focus, and reaching six digits, or pressing Done,
 * passes the value to onComplete. When autoFocus is false, the field is disabled and edits, taps
 * and completion are all ignored.
 */
package ui.components.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme

@Composable
fun PaymentPasswordInput(
    modifier: Modifier = Modifier,
    password: String,
    onPasswordChange: (String) -> Unit,
    onComplete: ((String) -> Unit)? = null,
    autoFocus: Boolean = true
) {
  // One requester serves both the auto-focus effect and the click handler, so it must be
  // remembered across recompositions.
  val focusRequester = remember { FocusRequester() }
  val interactionSource = remember { MutableInteractionSource() }
    val isFocusedInput by interactionSource.collectIsFocusedAsState()
  val isFocusRequested = remember { mutableStateOf(false) }
    // Either source of focus is enough to highlight a box: the interaction source's focus state or
    // the flag set by onFocusChanged.
    val hasFocus = isFocusedInput || isFocusRequested.value
  // 输入框完成布局后置为 true，用于触发自动聚焦
  val isPositioned = remember { mutableStateOf(false) }
    // Non-digits are dropped before truncating, so "12a3456789" becomes "123456". Boxes and
    // completion never see more than six digits, even if the caller passes other text.
    val filteredValue = password.filter { it.isDigit() }.take(6)
    // Focus is requested only after the layout callback has set isPositioned, so the requester is
    // attached to a placed node by the time it is used.
    LaunchedEffect(isPositioned.value, autoFocus) {
        if (isPositioned.value && autoFocus) {
      focusRequester.requestFocus()
    }
    }
    // Keyed on the filtered value, this runs once for each distinct six-digit value. It also runs
    // on first composition if the password already has six digits.
    LaunchedEffect(filteredValue, autoFocus) {
        if (!autoFocus) {
      return@LaunchedEffect
    }

        // The Done action below can call onComplete again for the same value.
        if (filteredValue.length == 6) {
            onComplete?.invoke(filteredValue)
    }
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.spacedBy(12.dp)
      ) {
            // 6 个密码框
            repeat(6) { index ->
                val isActive = hasFocus && index == filteredValue.length
            // Indexes at or beyond the length get a null char and stay empty. Only the box at
            // index == length is active, so no box is highlighted once all six digits are entered.
            PasswordDigitBox(
                        modifier = Modifier.weight(1f).aspectRatio(1f),
                    char = filteredValue.getOrNull(index),
                        isActive = isActive
            )
        }
      }
        // 透明输入框覆盖在密码框之上，负责接收键盘输入
        BasicTextField(
        value = TextFieldValue(filteredValue, TextRange(filteredValue.length)),
        onValueChange =
        { newValue ->
                if (!autoFocus) {
                // The edit is dropped here, so the caller's password is left unchanged.
                return@BasicTextField
                }

          val sanitized = newValue.text.filter { it.isDigit() }.take(6)
          onPasswordChange(sanitized) },
        enabled = autoFocus,
        readOnly = false,
        textStyle = TextStyle(color = Color.Transparent, fontSize = 1.sp),
        cursorBrush = SolidColor(Color.Transparent),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        keyboardActions =
        KeyboardActions(
            onDone =
            {
                if (autoFocus && filteredValue.length == 6) {
                    // Done completes only when there are exactly six digits. Fewer digits leave
                    // the entry open.
                    onComplete?.invoke(filteredValue)
                }
                }),
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        modifier = Modifier
          .fillMaxWidth()
          .height(60.dp)
          .focusRequester(focusRequester)
          .onFocusChanged { focusState -> isFocusRequested.value = focusState.isFocused }
          .onGloballyPositioned {
              // The guard writes the state only once, so later layout passes don't trigger
              // recomposition or another focus request.
              if (!isPositioned.value) {
                  isPositioned.value = true
              }
          }
          .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = autoFocus,
            onClick =
            {
                focusRequester.requestFocus() }
          )
      )
    }
}

/**
 * An active box gets a green tint and a 2dp border. Other boxes get grey with a 1dp border.
 */
@Composable
private fun PasswordDigitBox(modifier: Modifier = Modifier, char: Char? = null, isActive: Boolean = false) {
    Box(
    modifier =
    modifier
        .background(
              color = if (isActive) Color(0xFFE8F5E9) else Color(0xFFF5F5F5),
              shape = RoundedCornerShape(8.dp)
      )
        .border(
              width = if (isActive) 2.dp else 1.dp,
              color = if (isActive) Color(0xFF4CAF50) else Color(0xFFE0E0E0),
              shape = RoundedCornerShape(8.dp)
      ),
    contentAlignment = Alignment.Center
    ) {
    // The digit itself is never drawn. A filled box shows a 12dp dark dot, which is round because
    // its 6dp corner radius is half its size.
    if (char != null) {
      Box(
        modifier = Modifier.size(12.dp),
        contentAlignment = Alignment.Center
      ) {
        Box(
          modifier =
          Modifier
            .size(12.dp)
            .background(color = Color(0xFF212121), shape = RoundedCornerShape(6.dp))
        )
      }
    }
    }
}

@Composable
private fun PaymentPasswordInputPreview() {
    // With "123", three boxes show dots, and the fourth is highlighted if the field has focus.
    BiuTheme {
        PaymentPasswordInput(
            password = "123",
            onPasswordChange = {}
        )
    }
}
