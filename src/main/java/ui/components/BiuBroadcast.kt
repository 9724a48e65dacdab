/*
 * Renders one rolling announcement banner from BroadcastManager's state flows. BiuBroadcast
 * collects the current message, the visibility flag and the platform-broadcast switch, and reduces
 * them to one show flag. It passes that flag to BiuBroadcastContent, which animates between
 * messages by id and holds a fixed-size blank box when nothing is shown. BroadcastItem draws the
 * 312 by 70 dp banner from an optional background, an icon, one line of HTML text and an optional
 * button image. Button taps follow the channel-specific jump chosen in BiuBroadcastContent out to
 * onJump, and the previews feed hand-built messages straight to BiuBroadcastContent without the
 * manager.
 */
package ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.manager.BroadcastManager
import com.dratera.biubiuclubchat.manager.BroadcastMessage
import timber.log.Timber

/**
 * 全局滚动公告组件
 *
 * - 整体固定高度 70dp，左侧 icon 70dp
 * - 背景图、按钮图仅当填了才显示
 * - 按钮仅在存在任一 jump 时可点击，无点击涟漪
 */

// 整体宽度（高度固定 70dp）
private val BroadcastWidth = 312.dp

/**
 * 公告切换动画：新公告从下方滑入，旧公告向上滑出，形成连续上下滚动。
 */
private fun AnimatedContentTransitionScope<BroadcastMessage?>.broadcastContentTransform(): ContentTransform =
    (slideInVertically(animationSpec = tween(300)) { it } togetherWith
        slideOutVertically(animationSpec = tween(300)) { -it })

/**
 * 单条公告展示组件
 *
 * 订阅 BroadcastManager 的当前公告、可见状态和平台广播开关；无消息或被隐藏时仍保持布局占位。
 *
 * @param onJump 点击时收到的跳转对象，默认不处理。
 * @param isHalf 半屏通道：点击优先取 halfJump；平台广播在平台开关关闭时隐藏。
 */
@Composable
fun BiuBroadcast(
    broadcastManager: BroadcastManager,
    modifier: Modifier = Modifier,
    isHalf: Boolean = false,
    onJump: (JumpModel) -> Unit = {},
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // banner stops following the manager in the background and picks up the latest value on
    // return.
    val broadcast by broadcastManager.currentBroadcast.collectAsStateWithLifecycle()
    val isVisible by broadcastManager.isVisible.collectAsStateWithLifecycle()
    // 半屏时，平台广播在平台开关关闭时隐藏；全屏通道不受平台开关影响。
    val isPlatformEnabled by broadcastManager.isPlatformBroadcastEnabled.collectAsStateWithLifecycle()
    // Only the half-screen channel hides platform messages. For example, isVisible=true,
    // isHalf=true, isPlatform=true with the switch off gives false, and the same with isHalf=false
    // gives true. With a null broadcast the isPlatform test is false, so isVisible alone decides.
    val showBroadcast = isVisible && !(isHalf && broadcast?.isPlatform == true && !isPlatformEnabled)

    // 观察公告显示状态变化
    LaunchedEffect(broadcast?.id, showBroadcast) {
        // Keyed on the id and the combined flag, so it logs once per change rather than on every
        // recomposition; the other printed values are the ones read in the composition that
        // launched it.
        Timber.d(
            "[Broadcast] isVisible=$isVisible isPlatform=${broadcast?.isPlatform} " +
                "platformEnabled=$isPlatformEnabled id=${broadcast?.id} content=${broadcast?.content?.take(30)}"
        )
    }

    // The combined flag, not the raw isVisible, is what drives the animation and placeholder
    // below.
    BiuBroadcastContent(
        modifier = modifier,
        broadcast = broadcast,
        isVisible = showBroadcast,
        isHalf = isHalf,
        onJump = onJump,
        onClick = {},
    )
}

/**
 * Kept apart from the manager so previews can pass a message and flag directly; isVisible gates
 * the message before it reaches the animation.
 */
@Composable
private fun BiuBroadcastContent(
    modifier: Modifier = Modifier,
    broadcast: BroadcastMessage?,
    isVisible: Boolean,
    isHalf: Boolean,
    onJump: (JumpModel) -> Unit,
    onClick: () -> Unit,
) {
    // 横向铺满；AnimatedContent 即使没有 broadcast 也渲染空 Box 保证布局稳定
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Hiding maps the target to null, so hiding also plays the slide, with the message leaving
        // upward and the placeholder entering from below. contentKey uses the id, so a new message
        // object with the same id swaps in place without a transition.
        AnimatedContent(
            targetState = if (isVisible) broadcast else null,
            transitionSpec = { broadcastContentTransform() },
            label = "broadcast_animation",
            contentKey = { it?.id },
        ) { item ->
            if (item != null) {
                // Chosen on each tap from the captured item. Half-screen with halfJump null but
                // jump set uses jump. Full-screen with fullJump set uses fullJump even when jump
                // is also set. When both candidates are null, only a warning is logged and onJump
                // is not called.
                val itemClick: () -> Unit = {
                    // 半屏优先取 halfJump，否则优先取 fullJump，都没有则退回 jump
                    val picked = if (isHalf) (item.halfJump ?: item.jump) else (item.fullJump ?: item.jump)
                    Timber.d(
                        "[Broadcast][7-click] picked=${picked?.url} method=${picked?.method} " +
                            "jump=${item.jump?.url} fullJump=${item.fullJump?.url} halfJump=${item.halfJump?.url}"
                    )
                    if (picked == null) {
                        Timber.w("[Broadcast][7-click] picked=null → 不跳转(后端该渠道未下发跳转数据)")
                    }
                    picked?.let { onJump(it) }
                }
                // itemClick is attached only to the button image, and only when any of the three
                // jumps exists. A half-screen tap on an item carrying only fullJump is therefore
                // accepted but reaches the warning branch above.
                BroadcastItem(
                    broadcast = item,
                    onClick = itemClick,
                    onLongClick = onClick,
                )
            } else {
                // 隐藏态，保留占位
                Box(modifier = Modifier.size(width = BroadcastWidth, height = 70.dp))
            }
        }
    }
}

/**
 * Children stack in declaration order inside the fixed box, so the icon, text and button draw over
 * the background image.
 */
@Composable
private fun BroadcastItem(
    broadcast: BroadcastMessage,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // 存在任一 jump 时按钮才可点击
    val hasJump = broadcast.jump != null || broadcast.fullJump != null || broadcast.halfJump != null
    // 拿出 buttonImg 的非空状态（只用作 if 判断）
    val hasButtonImg = broadcast.buttonImg?.isNotBlank() == true

    // 渲染日志放在 LaunchedEffect 中
    LaunchedEffect(broadcast.id) {
        // Keyed on id, so these diagnostics run once per displayed message; hasJump and
        // hasButtonImg are the values from that composition.
        Timber.d(
            "[Broadcast][6-render] id=${broadcast.id} buttonImgBlank=${broadcast.buttonImg?.isBlank()} " +
                "jump=${broadcast.jump?.url} fullJump=${broadcast.fullJump?.url} halfJump=${broadcast.halfJump?.url}"
        )
        if (!hasJump) {
            Timber.w("[Broadcast][6-render] hasJump=false → 按钮不可点（三个 jump 字段都为空）")
        }
        // A null or blank buttonImg means no button image is drawn, so the banner has no tap
        // target even when jumps are present.
        if (!hasButtonImg) {
            Timber.w("[Broadcast][6-render] buttonImg 为空 → 无可点按钮区域")
        }
    }
    // The background spans 12 to 312 dp wide and is 54 dp tall, centred with 8 dp above and below.
    // The icon covers 0 to 70 dp, the text starts at 74 dp, and the button spans 251 to 308 dp
    // (312 − 4 − 57).
    Box(
        modifier = Modifier
            .width(BroadcastWidth)
            .height(70.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // 背景图（最底层；为空时不显示）
        broadcast.backgroundImg?.takeIf { it.isNotBlank() }?.let { url ->
            NormalImage(
                url = url,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 12.dp)
                    .width(300.dp)
                    .height(54.dp),
                contentScale = ContentScale.FillBounds,
                clipRect = false,
            )
        }

        // icon（左侧 70dp）
        NormalImage(
            url = broadcast.icon,
            modifier = Modifier.size(70.dp),
            contentScale = ContentScale.Fit,
            clipRect = false,
        )

        // 文字：HTML 内容，<font color> 控制颜色，单行省略
        HtmlText(
            html = broadcast.content,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 74.dp, end = 34.dp),  // 右侧为按钮留出空间
            color = Color.White,                              // 未标色段白色
            fontSize = 15.sp,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,                 // 单行省略号截断
            maxLines = 1,                                     // [coin_icon] 等图标由 HtmlText 自带
        )

        // 按钮图（右侧；仅有 jump 时可点击）
        broadcast.buttonImg?.takeIf { it.isNotBlank() }?.let { url ->
            NormalImage(
                url = url,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 4.dp)
                    .width(57.dp)
                    .height(32.dp)
                    .then(
                        if (hasJump) {
                            // 有 jump 才可点，无点击涟漪
                            Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onClick,
                            )
                        } else {
                            // Without clickable, the button image takes no taps and carries no
                            // click semantics.
                            Modifier
                        },
                    ),
                contentScale = ContentScale.FillBounds,
                clipRect = false,
            )
        }
    }
}

// --- 预览 ---

@Preview(showSystemUi = true)
@Composable
private fun BiuBroadcastContentPreview() {
    // Shows the layered banner with background, icon and button image; only content and image
    // fields are passed, so the rest use constructor defaults.
    BiuBroadcastContent(
        broadcast = BroadcastMessage(
            content = "<font color='#ffffff'><font color='#FFEF76'>LUCKYSTAR GOLDTRADER</font> win  [coin_icon]<font color='#FFEF76'>85000</font> from <font color='#FFEF76'>sweet feast</font></font>",
            icon = "https://example.com/logo.png",
            backgroundImg = "https://example.com/bg.png",
            buttonImg = "https://example.com/btn.png",
        ),
        isVisible = true, isHalf = false, onJump = {}, onClick = {},
    )
}

@Preview(showSystemUi = true)
@Composable
private fun BiuBroadcastContentNoButtonPreview() {
    // buttonImg is left at its default, showing the banner with text and background and no
    // right-hand image.
    BiuBroadcastContent(
        broadcast = BroadcastMessage(
            content = "<font color='#ffffff'>系统公告：服务器将于今晚 <font color='#FFEF76'>22:00</font> 进行维护</font>",
            backgroundImg = "https://example.com/bg.png",
            icon = "https://example.com/logo.png",
        ),
        isVisible = true, isHalf = false, onJump = {}, onClick = {},
    )
}

@Preview(showSystemUi = true)
@Composable
private fun BiuBroadcastContentHiddenPreview() {
    // isVisible=false makes the animation target null, so only the 312 by 70 dp blank placeholder
    // is rendered.
    BiuBroadcastContent(
        broadcast = BroadcastMessage(content = "这条消息不应该显示"),
        isVisible = false, isHalf = false, onJump = {}, onClick = {},
    )
}

@Preview(showSystemUi = true)
@Composable
private fun BiuBroadcastContentLongTextPreview() {
    // Long names and amounts exercise the one-line ellipsis cut inside the text's 74 dp start and
    // 34 dp end padding.
    BiuBroadcastContent(
        broadcast = BroadcastMessage(
            content = "<font color='#ffffff'><font color='#FFEF76'>SuperLongUserName123</font> win [coin_icon]<font color='#FFEF76'>10000000</font> from <font color='#FFEF76'>lucky wheel super jackpot event celebration bonus round</font></font>",
            icon = "https://example.com/logo.png",
            backgroundImg = "https://example.com/bg.png",
            buttonImg = "https://example.com/btn.png",
        ),
        isVisible = true, isHalf = false, onJump = {}, onClick = {},
    )
}
