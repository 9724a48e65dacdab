/*
 * Draws a pill-shaped search input: a tinted icon, a fixed gap, then a text field that shows
 * placeholder text while empty. The field holds no text state of its own; the caller supplies
 * value and must pass each edit from onValueChange back in. Colors come from the arguments or,
 * when one is null, from the theme's custom palette.
 */
package ui.components

import app.ui.theme.BiuTheme
import app.ui.theme.getCustom
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R

/**
 * Capsule search field with icon + placeholder.
 * – 高度自适应、垂直居中
 * – 颜色传 null 时使用主题自定义颜色
 */
@Composable
fun CapsuleSearchField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = "Search",
    iconRes: Int = R.drawable.icon_search,
    backgroundColor: Color? = Color(0xFFF5F5F5),
    cornerRadius: Dp = 36.dp,
    iconColor: Color? = Color(0xFF606060),
    textColor: Color? = Color(0xFF212121),
    placeholderColor: Color? = Color(0xFF606060),
    fontSize: TextUnit = 15.sp,
    iconSize: Dp = 20.dp,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
    keyboardActions: KeyboardActions? = null
) {
    val painter = painterResource(iconRes)
    // The theme is read only for an argument passed as null; with the defaults all four colors
    // stay fixed, e.g. backgroundColor = null gives searchBackground, while omitting it keeps
    // 0xFFF5F5F5.
    val resolvedBackground = backgroundColor ?: getCustom(MaterialTheme.colorScheme).searchBackground
    val resolvedIconColor = iconColor ?: getCustom(MaterialTheme.colorScheme).iconTint
    val resolvedTextColor = textColor ?: getCustom(MaterialTheme.colorScheme).textPrimary
    val resolvedPlaceholderColor = placeholderColor ?: getCustom(MaterialTheme.colorScheme).textHint
    val shape = RoundedCornerShape(cornerRadius)

    // Background comes before padding, so the shaped fill spans the padded area and contentPadding
    // insets the icon and text from the capsule edge.
    Row(
        modifier = modifier
            .background(color = resolvedBackground, shape = shape)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = resolvedIconColor
        )
        // The gap is fixed at 6.dp and has no parameter.
        Spacer(Modifier.width(6.dp))
        // Setting lineHeight to fontSize in both the text style and the placeholder gives them the
        // same line metrics. The cursor color always comes from the theme, since no argument
        // overrides it. A null keyboardActions becomes an empty KeyboardActions.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(
                color = resolvedTextColor,
                fontSize = fontSize,
                lineHeight = fontSize
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions ?: KeyboardActions(),
            singleLine = singleLine,
            cursorBrush = SolidColor(getCustom(MaterialTheme.colorScheme).cursorColor),
            decorationBox = { inner ->
                if (value.isEmpty()) {
                // The placeholder is emitted only while value is empty, and inner() is still
                // called after it so input and cursor stay active.
                Text(
                    text = placeholder,
                    color = resolvedPlaceholderColor,
                    fontSize = fontSize,
                    lineHeight = fontSize
                    )
                }
                inner()
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CapsuleSearchFieldPreview() {
    // BiuTheme supplies the color scheme that getCustom reads for the cursor. Because value is
    // non-empty here, the placeholder does not show.
    BiuTheme {
        CapsuleSearchField(
            value = "Trip Planning",
            onValueChange = {},
            placeholder = "Search messages"
        )
    }
}
