/*
 * Turns a tagged string into a single Compose Text. A regex splits the input into plain runs and
 * tags, and each piece is appended to an AnnotatedString while inline views are collected into a
 * map keyed by generated ids. Square-bracket tags resolve against the private icon table,
 * curly-brace tags against the caller's ItemContent map, and, when linkify is on, bare URLs become
 * tappable links. The string and the inline map are built together in one pass and then handed to
 * Text, so each id written into the string has an entry in the map. Tags that resolve to nothing
 * stay as literal text.
 */
package ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme

import com.dratera.biubiuclubchat.R

/**
 * 富文本组件
 *
 * 支持三种类型标签：
 * - `{key}` - 查找预定义的 contents 映射（点击跳转、内嵌视图）
 * - `[key]` - 从内置图标映射加载图片
 * - `https?://...` 或 `www....` - 自动识别的纯文本链接（需开启 linkify）
 */
@Composable
fun RichText(
    modifier: Modifier = Modifier,
    text: String,
    contents: Map<String, ItemContent> = emptyMap(),
    values: Map<String, ItemContent>? = null,
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = Color.White,
    iconSize: Dp = 14.dp,
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle = LocalTextStyle.current,
    linkify: Boolean = false,
    linkColor: Color = Color(0xFF4CAF50),
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Callers also pass the placeholder map as values.
    val contents = values ?: contents
    // An empty string emits no Text at all, so nothing is laid out and the modifier is not
    // applied.
    if (text.isEmpty())
        return

    // Filled as a side effect while the annotated string below is built, and rebuilt on every
    // composition; Text reads it only afterwards, so building the string must come first.
    val inlineContents = mutableMapOf<String, InlineTextContent>()
    val annotatedString = buildAnnotatedString {
        // Marks the end of what has already been appended; everything between it and the next
        // match start is plain text.
        var index = 0
        // The alternatives start with different characters ([, {, or h/w), so only one kind of tag
        // can begin at a given position. The bracket group rejects nested brackets, while the
        // brace group accepts any character except a closing brace.
        val pattern =
            if (linkify) {
                """(\[[^\]\[]+])|(\{[^}]+\})|($URL_PATTERN)"""
            } else {
                """(\[[^\]\[]+])|(\{[^}]+\})"""
            }
        val regex =
            Regex(
                pattern,
                options = setOf(RegexOption.IGNORE_CASE),
            )

        // findAll yields non-overlapping matches from left to right, so each match starts at or
        // after index.
        regex.findAll(text).forEach { matchResult ->
            val matchIndex = matchResult.range.first
            val matchValue = matchResult.value

            // 添加文本部分
            if (matchIndex > index) {
                val beforeLength = matchIndex - index
                withStyle(
                    SpanStyle(
                        color = color,
                        fontSize = fontSize,
                    ),
                ) {
                    append(text.substring(index, index + beforeLength))
                }
            }

            when {
                // 内置图标
                matchValue.startsWith("[") && matchValue.endsWith("]") -> {
                    // The whole match, brackets included, is the key: "[coin_icon]" finds its
                    // entry, while "[coin]" does not and is echoed as-is.
                    val imageRes = ICON_MAP[matchValue]
                    if (imageRes != null) {
                        // 使用唯一 ID 避免冲突
                        val inlineId = "icon_${inlineContents.size}"
                        // The id uses the map size before insertion, and the size grows with every
                        // insert of any kind, so ids stay distinct across prefixes: an icon
                        // followed by an image yields icon_0 and then image_1.
                        inlineContents[inlineId] =
                            InlineTextContent(
                                placeholder =
                                    Placeholder(
                                        width = iconSize.value.sp,
                                        height = iconSize.value.sp,
                                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                                    ),
                            ) {
                                // The placeholder reuses iconSize's numeric value as sp (14.dp
                                // gives a 14.sp box), while the image itself is sized in dp.
                                NormalImage(
                                    modifier = Modifier.size(iconSize),
                                    data = imageRes,
                                )
                            }
                        // The tag text becomes the alternate text, which is shown if the id is
                        // missing from the inline map and is read by accessibility services.
                        appendInlineContent(inlineId, matchValue)
                    } else {
                        // 未知标签保持原样
                        withStyle(
                            SpanStyle(
                                color = color,
                                fontSize = fontSize,
                            ),
                        ) {
                            append(matchValue)
                        }
                    }
                }

                // contents 标签
                matchValue.startsWith("{") && matchValue.endsWith("}") -> {
                    // Drops the braces, so "{user_001}" gives the key "user_001".
                    val key = matchValue.substring(1, matchValue.length - 1)
                    // Covers each ItemContent case plus null for a missing key; when values is
                    // non-null, it replaces contents entirely, even if it is empty, and the two
                    // maps are never merged.
                    when (val content = contents[key]) {
                        // ── 纯文本 ──
                        is ItemContent.TextContent -> {
                            // Color.Unspecified leaves the choice open, so the component's base
                            // color is used.
                            val textColor =
                                if (content.color != Color.Unspecified) {
                                    content.color
                                } else {
                                    color
                                }
                            val customStyle =
                                SpanStyle(
                                    color = textColor,
                                    fontSize = fontSize,
                                ).let {
                                    // Fields set in the content's TextStyle override the base
                                    // color and fontSize; for example, a style with 18.sp wins
                                    // over the default 14.sp.
                                    if (content.style != null) it.merge(content.style.toSpanStyle()) else it
                                }
                            withStyle(customStyle) {
                                append(content.text)
                            }
                        }

                        // ── 可点击链接 ──
                        is ItemContent.LinkContent -> {
                            // Link text is always bold and uses the content's own color, with no
                            // fallback to the base color.
                            val linkStyle =
                                SpanStyle(
                                    color = content.color,
                                    fontSize = fontSize,
                                    fontWeight = FontWeight.Bold,
                                )
                            // A Url annotation without a link listener is opened through the
                            // platform URI handler when tapped.
                            withLink(
                                LinkAnnotation.Url(
                                    content.url,
                                    styles = TextLinkStyles(linkStyle),
                                ),
                            ) {
                                append(content.text)
                            }
                        }

                        // ── 内嵌图片 ──
                        is ItemContent.ImageContent -> {
                            // 使用唯一 ID 避免冲突
                            val inlineId = "image_${inlineContents.size}"
                            // The size comes from the content itself and is reused as sp for the
                            // placeholder, so 30.dp gives a 30 by 30 sp box.
                            inlineContents[inlineId] =
                                InlineTextContent(
                                    placeholder =
                                        Placeholder(
                                            width = content.size.value.sp,
                                            height = content.size.value.sp,
                                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                                        ),
                                ) {
                                    NormalImage(
                                        modifier = Modifier.size(content.size),
                                        data = content.data,
                                    )
                                }
                            appendInlineContent(inlineId, matchValue)
                        }

                        // ── 内嵌自定义视图 ──
                        is ItemContent.SlotContent -> {
                            // 使用唯一 ID 避免冲突
                            val inlineId = "custom_${inlineContents.size}"
                            // Width and height are set independently, so a slot can be wider than
                            // it is tall. The placeholder only reserves space; the slot's
                            // composable runs without any size modifier from here.
                            inlineContents[inlineId] =
                                InlineTextContent(
                                    placeholder =
                                        Placeholder(
                                            width = content.width.value.sp,
                                            height = content.height.value.sp,
                                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                                        ),
                                ) {
                                    content.content()
                                }
                            appendInlineContent(inlineId, matchValue)
                        }

                        // ── key 不存在，保持原样 ──
                        null -> {
                            // Unknown keys render the original braces and key in the base style,
                            // for example "{missing}".
                            withStyle(
                                SpanStyle(
                                    color = color,
                                    fontSize = fontSize,
                                ),
                            ) {
                                append(matchValue)
                            }
                        }
                    }
                }

                // 自动识别的纯文本链接
                else -> {
                    val linkUrl =
                        if (matchValue.startsWith("www.", ignoreCase = true)) {
                            "https://$matchValue"
                        } else {
                            matchValue
                        }
                    // Auto-detected links use linkColor and an underline rather than bold, which
                    // keeps them distinct from LinkContent links.
                    withLink(
                        LinkAnnotation.Url(
                            linkUrl,
                            TextLinkStyles(
                                SpanStyle(
                                    color = linkColor,
                                    fontSize = fontSize,
                                    textDecoration = TextDecoration.Underline,
                                ),
                            ),
                        ),
                    ) {
                        append(matchValue)
                    }
                }
            }

            // Advances past the match so the next plain run starts right after it.
            index = matchIndex + matchValue.length
        }

        // 添加最后一部分文本
        if (index < text.length) {
            // Appends the text after the last match, or the whole string when nothing matched.
            withStyle(
                SpanStyle(
                    color = color,
                    fontSize = fontSize,
                ),
            ) {
                append(text.substring(index))
            }
        }
    }

    // Color and fontSize are left unspecified here because every appended run carries its own
    // SpanStyle; style still supplies the remaining attributes, such as the font family.
    Text(
        modifier = modifier,
        text = annotatedString,
        color = Color.Unspecified,
        fontSize = TextUnit.Unspecified,
        fontStyle = null,
        fontWeight = null,
        fontFamily = null,
        letterSpacing = TextUnit.Unspecified,
        textDecoration = null,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        style = style,
        inlineContent = inlineContents,
    )
}

// 内置图标映射表
private val ICON_MAP =
    mapOf(
        "[point_icon]" to R.mipmap.wallet_icon_point,
        "[crystal_icon]" to R.mipmap.wallet_icon_point,
        "[coin_icon]" to R.mipmap.wallet_icon_coin,
        "[diamond_icon]" to R.mipmap.wallet_icon_coin,
    )

// URL 正则表达式
private const val URL_PATTERN =
    """((http|https)://|www\.)[a-zA-Z0-9+&@#/%?=~_|!:,.;]*[a-zA-Z0-9+&@#/%=~_|]"""


// ═══════════════════════════════════════════════════════════════════
//  预览
// ═══════════════════════════════════════════════════════════════════

@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable
private fun RichTextBuiltInIconPreview() {
    // Both tags exist in ICON_MAP, so each becomes a 14.dp image between plain runs.
    BiuTheme {
        RichText(
            text = "你有 50 [point_icon] 待领取，消耗 10 [crystal_icon] 抽卡",
            fontSize = 14.sp,
            color = Color.White,
        )
    }
}

/**
 * The first entry sets no color and falls back to white, the second overrides it with gold, and
 * the third turns {coin_001} into a 14.dp icon.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable
private fun RichTextTreasureBoxPreview() {
    BiuTheme {
        RichText(
            text = "恭喜 {user_001} 抽中 {item_002} 宝箱，恭喜获得 {coin_001} 101 个",
            fontSize = 13.sp,
            color = Color.White,
            contents =
                mapOf(
                    "user_001" to
                        ItemContent.TextContent("测试玩家", style = TextStyle(fontWeight = FontWeight.Bold)),
                    "item_002" to
                        ItemContent.TextContent(
                            "悸梦之匣",
                            color = Color(0xFFFFD700),
                            style = TextStyle(fontWeight = FontWeight.Bold),
                        ),
                    "coin_001" to ItemContent.ImageContent(R.mipmap.wallet_icon_coin, size = 14.dp),
                ),
        )
    }
}

/**
 * The map is passed through contents; the newline characters pass through as plain text, so each
 * tag sits on its own line.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable
private fun RichTextValuesPreview() {
    BiuTheme {
        RichText(
            text = "领取成功获得：\n{reward_001}\n钻石{diamond_001} × 10\n",
            contents =
                mapOf(
                    "reward_001" to
                        ItemContent.LinkContent(
                            "周常宝箱 100金币 × 50遍彩虹币钥匙 × 10",
                            url = "",
                            color = Color(0xFFFFD700),
                        ),
                    "diamond_001" to
                        ItemContent.ImageContent(
                            R.mipmap.wallet_icon_coin,
                            size = 30.dp,
                        ),
                ),
            fontSize = 12.sp,
            color = Color.Gray,
        )
    }
}

/**
 * The SlotContent reserves a 120 by 32 sp placeholder and hosts a button sized 120 by 32 dp.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable
private fun RichTextCustomButtonPreview() {
    BiuTheme {
        RichText(
            text = "点击 {btn_001} 查看全部奖励",
            fontSize = 14.sp,
            color = Color.White,
            contents =
                mapOf(
                    "btn_001" to
                        ItemContent.SlotContent(
                            width = 120.dp,
                            height = 32.dp,
                        ) {
                            CustomButton(
                                modifier = Modifier.size(120.dp, 32.dp),
                                fontSize = 12.sp,
                                text = "查看奖励",
                                onClick = { },
                            )
                        },
                ),
        )
    }
}
