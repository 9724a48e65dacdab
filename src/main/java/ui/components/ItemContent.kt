/*
 * Models one piece of item content as a sealed set of variants: styled text, an image, a link with
 * a URL, or a fixed-size composable slot. TextContent, ImageContent and LinkContent hand-write
 * equals, hashCode and toString over all their constructor properties, which gives them
 * data-class-like value equality. SlotContent has no overrides, so two instances are equal only
 * when they are the same object.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

sealed class ItemContent {

    class TextContent(
        val text: String,
        val color: Color = Color.Unspecified,
        val style: TextStyle? = null
    ) : ItemContent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The is check rejects other subclasses and null, so a TextContent never equals a
            // LinkContent even when their text and colour match.
            if (other !is TextContent) return false
            if (text != other.text) return false
            if (color != other.color) return false
            if (style != other.style) return false
            return true
        }

        override fun hashCode(): Int {
            // Fields are combined with a multiplier of 31 in declaration order. A null style adds
            // 0, so the result is (h(text)*31 + h(color))*31, which stays consistent with equals
            // treating two null styles as equal.
            return (text.hashCode() * 31 + color.hashCode()) * 31 + (style?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Text(text=$text, color=$color, style=$style)"
        }
    }

    /**
     * data is untyped and nullable, and its own equals decides whether two images match.
     */
    class ImageContent(
        val data: Any?,
        val size: Dp
    ) : ItemContent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageContent) return false
            if (data != other.data) return false
            if (size != other.size) return false
            return true
        }

        override fun hashCode(): Int {
            return (data?.hashCode() ?: 0) * 31 + size.hashCode()
        }

        override fun toString(): String {
            return "Image(data=$data, size=$size)"
        }
    }

    class LinkContent(
        val text: String,
        val url: String,
        val color: Color = Color(0xFF4CAF50)
    ) : ItemContent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkContent) return false
            if (text != other.text) return false
            if (url != other.url) return false
            if (color != other.color) return false
            return true
        }

        override fun hashCode(): Int {
            return (text.hashCode() * 31 + url.hashCode()) * 31 + color.hashCode()
        }

        override fun toString(): String {
            return "Link(text=$text, url=$url, color=$color)"
        }
    }

    /**
     * Holds a lambda, so equality falls back to object identity.
     */
    class SlotContent(
        val width: Dp,
        val height: Dp,
        val content: @Composable () -> Unit
    ) : ItemContent()
}
