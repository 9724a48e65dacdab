/*
 * Wraps Material Text and passes every styling argument through unchanged. It adds only an early
 * exit for empty text and an optional marquee modifier, so callers set style exactly as they would
 * on Text.
 */
package app.ui.marquee

import androidx.compose.foundation.basicMarquee
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * A one-line Text that scrolls sideways (a marquee) when [marquee] is on; null or blank text
 * draws nothing. [iterations] only reaches the marquee. Kotlin form of the decompiled
 * MarqueeTextKt.java.
 */
@Composable
fun MarqueeText(
    modifier: Modifier = Modifier,
    text: String? = null,
    marquee: Boolean = true,
    iterations: Int = Int.MAX_VALUE,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = 1,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) {
    // isNullOrBlank also smart-casts text to String for the Text call below; a value such as three
    // spaces draws nothing and takes up no space.
    if (text.isNullOrBlank()) return
    // The marquee is chained after the caller's modifier, so it scrolls within whatever size the
    // caller sets. basicMarquee animates only when the text is wider than that space, and the
    // Int.MAX_VALUE default makes it repeat with no practical end.
    Text(
        text = text,
        modifier = modifier.then(if (marquee) Modifier.basicMarquee(iterations = iterations) else Modifier),
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style
    )
}
