/*
 * Draws a 50dp app top bar as a Box with an optional back icon at the start, a centred title and
 * an actions row at the end, or one caller-supplied slot that replaces all three. The bar resolves
 * its aliased parameters first, then picks colours and paddings from them. It measures the actions
 * row so that the title's end padding can clear it. A long default title is shrunk step by step
 * through shrinkFontOnOverflow until it fits or reaches 10sp. CustomTopBarIcon adds a click
 * debounce to IconButton, and the bar uses it for its back icon.
 */
package ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R

/**
 * 总结：
 * CustomTopBar 是一个可复用的顶部栏组件，支持标题、左侧图标按钮、右侧操作按钮、
 * 透明背景、自定义颜色和自定义标题/左侧内容。
 *
 * @param modifier 顶部栏外部修饰符
 * @param title 显示在顶部栏中央的标题，为空时不显示标题
 * @param icon 左侧图标资源 ID，默认显示返回箭头
 * @param onBackClick 左侧图标点击回调，传 null 时不显示左侧图标
 * @param actions 右侧操作区内容，可放 IconButton、Text、BadgedBox 等
 * @param transparent 是否透明背景
 * @param backgroundColor 顶部栏背景色，默认使用主题 background
 * @param iconColor 标题文字颜色，默认使用主题 onSurfaceVariant
 * @param actionTint 左侧图标颜色，为 null 时使用 CustomTopBarIcon 的默认颜色
 * @param statusBarPadding 是否给状态栏留出系统 Inset
 * @param titleContent 自定义标题内容，传入后替代默认 Text(title)
 * @param leadingContent 自定义内容，传入后替代默认返回图标、标题和右侧操作区
 */

// ── 通用组件 ──────────────────────────────────────────────────

private const val DOUBLE_CLICK_THRESHOLD = 500L // 图标按钮的防抖间隔（毫秒）

/**
 * Each alias pair resolves in the same way: onBackClick wins over onBack, actions wins over
 * trailing, and iconColor wins over titleColor. Transparency is on if either transparent or
 * isTransparent is true.
 */
@Composable
fun CustomTopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    @DrawableRes icon: Int? = R.drawable.icon_back,
    onBackClick: (() -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
    transparent: Boolean = false,                  // 是否透明背景
    backgroundColor: Color? = null,                // null → 系统语义 background / transparent
    iconColor: Color? = null,                      // 标题文字颜色，null → onSurfaceVariant
    actionTint: Color? = null,                     // 左侧图标颜色，null → CustomTopBarIcon 默认色
    statusBarPadding: Boolean = true,              // 是否处理状态栏 insets
    titleContent: (@Composable () -> Unit)? = null, // 自定义标题内容，null 则用默认文字
    leadingContent: (@Composable () -> Unit)? = null, // 自定义内容（替代返回按钮、标题与操作区）
    onBack: (() -> Unit)? = null,                  // 同 onBackClick
    trailing: (@Composable () -> Unit)? = null,    // 同 actions
    isTransparent: Boolean = false,                // 同 transparent
    titleColor: Color? = null,                     // 同 iconColor
) {
    // Callers name the back callback, the actions, the transparency and the title colour in
    // several ways.
    val onBackClick = onBackClick ?: onBack
    val actions = actions ?: trailing
    val transparent = transparent || isTransparent
    val customColors = MaterialTheme.colorScheme.custom
    // Transparency takes priority, so backgroundColor is ignored whenever either transparency flag
    // is set.
    val bg = if (transparent) Color.Transparent else (backgroundColor ?: customColors.background)
    // This colour is applied only to the default title Text. The back icon is coloured by
    // actionTint instead.
    val titleColor = iconColor ?: titleColor ?: customColors.onSurfaceVariant
    // Captured here because the onSizeChanged callback below runs outside composition and needs it
    // to turn the row's pixel width into dp.
    val density = LocalDensity.current
    // Starts at 0dp, so the first frame uses only horizontalPadding. Once the actions row reports
    // its width, the state changes and the title is recomposed with the measured end padding.
    var actionsWidth by remember { mutableStateOf(0.dp) }

    // The background is drawn before the status-bar padding, so the colour extends under the
    // inset. Because height comes after the padding, the total height is the inset plus 50dp.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = bg)
            .then(if (statusBarPadding) Modifier.statusBarsPadding() else Modifier)
            .height(50.dp),
    ) {
        // The slot is placed without an alignment, so it sits at the Box's top start. In that case
        // titleContent, title, icon and actions are never drawn.
        if (leadingContent != null) {
            leadingContent()
        } else {
            // ── 左侧：默认返回按钮 ──────────────
            if (icon != null && onBackClick != null) {
                // The back icon is shown only when both a drawable and a callback exist. Passing
                // icon = null hides it even if a callback is given.
                CustomTopBarIcon(
                    icon = icon,
                    tint = actionTint,
                    onClick = { onBackClick() },
                    modifier = Modifier.align(Alignment.CenterStart),
                )
            }

            // ── 中间：自定义标题 / 默认文字 / 空 ─────────────────────
            // 标题两侧留出相同的水平内边距（取左右两侧所需的较大值），使其在整栏居中
            val horizontalPadding = maxOf(
                if (icon != null && onBackClick != null) 48.dp else 16.dp,
                if (actions != null) 48.dp else 16.dp,
            )
            // Both sides get the larger inset, so a back icon without actions still pads the title
            // 48dp on each side and keeps it centred across the full bar; actions wider than that
            // (a text) push the title's end further in, so it never runs under them.
            val endPadding = maxOf(horizontalPadding, actionsWidth)
            // The order of the branches matters: titleContent beats title, and with neither of
            // them the centre stays empty.
            when {
                // The custom title uses the same start and end padding as the text title, so both
                // are kept clear of the back icon and the actions.
                titleContent != null -> Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(start = horizontalPadding, end = endPadding),
                    contentAlignment = Alignment.Center
                ) {
                    titleContent()
                }

                // Worked example for a title that keeps overflowing: 16sp goes to 14.4, then
                // 12.96, 11.664, 10.4976, and finally 10sp. At 10sp the helper stops changing the
                // size, and any remaining text is cut with an ellipsis.
                title != null -> {
                    // 记录经过字号缩小后的稳定值，key 为 title，title 一变就重置
                    var stableFontSize by remember(title) {
                        // 初始为 16sp
                        mutableStateOf(16.sp)
                    }
                    // This is the lower bound that is passed to the helper through its
                    // originalSize parameter.
                    val minFontSize = 10.sp

                    // Each shrink writes stableFontSize, which recomposes this Text and runs
                    // layout again. The loop ends when the text fits or the floor is reached.
                    Text(
                        text = title,
                        fontWeight = FontWeight.Bold,
                        // 应用保存的稳定大小
                        fontSize = stableFontSize,
                        color = titleColor,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                        // 每次排版后，若有溢出或超过两行则缩小字号
                        onTextLayout = { result: TextLayoutResult ->
                            shrinkFontOnOverflow(
                                originalSize = minFontSize.value, // 字号下限
                                current = stableFontSize,
                                result = result,
                                onShrink = { stableFontSize = it }
                            )
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(start = horizontalPadding, end = endPadding)
                    )
                }

                else -> {}
            }

            // ── 右侧：Actions 区域 ────────────────────────────────────
            if (actions != null) {
                // The width is reported in pixels and converted through density. Example: a 120dp
                // action text gives endPadding = max(48dp, 120dp) = 120dp.
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd).onSizeChanged { actionsWidth = with(density) { it.width.toDp() } },
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        actions()
                    }
                )
            }
        }
    }
}

//使用示例
@Preview
@Composable
private fun CustomTopBarDefaultPreview() {
    BiuTheme {
        // With a back callback and actions both present, the title gets 48dp of padding on each
        // side.
        CustomTopBar(
            title = "设置",
            onBackClick = {},
            actions = {
                IconButton(onClick = {}) {
                    Icon(painter = painterResource(R.drawable.icon_back), contentDescription = null)
                }
            }
        )
    }
}

@Preview
@Composable
private fun CustomTopBarWithActionsPreview() {
    BiuTheme {
        // Two 48dp icon buttons make the row about 96dp wide, so endPadding grows past 48dp once
        // the row has been measured.
        CustomTopBar(
            title = "消息",
            onBackClick = {},
            actions = {
                IconButton(onClick = {}) {
                    Icon(painter = painterResource(R.drawable.icon_back), contentDescription = null)
                }
                IconButton(onClick = {}) {
                    Icon(painter = painterResource(R.drawable.icon_back), contentDescription = null)
                }
            }
        )
    }
}

@Preview
@Composable
private fun CustomTopBarTransparentPreview() {
    BiuTheme {
        // No back callback and no actions are given, so there is no icon and the title is padded
        // 16dp on each side. The background is transparent regardless of the theme.
        CustomTopBar(
            title = "透明标题栏",
            transparent = true,
            iconColor = Color.White,
        )
    }
}

@Preview
@Composable
private fun CustomTopBarCustomPreview() {
    BiuTheme {
        // There are no actions here, but the back icon still gives 48dp of padding on both sides.
        CustomTopBar(
            title = "自定义颜色",
            backgroundColor = Color(0xFFE9DDFF),
            iconColor = Color(0xFF380091),
            onBackClick = {},
        )
    }
}

@Preview
@Composable
private fun CustomTopBarCustomLeadingPreview() {
    BiuTheme {
        // The magenta titleContent is not shown because leadingContent replaces the whole default
        // layout.
        CustomTopBar(
            titleContent = {
                Text(
                    text = "自定义标题",
                    color = Color.Magenta
                )
            },
            leadingContent = {
                IconButton(onClick = {}) {
                    Icon(painter = painterResource(R.drawable.icon_back), contentDescription = null, tint = Color.Red)
                }
            }
        )
    }
}

@Preview
@Composable
private fun CustomTopBarLongTitlePreview() {
    BiuTheme {
        // This preview exercises the font-shrinking loop and the two-line ellipsis.
        CustomTopBar(
            title = "这是一个非常长的标题，测试标题居中布局是否正确",
            onBackClick = {},
        )
    }
}

/**
 * A null onClick still consumes the click and updates the debounce time without doing anything.
 * The enabled flag is passed straight to IconButton.
 */
@Composable
fun CustomTopBarIcon(
    @DrawableRes icon: Int = R.drawable.icon_share,
    tint: Color? = null,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes iconRes: Int? = null,
) {
    // Callers also pass the icon as iconRes.
    val icon = iconRes ?: icon
    val customColors = MaterialTheme.colorScheme.custom
    // Without a tint, the icon uses the custom scheme's onSurface colour, which can differ from
    // the bar's title colour.
    val resolvedTint = tint ?: customColors.onSurface
    // 记录上一次点击时间
    var lastClickTime by remember { mutableLongStateOf(0L) }

    // lastClickTime starts at 0, so the first click always passes. The comparison is strict, so a
    // second click exactly 500ms later is still dropped.
    IconButton(
        onClick = {
            val currentTime = System.currentTimeMillis()
            // 超过防抖间隔才执行点击
            if (currentTime - lastClickTime > DOUBLE_CLICK_THRESHOLD) {
                // The time is updated only for accepted clicks. Rapid tapping therefore lets one
                // click through at least every 500ms instead of blocking forever.
                lastClickTime = currentTime
                onClick?.invoke() // 执行点击回调
            }
        },
        enabled = enabled,
        modifier = modifier
    ) {
        // The icon is fixed at 24dp inside IconButton, whatever the size of the drawable.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = resolvedTint,
            modifier = Modifier.size(24.dp),
        )
    }
}

/**
 * originalSize is used here as the lower bound, not as a starting size. The current size is read
 * from the caller's state, and the new size is returned through onShrink.
 */
private fun shrinkFontOnOverflow(
    originalSize: Float,
    current: TextUnit,
    result: TextLayoutResult,
    onShrink: (TextUnit) -> Unit
) {
    // Nothing happens once current has reached the bound, which is what ends the recomposition
    // loop.
    if ((result.hasVisualOverflow || result.lineCount > 2) && current.value > originalSize) {
        // Each pass removes 10% of the size but never goes below the bound. For example, 10.4976 ×
        // 0.9 = 9.45, which is raised back to 10.
        val smaller = (current.value * 0.9f).coerceAtLeast(originalSize)
        // onShrink is called only on a real decrease, so the state never receives a write that
        // does not lower the size.
        if (smaller.sp.value < current.value) {
            onShrink(smaller.sp)
        }
    }
}
