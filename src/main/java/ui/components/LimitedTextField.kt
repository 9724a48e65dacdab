/*
 * A Compose text field that holds its text to at most maxLength characters and can show a
 * "current/max" counter beneath it. LimitedTextField wraps BasicTextField and trims each edit
 * before passing it on to the caller. It then draws the Material 3 filled-field decoration around
 * the raw input with TextFieldDefaults.DecorationBox. A single MutableInteractionSource is shared
 * by the input, the decoration and the container, so the focus of the input decides which
 * indicator color is shown. The private previews render the field empty, with text, multi-line,
 * and with a minimum height, each inside BiuTheme.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme

/**
 * Stateless: the caller owns value and must store what onValueChange reports. maxLines is only
 * checked for equality with 1, so null or any other number gives a multi-line field with no line
 * cap.
 */
@Composable
fun LimitedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "请输入",
    maxLength: Int,
    showCounter: Boolean = true,
    maxLines: Int? = 1,
    minHeight: Dp? = null,
    textStyle: TextStyle = TextStyle(fontSize = 14.sp),
    placeholderColor: Color = Color(0xFFBEBEBE),
    focusedColor: Color = Color(0xFF0FDF7E),
    unfocusedColor: Color = Color(0xFFE0E0E0),
    textColor: Color = Color(0xFF212121),
    counterColor: Color = Color(0xFFBEBEBE),
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(8.dp),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Remembered so focus state survives recomposition; passing this same instance to
    // BasicTextField and DecorationBox lets the decoration react to focus on the input.
    val interactionSource = remember { MutableInteractionSource() }
    // Input longer than maxLength is cut down to its first maxLength characters
    val onValueChangeHandler = remember(maxLength, onValueChange) { { newValue: String ->
        if (newValue.length <= maxLength) {
            // Edits within the limit, deletions included, pass through unchanged; the handler is
            // rebuilt whenever maxLength or the callback changes, so it never uses a stale limit.
            onValueChange(newValue)
        } else {
            // For example, with maxLength 5, pasting "Hello world" reports only "Hello"; with
            // maxLength 0 every edit reports an empty string.
            onValueChange(newValue.take(maxLength))
        }
    } }
    // Without minHeight an empty Modifier is appended, leaving the caller's modifier unchanged.
    val heightModifier = minHeight?.let { Modifier.heightIn(min = it) } ?: Modifier
    val finalModifier = modifier.then(heightModifier)

    // Single-line fields use fixed 16.dp horizontal and 12.dp vertical padding, while others use
    // Material's default padding for fields without a label.
    val padding = if (maxLines == 1) {
        PaddingValues(horizontal = 16.dp, vertical = 12.dp)
    } else {
        TextFieldDefaults.contentPaddingWithoutLabel()
    }

    // textColor overrides any color in textStyle, and turning off font padding removes the extra
    // space Android adds above and below the glyphs.
    BasicTextField(
        value = value,
        onValueChange = onValueChangeHandler,
        modifier = finalModifier,
        enabled = enabled,
        textStyle = textStyle.copy(
            color = textColor,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = maxLines == 1,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            val counter: (@Composable () -> Unit)? = if (!showCounter) null else {
                {
                // Counts UTF-16 chars of the current value, so "Hello" with maxLength 50 reads
                // "5/50".
                Text(
                    text = "${value.length}/$maxLength",
                    modifier = Modifier.fillMaxWidth(),
                    color = counterColor,
                    fontSize = 12.sp,
                    textAlign = TextAlign.End
                )
                }
            }

            val placeholderText = @Composable {
                // Uses the input's font size and alignment so the placeholder lines up with typed
                // text; the decoration shows it only while value is empty.
                Text(
                    text = placeholder,
                    color = placeholderColor,
                    fontSize = textStyle.fontSize,
                    textAlign = textStyle.textAlign
                )
            }

            val colors = TextFieldDefaults.colors(
                focusedTextColor = textColor,
                unfocusedTextColor = textColor,
                disabledTextColor = textColor.copy(alpha = 0.6f),
                focusedIndicatorColor = focusedColor,
                unfocusedIndicatorColor = unfocusedColor,
                disabledIndicatorColor = unfocusedColor.copy(alpha = 0.6f),
                focusedPlaceholderColor = placeholderColor,
                unfocusedPlaceholderColor = placeholderColor,
                disabledPlaceholderColor = placeholderColor.copy(alpha = 0.6f),
                focusedSupportingTextColor = counterColor,
                unfocusedSupportingTextColor = counterColor
            )

            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = maxLines == 1,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                placeholder = placeholderText,
                supportingText = counter,
                colors = colors,
                contentPadding = padding,
                container = {
                    TextFieldDefaults.ContainerBox(
                        enabled = enabled,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = focusedColor,
                            unfocusedIndicatorColor = unfocusedColor
                        ),
                        shape = shape
                    )
                }
            )
        }
    )
}

/**
 * Single-line field with the default placeholder and a 0/50 counter.
 */
@Composable
private fun LimitedTextFieldEmptyPreview() = BiuTheme {
    LimitedTextField(value = "", onValueChange = {}, maxLength = 50)
}

@Composable
private fun LimitedTextFieldWithMinHeightPreview() = BiuTheme {
    // A null maxLines makes the field multi-line, and minHeight keeps it at least 120.dp tall even
    // when empty.
    LimitedTextField(value = "", onValueChange = {}, maxLength = 50, maxLines = null, minHeight = 120.dp)
}

@Composable
private fun LimitedTextFieldWithValuePreview() = BiuTheme {
    // The no-op callback ignores edits, so the text stays "Hello" and the counter reads 5/50.
    LimitedTextField(value = "Hello", onValueChange = {}, maxLength = 50)
}

@Composable
private fun LimitedTextFieldMultiLinePreview() = BiuTheme {
    // Multi-line with no minimum height, so its height follows its content.
    LimitedTextField(value = "", onValueChange = {}, maxLength = 50, maxLines = null)
}
