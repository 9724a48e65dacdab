/*
 * Holds ready-made composable lambdas that each show one configuration of CustomTopBar. Most wrap
 * the bar in a Box painted with the theme's custom top-bar background, read from
 * MaterialTheme.colorScheme during composition. The lambdas share no state with each other.
 * titleLambda reuses iconRowLambda as its actions slot, and searchLambda keeps its own remembered
 * text.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import app.ui.theme.getCustom

/**
 * CustomTopBar 示例用的 @Composable lambda 集合。
 *
 * 说明：
 * - 内部使用 remember + mutableStateOf 在该组件中持有搜索框的临时文本状态。
 */
internal object TopBarLambdas {

    val settingsLambda: @Composable () -> Unit = {
        // 顶部栏
        Box(
            modifier = Modifier.background(getCustom(MaterialTheme.colorScheme).topBarBackground),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only the title is passed, so every other CustomTopBar parameter keeps its default.
            CustomTopBar(title = "设置")
        }
    }

    /**
     * Emits two identical search icons with no wrapping layout and no onClick, so their placement
     * depends on where CustomTopBar puts its actions content.
     */
    val iconRowLambda: @Composable () -> Unit = {
        CustomTopBarIcon(icon = R.drawable.icon_search)
        CustomTopBarIcon(icon = R.drawable.icon_search)
    }

    val titleLambda: @Composable () -> Unit = {
        // 顶部栏
        Box(
            modifier = Modifier.background(getCustom(MaterialTheme.colorScheme).topBarBackground),
            contentAlignment = Alignment.TopStart,
        ) {
            // Passes iconRowLambda by reference, so changing that lambda also changes this bar's
            // action icons.
            CustomTopBar(
                title = "我的钱包",
                actions = iconRowLambda,
            )
        }
    }

    /**
     * The black Box background and the white iconColor go together: white icons stay readable on
     * the dark background, where the default icon color may not.
     */
    val customColorLambda: @Composable () -> Unit = {
        // 顶部栏
        Box(
            modifier = Modifier.background(Color.Black),
            contentAlignment = Alignment.TopStart,
        ) {
            CustomTopBar(
                title = "图片预览",
                iconColor = Color.White,
            )
        }
    }

    val longTitleLambda: @Composable () -> Unit = {
        // 顶部栏
        Box(
            modifier = Modifier.background(getCustom(MaterialTheme.colorScheme).topBarBackground),
            contentAlignment = Alignment.TopStart,
        ) {
            // Passes only an overlong title, leaving its layout to CustomTopBar's defaults.
            CustomTopBar(
                title = "这是一个非常非常长的标题用来测试两行显示效果和自动大小调整",
            )
        }
    }

    val customIconLambda: @Composable () -> Unit = {
        // 顶部栏
        Box(
            modifier = Modifier.background(getCustom(MaterialTheme.colorScheme).topBarBackground),
            contentAlignment = Alignment.TopStart,
        ) {
            // Swaps in the close drawable, and its click handler is an empty lambda that does
            // nothing.
            CustomTopBar(
                title = "自定义图标",
                icon = R.drawable.icon_close,
                onBackClick = {},
            )
        }
    }

    /**
     * remember ties the text to this call site, so each place that invokes searchLambda keeps
     * separate text, and the text resets to empty when it leaves composition.
     */
    val searchLambda: @Composable () -> Unit = {
        // 1) 持有临时文本状态（宿主内部）
        val textState = remember { mutableStateOf("") }

        // 2) 顶部栏，并将自定义内容注入到 leadingContent 槽
        Box(
            modifier = Modifier.background(getCustom(MaterialTheme.colorScheme).topBarBackground),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only leadingContent is supplied; no title is given here.
            CustomTopBar(
                leadingContent = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // 顶部样式示意图标，点击无操作
                        CustomTopBarIcon(icon = R.drawable.icon_back, onClick = {})

                        // weight(1f) gives the field all the row width left after the back icon.
                        // The field is controlled: each edit is written to textState, the state
                        // read recomposes the lambda, and the new text flows back in as value.
                        CapsuleSearchField(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 8.dp),
                            value = textState.value,
                            onValueChange = { textState.value = it },
                        )
                    }
                },
            )
        }
    }
}
