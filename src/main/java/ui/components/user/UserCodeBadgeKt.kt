/*
 * Renders a user's code as a one-line badge that can be tapped to copy. It optionally highlights
 * the first case-insensitive match of a search string in red. FancyCodeConfig.isFancyCode() picks
 * one of two layouts. The fancy layout draws the italic code, in a solid or gradient colour, over
 * a remote background image with a logo. The plain layout shows a fixed icon, then the code in the
 * normal colour. Both layouts share the same copy action and optional copy icon.
 */
package ui.components.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.FancyCodeConfig
import com.dratera.biubiuclubchat.utils.ClipboardUtils
import com.dratera.biubiuclubchat.utils.ColorUtils
import ui.components.NormalImage
import app.ui.theme.BiuTheme
import app.ui.theme.getCustom

@Composable
fun UserCodeBadge(
    modifier: Modifier = Modifier,
    text: String? = null,
    fancyCodeConfig: FancyCodeConfig? = null,
    showCopyButton: Boolean = false,
    onCopyClick: (() -> Unit)? = null,
    highlightText: String? = null,
    textColor: Color? = null
) {
    // A null or empty code emits nothing at all, so no copy icon or logo is shown either. After
    // this check, text is used as a non-null String.
    if (text.isNullOrEmpty()) return

    val density = LocalDensity.current
    // Converting 12dp through the current Density gives an sp value that renders at 12dp whatever
    // the system font scale is. It is used for both the size and the line height, so the line is
    // exactly as tall as the glyph size.
    val textStyleSize = with(density) { 12.dp.toSp() }

    // Extract config
    val config = fancyCodeConfig ?: FancyCodeConfig()
    // A missing config is replaced by a default FancyCodeConfig. This flag decides both how the
    // spans are styled and which of the two layouts is built.
    val isFancy = config.isFancyCode()
    val logoUrl = config.logoUrl
    val backgroundUrl = config.backgroundUrl

    val showCopy = showCopyButton
    val onCopy = onCopyClick

    // Copies the code to the clipboard, then notifies the caller
    val copyAction = {
        ClipboardUtils.copy(text)
        onCopy?.invoke()
    }

    // An explicit textColor overrides the theme's custom text colour. Red is fixed for the
    // highlighted match in both layouts.
    val colorNormal = textColor ?: getCustom(MaterialTheme.colorScheme).textColor
    val colorHighlight = Color.Red

    // Colors
    val color1 = if (isFancy && config.textStartColor.isNotBlank()) {
        // The configured start colour is parsed with colorNormal passed as the fallback argument.
        // In the plain layout, color1 is simply colorNormal.
        Color(ColorUtils.parseColorToInt(config.textStartColor, colorNormal))
    }
    else {
        colorNormal
    }

    val color2 = if (isFancy && config.textEndColor.isNotBlank()) {
        // color2 stays null unless the badge is fancy and an end colour is given. A null value
        // makes the text use the solid color1 instead of a gradient.
        Color(ColorUtils.parseColorToInt(config.textEndColor, colorNormal))
    }
    else {
        null
    }

    // Build AnnotatedString with spans
    val styledText = if (isFancy) {
        // Ending the gradient at Offset.Infinite stretches it over the drawn area, running
        // diagonally from top-left to bottom-right. Both variants are italic.
        val baseStyle = if (color2 != null) {
            SpanStyle(
                brush = Brush.linearGradient(
                    colors = listOf(color1, color2),
                    start = Offset.Zero,
                    end = Offset.Infinite
                ),
                fontStyle = FontStyle.Italic
            )
        }
        else {
            SpanStyle(
                color = color1,
                fontStyle = FontStyle.Italic
            )
        }
        buildAnnotatedString {
            if (!highlightText.isNullOrEmpty()) {
                // Only the first match is highlighted, ignoring case. For example, text "ID: 123?"
                // with highlight "123" gives idx 4 and end 7. The spans are then "ID: " with
                // baseStyle, "123" in red, and "?" with baseStyle.
                val idx = text.indexOf(highlightText, ignoreCase = true)
                if (idx >= 0) {
                    val end = idx + highlightText.length
                    withStyle(baseStyle) { append(text.take(idx)) }
                    withStyle(SpanStyle(color = colorHighlight)) { append(text.substring(idx, end)) }
                    withStyle(baseStyle) { append(text.substring(end)) }
                }
                else {
                    withStyle(baseStyle) { append(text) }
                }
            }
            else {
                withStyle(baseStyle) { append(text) }
            }
        }
    }
    else {
        // Unstyled spans here take the colour passed to Text in the plain layout. Only the matched
        // slice gets an explicit red span.
        buildAnnotatedString {
            if (!highlightText.isNullOrEmpty()) {
                val idx = text.indexOf(highlightText, ignoreCase = true)
                if (idx >= 0) {
                    val end = highlightText.length + idx
                    append(text.take(idx))
                    withStyle(SpanStyle(color = colorHighlight)) { append(text.substring(idx, end)) }
                    append(text.substring(end))
                }
                else {
                    append(text)
                }
            }
            else {
                append(text)
            }
        }
    }

    if (isFancy) {
        // The badge is fixed at 19dp tall. Its width is unbounded, so a long code can grow past
        // the parent's width instead of being clipped. Children are drawn in order: background,
        // then the text row, then the logo. The 23dp logo is drawn last, above the others, and
        // shifted 3dp left and 1dp up, so it overhangs the 19dp box.
        Box(
            modifier = modifier
                .height(19.dp)
                .wrapContentWidth(unbounded = true),
            contentAlignment = Alignment.TopStart
        ) {
            // Background
            NormalImage(
                modifier = Modifier
                    .height(19.dp)
                    .align(Alignment.CenterStart)
                    .clickable { copyAction() },
                model = backgroundUrl,
                contentScale = ContentScale.FillHeight,
                crossfade = false
            )

            // The 21dp start padding leaves room for the logo, so the text starts to the right of
            // it. Tapping the background image also copies the code.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 21.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(
                    text = styledText,
                    fontSize = textStyleSize,
                    lineHeight = textStyleSize,
                    overflow = TextOverflow.Visible,
                    maxLines = 1
                )
                if (showCopy) {
                    // In the fancy layout, the copy icon is tinted with the text's start colour so
                    // it matches the code.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_copy),
                        contentDescription = "Copy",
                        modifier = Modifier
                            .size(10.dp)
                            .clickable {
                                copyAction()
                            },
                        tint = color1
                    )
                }
            }

            // logo
            NormalImage(
                modifier = Modifier
                    .height(23.dp)
                    .align(Alignment.CenterStart)
                    .offset(x = (-3).dp, y = (-1).dp),
                model = logoUrl,
                contentScale = ContentScale.FillHeight,
                crossfade = false
            )
        }
    }
    else {
        // The plain layout has no background image. Only the copy icon is clickable here; tapping
        // the code itself does nothing.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            NormalImage(
                modifier = Modifier.width(18.dp),
                model = R.drawable.icon_user_code,
                contentScale = ContentScale.FillWidth
            )

            // The colour given here applies to every span without its own colour. The red
            // highlight span overrides it.
            Text(
                text = styledText,
                color = colorNormal,
                fontSize = textStyleSize,
                lineHeight = textStyleSize,
                overflow = TextOverflow.Visible,
                maxLines = 1
            )

            if (showCopy) {
                // Both layouts call the same copyAction. It copies the text first, then invokes
                // the caller's callback if one was supplied.
                Icon(
                    painter = painterResource(id = R.drawable.icon_copy),
                    contentDescription = "Copy",
                    modifier = Modifier
                        .size(10.dp)
                        .clickable {
                            copyAction()
                        },
                    tint = getCustom(MaterialTheme.colorScheme).iconColor
                )
            }
        }
    }
}

@Preview
@Composable
private fun UserCodeBadgePreview() {
    BiuTheme {
        UserCodeBadge(text = "ID: 123?")
    }
}

@Preview
@Composable
private fun UserCodeBadgeFancyPreview() {
    BiuTheme {
        // Highlighting "123" in "ID: 123?" shows the red middle span in whichever layout the
        // default FancyCodeConfig selects.
        UserCodeBadge(text = "ID: 123?", fancyCodeConfig = FancyCodeConfig(), highlightText = "123")
    }
}
