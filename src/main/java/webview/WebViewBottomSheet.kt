/*
 * Shows a web page from a JumpModel inside a full-height modal bottom sheet that has no drag
 * handle, and wires the page's JS bridge to navigation, sharing and a purchase dialog. The raw URL
 * goes to WebViewViewModel first, and nothing is drawn until its urlFlow emits a non-null
 * processed URL; a blank raw URL dismisses at once instead. The processed URL drives the parsed
 * size, alpha and back settings. BridgeManager and the view model's scriptFlow and dismissFlow
 * form a two-way channel between the page and Compose. Every close path goes through a wrapper
 * that resets the view model before calling the caller's onDismiss.
 */
package webview

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bridge.BridgeManager
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.wallet.GoodsItem
import com.dratera.biubiuclubchat.utils.JsonUtils
import ui.components.CustomTopBar
import ui.components.WebViewComponent
import ui.components.WebViewState
import ui.components.applySizeConfig
import ui.components.parseWebViewConfig
import app.hilt.Navigator
import app.ui.resources.safeStringResource
import timber.log.Timber
import ui.components.wallet.PaymentChannelDialog

/**
 * WebView 底部弹窗共享组件
 *
 * 根据 JumpModel 提供的 URL、显示模式与标题显示 WebView 底部弹窗
 * 内部维护 WebViewViewModel 状态管理，使用 BridgeManager 处理 JS 桥接通信
 *
 * @param model 跳转模型，提供 URL、显示模式与标题
 * @param onDismiss 弹窗被关闭时的回调函数
 * @param modifier 应用于底部弹窗的修饰符
 * @param vm WebView 的 ViewModel
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewBottomSheet(
    model: JumpModel,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    vm: WebViewViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val url = model.url
    val mode = model.mode
    val title = model.title

    // Local helper so the bridge's jump callback reuses the composition's context for navigation.
    fun handleJumpAction(jump: JumpModel) {
        Navigator.navigate(context, jump)
    }


    // 检查URL是否为空，为空则直接关闭弹窗
    if (url.isBlank()) {
        Timber.e("WebViewBottomSheet: URL is blank")
        // 如果URL为空，直接关闭弹窗
        LaunchedEffect(Unit) { onDismiss() }
        // Returning before any remember or flow collection means a blank URL never creates a
        // bridge or a sheet; the Unit-keyed effect calls onDismiss once per entry into
        // composition.
        return
    }

    // 收集ViewModel处理后的URL
    val urlState by vm.urlFlow.collectAsStateWithLifecycle()
    // 当URL发生变化时，交由ViewModel处理URL
    LaunchedEffect(url) {
        vm.handleTicketUrl(url)
    }

    // 等待URL处理完成，如果URL为空则不显示弹窗
    val webUrl = urlState ?: return

    // 首次进入时更新配置
    LaunchedEffect(Unit) {
        vm.updateConfig()
    }

    // 根据URL生成WebView配置，包括尺寸、透明度等设置
    val config = remember(webUrl) {
        // Keyed on the processed URL, so the size and alpha config is parsed again only when the
        // view model emits a different URL.
        parseWebViewConfig(webUrl)
    }
    
    // 处理返回逻辑：如果URL中没有回退参数，则使用传入的mode或默认不隐藏
    val showBack = config.isBackEnabled ?: (mode != 2)
    // WebView状态管理
    val webState = remember { mutableStateOf(WebViewState(url = webUrl)) }
    // 关闭弹窗时先重置ViewModel状态
    val onDismiss: () -> Unit = remember(vm, onDismiss) {
        {
            // The reset runs before the caller's callback, so the view model is cleared even if
            // the caller removes this composable in response.
            vm.reset()
            onDismiss()
        }
    }
    // 选中的商品
    var selectedGoods by remember { mutableStateOf<GoodsItem?>(null) }


    // 创建BridgeManager来处理JS桥接通信
    val bridge = remember {
        // Remembered without keys, so the bridge keeps the context and callbacks captured on first
        // composition, including the wrapped dismiss above.
        BridgeManager(
            context,
            onDismiss,
            { model -> handleJumpAction(model) },
            { params -> vm.loadConfig(params) },
            { shareInfo ->
                Navigator.share(context, shareInfo, "webview") {
                    // After a contact is picked, both the picked result and the original share
                    // info are serialized to JSON and passed back into the page's
                    // confirmSelectedContact.
                    vm.evaluateScript("confirmSelectedContact(${JsonUtils.toJson(it)}, ${JsonUtils.toJson(shareInfo)})")
                }
            },//房间分享
            { goods -> selectedGoods = goods } //显示购买弹窗
        )
    }

    // 收集来自ViewModel的JavaScript脚本执行请求
    LaunchedEffect(Unit) {
        // Scripts that arrive while the bridge is not attached are dropped, not queued.
        vm.scriptFlow.collect { script ->
            if (bridge.isAttached()) {
                try {
                    bridge.executeScript(script)
                } catch (e: Exception) {
                    // A failing script is only logged, so the collector keeps running for later
                    // scripts.
                    Timber.e(e, "WebViewBottomSheet: Failed to execute JavaScript")
                }
            }
        }
    }

    // 收集来自ViewModel的关闭弹窗请求
    LaunchedEffect(Unit) {
        vm.dismissFlow.collect {
            // Each emission goes through the resetting wrapper, just like a user dismissal.
            onDismiss()
        }
    }

    // 创建ModalBottomSheetState，跳过部分展开使其始终完全展开
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true // 禁用部分展开，始终完全展开
    )
    
    // 底部弹窗，根据模式决定是否显示顶部标题栏
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null
    ) {
        /**
         * 加载 webview
         * 根据 [parseWebViewConfig] 生成的配置设置尺寸与透明度
         */
        val content: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .applySizeConfig(config),
                contentAlignment = Alignment.TopStart
            ) {
                // Navigation is limited to the hosts the view model reports as project domains.
                WebViewComponent(
                    url = webUrl,
                    modifier = Modifier.fillMaxHeight().navigationBarsPadding(),
                    backgroundColor = Color.Black, // 保持Black背景
                    backgroundAlpha = config.alpha, // 应用URL中的alpha值
                    onStateChanged = { state ->
                        // 更新 webState
                        webState.value = state
                        val activeUrl = webUrl
                        // 根据加载状态通知ViewModel
                        val error = state.errorState
                        if (state.isLoading && state.progress == 0f) {
                            // States are classified in order: loading at progress 0 reports a page
                            // open, and a finished load with no error reports success. Any error
                            // reports a failure with code -1. A load still in progress past 0 with
                            // no error reports nothing.
                            vm.onPageOpen(activeUrl, "room")
                        } else if (!state.isLoading && error == null) {
                            vm.handleLoadSuccess(activeUrl, "room")
                        } else if (error != null) {
                            vm.handleLoadError(activeUrl, "room", -1, error.message)
                        }
                    },
                    bridges = bridge,
                    allowedHosts = vm.getProjectDomains()
                )
            }
        }

        // Modes 2 and 3 show the web view without the title bar or the rounded top clip. With no
        // title bar there is no back button.
        if (mode == 2 || mode == 3) {
            content()
        } else {
            // The sheet container is transparent, so this clip gives the title bar and page their
            // rounded 16dp top corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp
                        )
                    ),
                horizontalAlignment = Alignment.Start
            ) {
                // The title falls back in order: the model's title, then the page's own title if
                // it is not empty, then the loading string.
                CustomTopBar(
                    // 确保title参数不为null，使用安全的占位符
                    title = title ?: webState.value.title.takeIf { it.isNotEmpty() }
                    ?: safeStringResource(R.string.webview_loading),
                    onBack = onDismiss
                )
                content()
            }
        }
    }

    // 显示商品购买弹窗，当选中商品不为空时显示购买对话框
    selectedGoods?.let { item ->
        PaymentChannelDialog(
            goodsId = item.id,
            source = "room",
            onPaymentSuccess = {
                // 购买成功后清空选中商品
                selectedGoods = null
            },
            onDismiss = {
                selectedGoods = null
            }
        )
    }

    // 处理返回按钮逻辑：允许回退或页面加载中时关闭弹窗
    BackHandler(enabled = true) {
        // The handler is always enabled, so back presses never reach lower handlers. Example: with
        // mode 2 and no back setting in the URL, showBack is false, so back closes the sheet only
        // while the page is still loading and is otherwise ignored.
        if (showBack || webState.value.isLoading) {
            onDismiss()
        }
    }
}
