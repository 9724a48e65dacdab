/*
 * Renders an HTML string as Compose text in three stages: inline `color` styles are rewritten into
 * `<font color>` tags, HtmlCompat parses the result into Android spans, and the spans become an
 * AnnotatedString plus a map of inline content. `<img>` images become image_N placeholders drawn
 * by NormalImage, and bracketed tokens listed in builtinIconTokens become builtin_icon_N
 * placeholders showing bundled drawables. The string rewriting shares a stack of open element
 * names between convertInlineColorStyles and appendClosingFontTags, so each inserted `<font>`
 * closes just inside its element. HtmlText caches the conversion and hands text and map together
 * to Text, whose inline-content keys must match the placeholder ids.
 */
package ui.components

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.QuoteSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat

import com.dratera.biubiuclubchat.R

import timber.log.Timber

import app.ui.theme.BiuTheme

// Text tokens that are rendered as built-in icons
private val builtinIconTokens: Map<String, Int> = mapOf(
    "[point_icon]" to R.mipmap.wallet_icon_point,
    "[crystal_icon]" to R.mipmap.wallet_icon_point,
    "[coin_icon]" to R.mipmap.wallet_icon_coin,
    "[diamond_icon]" to R.mipmap.wallet_icon_coin
)

/**
 * Renders HTML text, including inline images and built-in icon tokens.
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    iconSize: Dp = 14.dp,
    singleLine: Boolean = false,
    debugLog: Boolean = true,
) {
    // With a known sp font size, icons are scaled to 1.5 times the font size
    val iconSizeDp = if (fontSize != TextUnit.Unspecified && fontSize.isSp) {
        (fontSize.value * 1.5f).dp
    } else {
        // Used for unspecified or em font sizes, e.g. fontSize = 1.2.em keeps the default 14.dp,
        // while 16.sp in the branch above gives 24.dp.
        iconSize
    }
    
    // Keyed only on the conversion's inputs; color, size and the other text parameters go straight
    // to Text, so changing them does not re-parse the HTML.
    val (annotated, inlineContent) = remember(html, iconSizeDp, debugLog) {
        // 1. Turn inline color styles into <font> tags, then parse the HTML
        val processedHtml = convertInlineColorStyles(html)
        if (debugLog) {
            Timber.d("HtmlText input: $html")
            Timber.d("HtmlText processed: $processedHtml")
        }
        // Compact mode separates block elements by a single newline instead of a blank line.
        val spanned = HtmlCompat.fromHtml(processedHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // 2. Convert the spans to an AnnotatedString with inline content
        val result = spanned.toAnnotatedStringWithImages(iconSizeDp)
        if (debugLog) {
            val (annotatedText, inline) = result
            // U+FFFC is the character each image placeholder occupies; it is logged as <IMG> to
            // keep the line readable.
            Timber.tag("HtmlSpan").d("text=${annotatedText.text.replace("\uFFFC", "<IMG>")}")
            Timber.tag("HtmlSpan").d("inline count=${inline.size}, keys=${inline.keys}")
            annotatedText.spanStyles.forEach { range ->
                val text = annotatedText.text
                val spanText = text.substring(
                    range.start.coerceIn(0, text.length),
                    range.end.coerceIn(0, text.length)
                )
                Timber.tag("HtmlSpan").d(
                    "span ${range.start}-${range.end} color=${range.item.color} text=${spanText.replace("\uFFFC", "<IMG>")}"
                )
            }
        }
        result
    }

    // Each placeholder id annotated in the text is looked up in inlineContent at layout time.
    Text(
        text = annotated,
        modifier = if (singleLine) {
            // singleLine only adds a marquee that scrolls the text repeatedly; wrapping still
            // follows maxLines and overflow.
            modifier.basicMarquee(iterations = Int.MAX_VALUE)
        } else {
            modifier
        },
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = null,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        inlineContent = inlineContent
    )
}

/**
 * Moves the `color` of inline `style` attributes into a nested `<font color>` tag,
 * which is closed again right before the element's closing tag.
 */
fun convertInlineColorStyles(html: String): String {
    // Matches an opening tag whose style attribute follows at least one whitespace; the groups are
    // the tag name, the attributes before style, the unquoted style value and the attributes after
    // it, e.g. span, a space, color:red and empty for <span style="color:red">.
    val tagRegex = Regex("<(\\w+)(\\s[^>]*?)style\\s*=\\s*[\"']([^\"']*)[\"']([^>]*)>", RegexOption.IGNORE_CASE)
    
    val result = StringBuilder()
    var lastEnd = 0
    
    // Lower-case names of the elements that got a <font> wrapper (true) and of same-name elements
    // opened inside them (false), innermost last
    val fontStack = mutableListOf<Pair<String, Boolean>>()
    
    // Text since the previous match is flushed through appendClosingFontTags first, so closing and
    // unstyled opening tags in between update fontStack before this tag is pushed.
    tagRegex.findAll(html).forEach { match ->
        val tagName = match.groupValues[1]
        val attrsBefore = match.groupValues[2]
        val styleAttr = match.groupValues[3]
        val attrsAfter = match.groupValues[4]
        
        // Reads a color declaration only at the start of the style or after a semicolon, so
        // background-color is skipped; "font-weight:bold; color:#FFD700" yields #FFD700.
        val colorMatch = Regex("(?:^|;)\\s*color\\s*:\\s*(#[0-9a-fA-F]{3,8}|rgb\\([^)]+\\)|[a-zA-Z]+)")
            .find(styleAttr)
        
        val htmlColor = colorMatch?.groupValues?.get(1)
        
        appendClosingFontTags(result, html.substring(lastEnd, match.range.first), fontStack)
        
        if (htmlColor != null) {
            // Keep the other style declarations on the tag
            val otherStyles = styleAttr.replace(Regex("(?<![\\w-])color\\s*:\\s*[^;]+;?"), "").trim().trim(';').trim()
            val styleFragment = if (otherStyles.isNotEmpty()) {
                " style=\"$otherStyles\""
            } else {
                ""
            }
            // The font tag sits inside the element so its color covers exactly the content, e.g.
            // <span style="color:#FFD700">Gold</span> ends as <span ><font
            // color="#FFD700">Gold</font></span>.
            result.append("<${tagName}${attrsBefore}${styleFragment}${attrsAfter}>")
            result.append("<font color=\"$htmlColor\">")
            fontStack.add(tagName.lowercase() to true)
        } else {
            // An uncolored styled tag is tracked only while a wrapped element of the same name is
            // open, so its own closing tag is not taken for the wrapped one's.
            if (fontStack.any { it.first == tagName.lowercase() }) fontStack.add(tagName.lowercase() to false)
            result.append(match.value)
        }
        
        lastEnd = match.range.last + 1
    }
    
    // The tail after the last styled tag still holds the wrapped elements' closing tags, so it
    // goes through the same pass.
    appendClosingFontTags(result, html.substring(lastEnd), fontStack)
    
    return result.toString()
}

/**
 * Copies [segment] into [result], adding `</font>` before every closing tag
 * whose element was wrapped in a `<font>` tag.
 */
private fun appendClosingFontTags(result: StringBuilder, segment: String, fontStack: MutableList<Pair<String, Boolean>>) {
    // Group 1 is the slash of a closing tag and group 2 the name, compared lower-cased as in
    // fontStack.
    val tagRegex = Regex("<(/?)(\\w+)[^>]*>", RegexOption.IGNORE_CASE)
    var searchStart = 0
    
    tagRegex.findAll(segment).forEach { match ->
        val tagName = match.groupValues[2].lowercase()
        // indexOfLast picks the innermost open element with this name. Closing tags whose element
        // is not on the stack are copied unchanged.
        val lastIndex = fontStack.indexOfLast { it.first == tagName }
        result.append(segment, searchStart, match.range.first)
        if (match.groupValues[1].isEmpty()) {
            // A same-name element opened inside a wrapped one is closed first, without a </font>
            if (lastIndex >= 0) fontStack.add(tagName to false)
        } else if (lastIndex >= 0 && fontStack.removeAt(lastIndex).second) {
            // Only an entry pushed as true gets a </font>, placed before the closing tag so the
            // nesting stays valid.
            result.append("</font>")
        }
        result.append(match.value)
        searchStart = match.range.last + 1
    }
    
    result.append(segment, searchStart, segment.length)
}

/**
 * Returns the styled text and the inline-content map keyed by the placeholder ids it uses; the
 * caller needs both to draw images and icons.
 */
fun Spanned.toAnnotatedStringWithImages(
    iconSize: Dp
): Pair<AnnotatedString, Map<String, InlineTextContent>> {
    val inline = mutableMapOf<String, InlineTextContent>()

    // 1) Replace each ImageSpan, in text order, with an inline placeholder
    var imgIndex = 0
    val imgBuilder: AnnotatedString.Builder = AnnotatedString.Builder()
    var imgCursor = 0

    // Sorting by start keeps image_N numbering and the cursor in text order; each image span's
    // range is replaced by one placeholder character.
    val imageSpans = getSpans(0, length, ImageSpan::class.java).sortedBy { getSpanStart(it) }
    imageSpans.forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)

        // Appending a plain CharSequence copies characters only; this range's spans are applied
        // again in step 2.
        if (imgCursor < start) imgBuilder.append(subSequence(imgCursor, start))

        val placeholderId = "image_${imgIndex}"
        // The alternate text is one U+FFFC, so offsets stay aligned with the Spanned only while
        // each image span covers one character, as the object character HtmlCompat inserts for
        // <img> does; step 2 relies on this by using the Spanned's own offsets.
        imgBuilder.appendInlineContent(placeholderId, "\uFFFC")

        inline[placeholderId] = InlineTextContent(
            Placeholder(
                width = 1.em,
                height = 1.em,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            // source is the src of the <img> tag; when null the 1 em slot stays empty.
            span.source?.let { src ->
                NormalImage(
                    modifier = Modifier.fillMaxSize(),
                    model = src
                )
            }
        }
        imgIndex++
        imgCursor = end
    }
    if (imgCursor < length) imgBuilder.append(subSequence(imgCursor, length))

    // 2) Apply all other spans as styles, longest spans first
    val styleSpans = getSpans(0, length, Any::class.java)
        .filter { it !is ImageSpan }
        .sortedByDescending { sp ->
            val s = getSpanStart(sp)
            val e = getSpanEnd(sp)
            (e - s)
        }
    // Longest first, so shorter inner spans are added later and win where styles overlap, e.g. a
    // <font> color inside a colored span keeps its own color.
    styleSpans.forEach { sp ->
        val start = getSpanStart(sp)
        val end = getSpanEnd(sp)
        // Span types not listed here, and a StyleSpan with NORMAL style, add no style.
        when (val any = sp) {
            is StyleSpan -> when (any.style) {
                Typeface.BOLD -> imgBuilder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> imgBuilder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> imgBuilder.addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end
                )
            }
            is UnderlineSpan -> imgBuilder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is StrikethroughSpan -> imgBuilder.addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, end)
            is ForegroundColorSpan -> imgBuilder.addStyle(SpanStyle(color = Color(any.foregroundColor)), start, end)
            is BackgroundColorSpan -> imgBuilder.addStyle(SpanStyle(background = Color(any.backgroundColor)), start, end)
            is RelativeSizeSpan -> imgBuilder.addStyle(
                SpanStyle(fontSize = any.sizeChange.em), start, end
            )
            is AbsoluteSizeSpan -> imgBuilder.addStyle(SpanStyle(fontSize = any.size.sp), start, end)
            is SubscriptSpan -> imgBuilder.addStyle(
                SpanStyle(fontSize = 0.8.em, baselineShift = BaselineShift.Subscript), start, end)
            is SuperscriptSpan -> imgBuilder.addStyle(
                SpanStyle(fontSize = 0.8.em, baselineShift = BaselineShift.Superscript), start, end)
            is TypefaceSpan -> if (any.family == "monospace") {
                // Only the monospace family is mapped; other TypefaceSpan families keep the
                // default font.
                imgBuilder.addStyle(SpanStyle(fontFamily = FontFamily.Monospace), start, end)
            }
            is URLSpan -> imgBuilder.addStyle(
                SpanStyle(color = Color(0xFF2196F3), textDecoration = TextDecoration.Underline), start, end)
            is QuoteSpan -> imgBuilder.addStyle(
                SpanStyle(color = Color(0xFF757575), background = Color(0xFFEEEEEE)), start, end)
        }
    }
    val styledPlain = imgBuilder.toAnnotatedString()

    // 3) Replace known [token] texts with built-in icons; the index continues from the images
    val out = AnnotatedString.Builder()
    var lastEnd = 0
    val text = styledPlain.text

    // Matches a bracketed run of one or more characters other than ], such as [coin_icon]; unknown
    // runs like [note] are copied with their styles.
    Regex("\\[[^]]+]").findAll(text).forEach { m ->
        if (m.range.first > lastEnd) {
            // subSequence keeps the styles and image placeholder annotations inside the range.
            out.append(styledPlain.subSequence(lastEnd, m.range.first))
        }
        val token = m.value
        val resId = builtinIconTokens[token]
        if (resId != null) {
            val placeholderId = "builtin_icon_${imgIndex}"
            // The slot takes the dp number as sp, so 24.dp gives a 24.sp slot that matches the
            // icon at font scale 1 and grows with larger system font scales while the image stays
            // iconSize.
            inline[placeholderId] = InlineTextContent(
                Placeholder(
                    width = iconSize.value.sp,
                    height = iconSize.value.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                NormalImage(modifier = Modifier.size(iconSize), model = resId)
            }
            // The token itself is the alternate text, so text length is unchanged; styles that
            // covered the token are not copied to it.
            out.appendInlineContent(placeholderId, token)
            imgIndex++
        } else {
            out.append(styledPlain.subSequence(m.range.first, m.range.last + 1))
        }
        lastEnd = m.range.last + 1
    }
    // Copies the text after the last bracket match, or all of it when there is none.
    if (lastEnd < text.length) {
        out.append(styledPlain.subSequence(lastEnd, text.length))
    }

    return out.toAnnotatedString() to inline
}

@Preview(showBackground = true)
@Composable
private fun HtmlTextBasicPreview() {
    BiuTheme {
        HtmlText(html = "<b>Bold</b> <i>Italic</i> <u>Underline</u>")
    }
}

@Preview(showBackground = true)
@Composable
private fun HtmlTextIconPreview() {
    BiuTheme {
        // At 16.sp each icon is sized 24.dp; both tokens map to drawables in builtinIconTokens.
        HtmlText(html = "Reward: 100 [coin_icon] and 50 [point_icon]", fontSize = 16.sp)
    }
}

@Preview(showBackground = true)
@Composable
private fun HtmlTextMixedPreview() {
    BiuTheme {
        // This font tag has no style attribute, so convertInlineColorStyles leaves it as is and
        // HtmlCompat colors it directly.
        HtmlText(html = "<b>Bonus</b> <font color=\"#FF5722\">+20</font> [diamond_icon]")
    }
}

@Preview(showBackground = true)
@Composable
private fun HtmlTextNestedColorPreview() {
    BiuTheme {
        // The color becomes a <font> closed right before </span>, so the nested bold word stays
        // gold while " text" after the span is uncolored.
        HtmlText(html = "<span style=\"color:#FFD700\">Gold <b>bold</b></span> text")
    }
}
