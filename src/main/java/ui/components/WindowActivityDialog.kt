/*
 * Shows a list of activities as a swipeable carousel of images inside a full-screen dialog over a
 * dimmed backdrop. Pager state is sized from the list. Each page shrinks and fades by its distance
 * from the current scroll position. Tapping a page reports that activity, and tapping the backdrop
 * asks the caller to dismiss. The preview feeds two sample entries.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dratera.biubiuclubchat.data.model.JumpModel
import kotlin.math.absoluteValue

@Composable
fun WindowActivityDialog(
    activities: List<JumpModel>,
    onActivityClick: (JumpModel) -> Unit,
    onDismiss: () -> Unit
) {
    // An empty list returns before any pager or dialog is built, so nothing shows and onDismiss is
    // not called; the caller has to clear its own visibility state.
    if (activities.isEmpty()) return

    // The page count comes from a lambda reading activities.size, so the pager follows the current
    // list length.
    val pagerState = rememberPagerState { activities.size }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false, // 不使用系统默认宽度
            decorFitsSystemWindows = false
        )
    ) {
        // This source is remembered inside the dialog content so it survives recomposition; with
        // indication null, backdrop taps draw no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.2f)) // 半透明背景
                .clickable(
                    interactionSource = interactionSource,
                    indication = null // 去除点击涟漪效果
                ) {
                    // Taps on a page are taken by that page's own clickable, so they report the
                    // activity instead of dismissing.
                    onDismiss()
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // 弹窗内容容器
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 60.dp), // 水平内边距
                    pageSpacing = 16.dp, // 项目间距
                ) { page ->
                    val activity = activities[page]
                    // Distance in pages between this page and the live scroll position; for
                    // example, currentPage 2 with fraction 0.3 gives page 3 an offset of |2 - 3 +
                    // 0.3| = 0.7.
                    val pageOffset =
                        (pagerState.currentPage - page + pagerState.currentPageOffsetFraction).absoluteValue
                    // Clamping makes pages one or more pages away all get the same minimum values,
                    // which keeps scale within 0.85 to 1 and alpha within 0.7 to 1.
                    val clampedOffset = pageOffset.coerceIn(0f, 1f)
                    // 中间项（offset=0）最大，两侧逐渐最小
                    val scale = 0.85f + (1 - clampedOffset) * 0.15f
                    // At offset 0.7, scale is 0.85 + 0.3 * 0.15 = 0.895 and alpha is 0.7 + 0.3 *
                    // 0.3 = 0.79.
                    val alpha = 0.7f + (1 - clampedOffset) * 0.3f

                    // The layer alpha and the later alpha(1 - clampedOffset) multiply, so at
                    // offset 0.7 the page draws at about 0.79 * 0.3 ≈ 0.24, and at offset 1 or
                    // more it is fully transparent.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                                // The this qualifier is needed because the local val alpha shadows
                                // the layer's alpha property.
                                this.alpha = alpha
                            }
                            .alpha(1 - clampedOffset)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Only the tapped page's model is passed on; closing the dialog
                                // afterwards is left to the caller.
                                onActivityClick(activity)
                            },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // 活动图片
                        NormalImage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(0.76616913f),
                            url = activity.img,
                            contentDescription = activity.title,
                            contentScale = ContentScale.FillHeight
                        )
                    }
                }


            }
        }
    }
}

// 预览函数
@Preview(showBackground = true)
@Composable
private fun WindowActivityDialogPreview() {
    // Two entries give the preview pager a second page to swipe to.
    val activities = listOf(
        JumpModel(title = "活动1", img = "", method = "inner", url = "https://example.com"),
        JumpModel(title = "活动2", img = "", method = "inner", url = "https://example.com")
    )
    // No-op callbacks keep the preview from reacting to taps.
    WindowActivityDialog(
        activities = activities,
        onActivityClick = {},
        onDismiss = {}
    )
}
