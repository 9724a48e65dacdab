/*
 * Shows a fixed-size dialog whose rule text is loaded for a given type. The public composable
 * collects the view model's UI state with lifecycle awareness and starts a load whenever type
 * changes. It then passes plain values and callbacks to a private stateless dialog. That dialog
 * layers a background image under a header and a container that receives loading, empty and error
 * flags and wraps the HTML content. Previews call the stateless dialog directly, so they need no
 * view model.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.ui.resources.safeStringResource

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.viewmodel.gift.PageContentViewModel

import ui.components.BiuContainer
import ui.components.HtmlText
import ui.components.NormalImage

@Composable
fun LuckyGiftRule(
    type: String,
    onDismiss: () -> Unit,
    viewModel: PageContentViewModel = hiltViewModel()
) {
    
    // The delegated state is read on each recomposition, so every field passed below reflects the
    // latest emission.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // 监听type参数变化，加载对应数据
    LaunchedEffect(type) {
        // Keyed on type, this runs on first composition and again whenever type changes,
        // cancelling the previous run; recomposing with the same type does not reload.
        viewModel.loadPageContent(type)
    }
    
    // Each lambda captures the current type, so retry and refresh target the same content as the
    // initial load.
    LuckyGiftRuleDialog(
        onDismiss = onDismiss,
        isLoading = uiState.isLoading,
        isRefreshing = uiState.isRefreshing,
        content = uiState.content,
        errorState = uiState.errorState,
        onRetry = { viewModel.retryLoad(type) },
        onRefresh = { viewModel.refreshContent(type) },
        onClearError = { viewModel.clearError() }
    )
}
/**
 * Defaults describe an idle dialog (not loading, no error, empty content), which lets previews set
 * only the state they show.
 */
@Composable
private fun LuckyGiftRuleDialog(
    onDismiss: () -> Unit,
    isLoading: Boolean = false,
    isRefreshing: Boolean = false,
    content: String = "",
    errorState: ErrorState? = null,
    onRetry: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onClearError: () -> Unit = {}
) {
    // A back press or outside tap only calls onDismiss; whether the dialog stays shown is decided
    // by the caller.
    Dialog(onDismissRequest = onDismiss) {
        // Children of this 307 by 380 dp box are drawn in declaration order, so the background
        // column sits beneath the header and content column.
        Box(
            modifier = Modifier
                .width(307.dp)
                .height(380.dp),
            contentAlignment = Alignment.Center
        ) {
            // Background layer
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The background starts 32 dp down, so the 62 dp header overlaps its top edge by
                // 30 dp.
                NormalImage(
                    modifier = Modifier.fillMaxSize(),
                    resId = R.mipmap.img_lucky_gift_rule_bg,
                    contentDescription = "Rule Background",
                    contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
                )
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                NormalImage(
                    modifier = Modifier.width(246.dp).height(62.dp),
                    resId = R.mipmap.img_lucky_gift_rule_header,
                    contentDescription = "Rule Header",
                    contentScale = androidx.compose.ui.layout.ContentScale.Fit,
                )

                Spacer(modifier = Modifier.height(20.dp))
                // weight with fill false caps the container at the height left after the header
                // and spacer, 380 - 62 - 20 = 298 dp, but lets it shrink to its content. isEmpty
                // is true only when nothing is loading and there is no error. Retry clears the
                // error before reloading.
                BiuContainer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f,false)
                        .padding(start = 25.dp, end = 25.dp,bottom = 29.dp),
                    isLoading = isLoading,
                    isEmpty = content.isEmpty() && !isLoading && errorState == null,
                    errorState = errorState,
                    emptyMessage = safeStringResource(id = R.string.lucky_gift_no_rules),
                    onRetry = {
                        // 清除错误状态并重试
                        onClearError()
                        onRetry()
                    }
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                    ) {

                        // A single-item lazy list lets long HTML scroll inside the bounded
                        // container height.
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            item {
                                HtmlText(
                                    html = content,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color.Black,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
            }

        }

    }
}

@Preview(showBackground = true, name = "PageContentDialog Preview")
@Composable
fun LuckyGiftRuleDialogPreview() {
    // Sample HTML with a coloured font tag exercises the HtmlText rendering.
    LuckyGiftRuleDialog(
        onDismiss = {},
        content = """<h3>幸运礼物游戏规则</h3>
<p>1. 每次送出幸运礼物都有机会获得额外奖励</p>
<p>2. 奖励内容包括金币、特殊道具等</p>
<p>3. 连续送礼可以提高中奖概率</p>
<p>4. 每日首次送礼必中奖励</p>
<p>5. 更多详细规则请查看官方说明</p>
<br/>
<p><font color='#FF6B6B'>注意：本活动最终解释权归平台所有</font></p>"""
    )
}

@Preview(showBackground = true, name = "PageContentDialog Loading Preview")
@Composable
fun LuckyGiftRuleDialogLoadingPreview() {
    LuckyGiftRuleDialog(
        onDismiss = {},
        isLoading = true
    )
}

@Preview(showBackground = true, name = "PageContentDialog Error Preview")
@Composable
fun LuckyGiftRuleDialogErrorPreview() {
    // Content is empty here, but isEmpty stays false because errorState is non-null.
    LuckyGiftRuleDialog(
        onDismiss = {},
        errorState = ErrorState("网络连接失败，请检查网络后重试")
    )
}
