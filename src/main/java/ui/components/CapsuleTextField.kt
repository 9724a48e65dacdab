/*
 * Renders a single-line text input inside a 48dp pill-shaped box whose border, text and cursor
 * colours change when the field has focus, with an optional trailing button at its right end. The
 * caller owns the text through value and onValueChange. The component keeps only two pieces of
 * local state: a remembered interaction source that reports focus, and a flag for password
 * visibility. Any colour argument left null falls back to the theme's custom colour scheme. In
 * password mode the trailing button toggles masking; otherwise it forwards clicks to onIconClick
 * and draws icon when it is an ImageVector or a Painter.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R

/**
 * 胶囊形状的文本输入框组件
 *
 * @param modifier 组件修饰符
 * @param placeholder 输入为空时显示的占位文本
 * @param isPassword 是否为密码输入框（右侧显示可见性切换图标）
 * @param icon 右侧图标，支持 ImageVector 或 Painter
 * @param onIconClick 右侧图标点击回调（非密码模式下生效）
 * @param keyboardOptions 键盘选项
 * @param borderColor 未聚焦时的边框颜色
 * @param focusedBorderColor 聚焦时的边框颜色
 * @param textColor 未聚焦时的文本颜色
 * @param focusedTextColor 聚焦时的文本颜色
 * @param placeholderColor 占位符颜色
 * @param textAlign 文本对齐方式
 * @param fontSize 字体大小
 * @param containerColor 容器背景填充色
 */
@Composable
fun CapsuleTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    isPassword: Boolean = false,
    icon: Any? = null,
    onIconClick: (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    borderColor: Color? = null,
    focusedBorderColor: Color? = null,
    textColor: Color? = null,
    focusedTextColor: Color? = null,
    placeholderColor: Color? = null,
    textAlign: TextAlign = TextAlign.Start,
    fontSize: TextUnit = 16.sp,
    containerColor: Color = Color.Transparent
) {
    // 使用传入的颜色或者CustomColors中的默认颜色
    // 边框颜色：未聚焦
    val finalBorderColor = borderColor ?: MaterialTheme.colorScheme.custom.borderColor
    // 边框颜色：聚焦
    val finalFocusedBorderColor = focusedBorderColor ?: MaterialTheme.colorScheme.custom.focusedBorderColor
    // 文本颜色：未聚焦
    val finalTextColor = textColor ?: MaterialTheme.colorScheme.custom.textColor
    // 文本颜色：聚焦
    val finalFocusedTextColor = focusedTextColor ?: MaterialTheme.colorScheme.custom.focusedTextColor
    // 占位符颜色
    val finalPlaceholderColor = placeholderColor ?: MaterialTheme.colorScheme.custom.placeholderColor

    // 密码可见性状态
    var isPasswordVisible by remember { mutableStateOf(false) }

    // 确定是否有右侧图标
    val hasTrailingIcon = icon != null || isPassword

    // 焦点状态
    var interactionSource = remember { MutableInteractionSource() }
    // This same remembered source is passed to BasicTextField below, which is how focus events
    // reach isFocused. A different source would never see focus, so the colours would never
    // switch.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // 根据焦点状态动态设置边框色
    val finalBorder = if (isFocused) finalFocusedBorderColor else finalBorderColor
    // 根据焦点状态动态设置文本色
    val finalText = if (isFocused) finalFocusedTextColor else finalTextColor

    // 胶囊状输入框容器
    Box(
        modifier = modifier
            .height(48.dp)
            .background(
                color = containerColor,
                shape = RoundedCornerShape(50)
            )
            .border(
                width = 1.dp,
                color = finalBorder,
                shape = RoundedCornerShape(50)
            )
    ) {
        // 文本输入框
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = 16.dp),
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                color = finalText,
                fontSize = fontSize,
                textAlign = textAlign
            ),
            keyboardOptions = keyboardOptions,
            singleLine = true,
            visualTransformation = if (isPassword && !isPasswordVisible) PasswordVisualTransformation() else VisualTransformation.None,
            interactionSource = interactionSource, // 传递 InteractionSource
            cursorBrush = SolidColor(finalText),
            decorationBox = { innerTextField ->
                // 占位符与输入内容按对齐方式垂直居中
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = when (textAlign) {
                        // Start and Left both pin the content to CenterStart, and End and Right
                        // both pin it to CenterEnd. Center, or any other value such as Justify,
                        // centres it, so the placeholder lines up with where typed text will
                        // appear.
                        TextAlign.Start, TextAlign.Left -> Alignment.CenterStart
                        TextAlign.End, TextAlign.Right -> Alignment.CenterEnd
                        else -> Alignment.Center
                    }
                ) {
                    // The placeholder shows only while the caller's value is empty. It disappears
                    // on the first typed character, because the caller passes the new value back
                    // in on the next recomposition.
                    if (value.isEmpty()) {
                        // The placeholder gets its own colour and the same font size as the input,
                        // so it occupies the same line height as real text.
                        Text(
                            text = placeholder,
                            color = finalPlaceholderColor,
                            textAlign = textAlign,
                            style = MaterialTheme.typography.bodyLarge.copy(fontSize = fontSize)
                        )
                    }
                    // decorationBox must place innerTextField. It comes after the placeholder, so
                    // the editable text and cursor are drawn on top of it.
                    innerTextField()
                }
            }
        )

        // 右侧图标（与胶囊容器垂直居中对齐）
        if (hasTrailingIcon) {
            // The button is a sibling of the text field in the outer Box, aligned to CenterEnd, so
            // it sits over the right end of the capsule and is vertically centred with it.
            IconButton(
                onClick = {
                    // 处理密码可见性切换
                    if (isPassword) {
                        // Flipping the local flag triggers recomposition, which switches
                        // visualTransformation between PasswordVisualTransformation and None. The
                        // value itself is never altered. The flag starts false, so a password
                        // field starts masked.
                        isPasswordVisible = !isPasswordVisible
                    } else {
                        // In password mode onIconClick is never called, even if supplied. When it
                        // is null, a click here does nothing.
                        onIconClick?.invoke()
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
            ) {
                // In password mode the icon argument is ignored. The eye drawable follows the
                // flag: the open eye while the text is visible, the closed eye while it is masked.
                if (isPassword) {
                    // 密码显示/隐藏图标
                    val iconResId = if (isPasswordVisible) R.drawable.icon_eye_open else R.drawable.icon_eye_close
                    // The content description names the action a click will take: hide while the
                    // text is visible, show while it is masked.
                    Icon(
                        painter = painterResource(iconResId),
                        contentDescription = if (isPasswordVisible) safeStringResource(R.string.hide_password) else safeStringResource(
                            R.string.show_password),
                        tint = MaterialTheme.colorScheme.custom.iconColor,
                        modifier = Modifier.size(24.dp)
                    )
                } else {
                    // 普通图标处理
                    when (icon) {
                        is ImageVector -> {
                            // ImageVector and Painter are the only handled types. For any other
                            // non-null icon the when matches nothing, which leaves an empty button
                            // that still forwards clicks.
                            Icon(
                                imageVector = icon,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.custom.iconColor,
                                modifier = Modifier.size(20.dp)
                            )
                        }
                        is Painter -> {
                            // A Painter gets the same tint and the 20dp size as a vector icon,
                            // which is smaller than the 24dp eye icons used in password mode.
                            Icon(
                                painter = icon,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.custom.iconColor,
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

// ==================== Preview ====================

@Preview(showBackground = true)
@Composable
fun CapsuleTextFieldPreview() {
    // BiuTheme supplies the colour scheme read through custom. Every colour argument is left null
    // here, so all five colours come from it.
    BiuTheme {
        // value is empty, so the placeholder branch runs, but placeholder keeps its empty default.
        // icon is null and isPassword is false, so no trailing button is drawn and only the
        // unfocused border shows.
        CapsuleTextField(
            value = "",
            onValueChange = {}
        )
    }
}
