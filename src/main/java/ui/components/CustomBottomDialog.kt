/*
 * A bottom sheet drawn inside a full-screen Compose Dialog, with a fading scrim and a panel that
 * slides up from the bottom edge. One local visible flag drives both animations. It turns true on
 * first composition. It turns false when the parent sets dismissed, on back press, or on a scrim
 * tap. Once it is false, onDismiss fires after a 200 ms wait that matches the exit tween. The
 * wrapper puts a CustomTopBar above the caller's content and forwards everything else.
 */
package ui.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import app.ui.theme.getCustom
import kotlinx.coroutines.delay

/**
 * 完全自定义实现的底部对话框组件
 *
 * @param onDismiss 隐藏动画结束后回调关闭
 *                  由父组件控制[dismissed]参数移除对话框
 *
 * @param dismissed 由父组件控制对话框是否关闭。
 *
 * @param surfaceColor 对话框背景色。
 *                     默认颜色[getCustom]
 *
 * @param scrimColor 对话框背景遮罩颜色。默认颜色为半透明的[Color.Black]
 *
 * @param padded 是否在底部增加余白填充。默认为`true`
 *
 * @param dismissOnBackPress 是否在按下返回键时关闭。默认为`true`
 *
 * @param callOnDismiss 是否在点击遮罩区域时触发[onDismiss]回调
 *
 */
@Composable
fun CustomBottomDialog(
    onDismiss: () -> Unit,
    dismissed: Boolean = false,
    surfaceColor: Color? = null,
    scrimColor: Color = Color.Black.copy(alpha = 0.5f),
    padded: Boolean = true,
    dismissOnBackPress: Boolean = true,
    callOnDismiss: Boolean = true,
    header: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // Starts false so the first composition renders hidden, and flipping it to true then plays the
    // enter animations instead of appearing instantly.
    var visible by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        //首次进入显示
        visible = true
    }

    // Only a change to true matters. Flipping dismissed back to false does not re-show the sheet,
    // because nothing here sets visible to true again.
    LaunchedEffect(dismissed) {
        if (dismissed) {
            //隐藏
            visible = false
        }
    }

    // On first composition this effect also starts with visible false. The launch effect then
    // flips visible to true, which cancels this coroutine during its delay, so onDismiss is not
    // called on open.
    LaunchedEffect(visible) {
        if (!visible) {
            //已隐藏状态应延迟200毫秒
            delay(200)
            //已隐藏延迟200毫秒，回调关闭
            onDismiss()
        }
    }

    // Back press and outside taps arrive here and only clear visible, so the exit animation plays
    // before onDismiss runs from the effect above.
    Dialog(
        onDismissRequest = { visible = false },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            //不使用平台默认宽度
            usePlatformDefaultWidth = false,
            //内容充满整个屏幕
            decorFitsSystemWindows = false
        )) {
        //最外层容器
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false
        ) {
            //遮罩层
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(animationSpec = tween(200), initialAlpha = 0.0f),
                exit = fadeOut(animationSpec = tween(200), targetAlpha = 0.0f),
            ) {
                // When callOnDismiss is false the scrim stays clickable but does nothing, so taps
                // on it are consumed without closing the sheet.
                var modifier = Modifier
                    .fillMaxSize()
                    .background(scrimColor)
                    .clickable(
                        onClick = { if (callOnDismiss) visible = false }
                    )
                Box(modifier = modifier)
            }
            //底部内容
            AnimatedVisibility(
                modifier = Modifier.align(alignment = Alignment.BottomCenter),
                visible = visible,
                enter = slideInVertically(
                    animationSpec = tween(200),
                    initialOffsetY = { it }
                ),
                exit = slideOutVertically(
                    animationSpec = tween(200),
                    targetOffsetY = { it }
                )
            ) {
                // Only the top corners are rounded. The same shape clips the modifier and gives
                // the Surface its outline.
                val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                var modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .clickable(enabled = false, onClick = {})

                // The inset goes on the Surface modifier, not the Column, so the header is never
                // padded.
                if (padded) {
                    modifier = modifier.navigationBarsPadding()
                }

                // The header sits above the Surface in this column, so it is outside the rounded
                // clip and the surface colour.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null header adds nothing, and the Surface is then the column's first
                    // child.
                    header?.invoke()

                    // With no surfaceColor given, the colour falls back to the surface entry of
                    // the theme's getCustom scheme.
                    Surface(
                        modifier = modifier,
                        shape = shape,
                        color = surfaceColor ?: MaterialTheme.colorScheme.getCustom().surface
                    ) {
                        content()
                    }
                }
            }
        }
    }
}

/**
 * Design-time preview: a sheet with default options and four text rows.
 */
@Composable
@Preview
@Suppress("TestFunctionName")
private fun CustomBottomDialogPreview() {
    BiuTheme {
        CustomBottomDialog(
            onDismiss = {},
            content = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text("123123")
                    Text("13123")
                    Text("3123")
                    Text("123123")
                }
            }
        )
    }
}

/**
 * Wraps CustomBottomDialog and puts a CustomTopBar above the caller's content inside the sheet
 * surface. Each setting not used by the top bar is passed through, except scrimColor, which keeps
 * its default.
 */
@Composable
fun CustomBottomDialogWithTopBar(
    onDismiss: () -> Unit = {},
    dismissed: Boolean = false,
    title: String? = null,
    titleColor: Color? = null,
    @DrawableRes iconRes: Int? = null,
    iconColor: Color? = null,
    onBack: (() -> Unit)? = null,
    actions: @Composable (() -> Unit)? = null,
    surfaceColor: Color? = null,
    padded: Boolean = true,
    dismissOnBackPress: Boolean = true,
    callOnDismiss: Boolean = true,
    onDismissRequest: (() -> Unit)? = null,
    topBarActions: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // Callers also name the dismiss callback onDismissRequest and the actions topBarActions.
    val onDismiss = onDismissRequest ?: onDismiss
    // An explicit actions argument takes priority over topBarActions, and both may be null.
    val actions = actions ?: topBarActions
    CustomBottomDialog(
        onDismiss = onDismiss,
        dismissed = dismissed,
        surfaceColor = surfaceColor,
        padded = padded,
        dismissOnBackPress = dismissOnBackPress,
        callOnDismiss = callOnDismiss,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The icon defaults to the back drawable. With no onBack, tapping it calls the
                // resolved onDismiss directly rather than clearing the sheet's visible flag, so no
                // exit animation runs first. The status bar padding is off because the bar sits at
                // the bottom.
                CustomTopBar(
                    icon = iconRes ?: R.drawable.icon_back,
                    title = title,
                    onBack = onBack ?: onDismiss,
                    actions = actions,
                    titleColor = titleColor,
                    iconColor = iconColor,
                    statusBarPadding = false,
                )
                content()
            }
        }
    )
}

/**
 * Design-time preview of the top-bar variant with default title, icon and actions.
 */
@Composable
@Preview
@Suppress("TestFunctionName")
private fun CustomBottomDialogWithTopBarPreview() {
    BiuTheme {
        CustomBottomDialogWithTopBar(
            onDismiss = {},
            content = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text("123123")
                    Text("13123")
                    Text("3123")
                    Text("123123")
                }
            }
        )
    }
}
