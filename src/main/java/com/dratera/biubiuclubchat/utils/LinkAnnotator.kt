/*
 * Turns plain text into an AnnotatedString where each URL-like run is colored, underlined and
 * tagged "URL" with its link target, so a click handler can look the link up by character offset.
 * The whole text is appended once, and every style and annotation uses the match offsets into that
 * same text.
 */
package com.dratera.biubiuclubchat.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import java.util.regex.Pattern

object LinkAnnotator {

    // 正则表达式用于匹配 URL
    private val URL_PATTERN = Pattern.compile(
        "((http|https)://|www\\.)[a-zA-Z0-9\\-+&@#/%?=~_|!:,.;]*[a-zA-Z0-9\\-+&@#/%=~_|]",
        Pattern.CASE_INSENSITIVE
    )

    /**
     * 将文本中的 URL 转换为 AnnotatedString 超链接
     *
     * @param text 通用文本内容
     * @param color 链接颜色
     * @return 包含超链接样式的 AnnotatedString
     */
    fun buildLinkAnnotatedString(
        text: String,
        color: Color
    ): AnnotatedString {
        val builder = AnnotatedString.Builder()
        builder.append(text)

        val matcher = URL_PATTERN.matcher(text)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val url = text.substring(start, end)

            // 1. 应用样式 (颜色 + 下划线)
            builder.addStyle(
                SpanStyle(
                    color = color,
                    textDecoration = TextDecoration.Underline
                ), start, end
            )

            // 2. 附加注解 (用于点击识别)
            // 规范化 URL: 以 www. 开头的链接补上 https://
            var normalizedUrl = url
            if (normalizedUrl.startsWith("www.", ignoreCase = true)) {
                normalizedUrl = "https://$normalizedUrl"
            }

            // Standard URL Format: Tag="URL", Item=normalizedURL
            builder.addStringAnnotation(
                tag = "URL",
                annotation = normalizedUrl,
                start = start,
                end = end
            )
        }

        return builder.toAnnotatedString()
    }
}
