/*
 * Shows a web page inside a screen with an optional top bar and links the page's scripts to native
 * features through a BridgeManager. The view model supplies the address to load (jsScripts),
 * scripts to run, dismiss events and upload handling; the bridge sends navigation, sharing,
 * recharge and image-pick requests back into this composable. Page state changes report load
 * progress to the view model. Every exit path (top bar, system back, bridge dismiss, dismissFlow)
 * goes through one callback that resets the view model before calling onBack.
 */
package webview

import app.bridge.BridgeManager
import app.bridge.ScriptCall
import app.hilt.Navigator
import ui.components.CustomTopBar
import ui.components.WebViewComponent
import ui.components.WebViewState
import ui.components.parseWebViewConfig
import ui.components.wallet.PaymentChannelDialog
import app.ui.resources.safeStringResource
import app.upload.UploadResult2
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdActivity
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.ShareInfo
import com.dratera.biubiuclubchat.data.response.wallet.GoodsItem
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import kotlinx.coroutines.launch
import timber.log.Timber
import java.lang.ref.WeakReference

@Composable
fun WebViewScreen(
    url: String,
    appearanceMode: Int,
    pageTitle: String? = null,
    index: String? = "other",
    modifier: Modifier = Modifier,
    webPageViewModel: WebViewViewModel = hiltViewModel(),
    onBack: () -> Unit = {}
) {
    val context = LocalContext.current
    val activity = context as? ComponentActivity
    val uiState by webPageViewModel.uiState.collectAsStateWithLifecycle()

    // Status bar style
    val useDarkIcons = appearanceMode == 2 || appearanceMode == 3
    // Keyed on useDarkIcons so the bar style is reapplied when the mode changes. Modes 2 and 3 get
    // transparent edge-to-edge bars; every other mode gets white light bars. The returned
    // StatusBarResetEffect restores the default style when the key changes or the screen leaves
    // composition.
    DisposableEffect(useDarkIcons) {
        if (useDarkIcons) {
            activity?.enableEdgeToEdge(SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT))
        } else {
            activity?.enableEdgeToEdge(SystemBarStyle.light(android.graphics.Color.WHITE, android.graphics.Color.WHITE))
        }
        StatusBarResetEffect(activity)
    }

    val onNavigate = remember(context) {
        { jumpModel: JumpModel -> Navigator.navigate(context, jumpModel) }
    }

    // A blank url leaves the screen once through LaunchedEffect, keeping onBack out of
    // composition. The early return means nothing below is ever composed.
    if (url.isBlank()) {
        Timber.e("WebViewScreen: URL is blank")
        LaunchedEffect(Unit) {
            onBack()
        }
        return
    }

    val jsScripts by webPageViewModel.urlFlow.collectAsStateWithLifecycle()
    webPageViewModel.loadingFlow.collectAsStateWithLifecycle()

    // Restarts whenever url changes. jsScripts stays null until the view model supplies it, so the
    // screen below is composed only after that.
    LaunchedEffect(url) {
        webPageViewModel.handleTicketUrl(url)
    }

    jsScripts?.let { scripts ->
        val config = remember(scripts) { parseWebViewConfig(scripts) }
        // A value from the page config wins; otherwise back is allowed in every mode except 2. For
        // example, mode 2 with no config value gives false.
        val canGoBack = config.isBackEnabled ?: (appearanceMode != 2)
        var pageState by remember { mutableStateOf(WebViewState(url = scripts)) }
        // Shared by the top bar, system back, the bridge's dismissDialog and dismissFlow, so every
        // exit resets the view model before leaving.
        val onShowLoginDialog = remember(webPageViewModel, onBack) {
            { webPageViewModel.reset(); onBack() }
        }
        // The share callback reads the activity through this reference and does nothing once it
        // has been cleared.
        val shareContextRef = remember { WeakReference(activity) }
        var selectedGoods by remember { mutableStateOf<GoodsItem?>(null) }
        val coroutineScope = rememberCoroutineScope()

        // Holds the bridge that receives the result of an image upload started from the page
        val pendingUploadBridge = remember { mutableStateOf<BridgeManager?>(null) }
        // The picker is declared before the bridge, so it finds the bridge through
        // pendingUploadBridge. A null uri (no file chosen) returns without calling the page back.
        // A successful upload reports the key and its full CDN address. A failure or cancellation
        // reports two empty strings.
        val imagePickerLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent(),
            onResult = { uri ->
                val bridge = pendingUploadBridge.value?.getPaymentBridge()
                if (uri == null) {
                    return@rememberLauncherForActivityResult
                }
                coroutineScope.launch {
                    val uploadResult = webPageViewModel.uploadFileForBridge(uri.toString())
                    when (uploadResult) {
                        is UploadResult2.Success -> {
                            val fullUrl = CdnImageUtils.completeUrl(uploadResult.key, false)
                            bridge?.reportUploadCallback(uploadResult.key, fullUrl)
                        }
                        is UploadResult2.Failure -> {
                            Timber.tag("BridgeUpload").e("Upload failed: ${uploadResult.error}")
                            bridge?.reportUploadCallback("", "")
                        }
                        is UploadResult2.Cancelled -> {
                            bridge?.reportUploadCallback("", "")
                        }
                    }
                }
            }
        )

        // Created once with no keys, so its callbacks keep the lambdas from the first composition.
        // The .also call publishes it for the image picker result.
        val webViewBridge = remember {
            BridgeManager(
                context,
                onShowLoginDialog,
                { url -> onNavigate(url) },
                { viewModel: ScriptCall -> webPageViewModel.loadConfig(viewModel) },
                { shareInfo: ShareInfo ->
                    val hctx = shareContextRef.get() ?: return@BridgeManager
                    Navigator.share(hctx, shareInfo, "webview") { selectedUserIds ->
                        val confirmScript = "confirmSelectedContact(${JsonUtils.toJson(selectedUserIds)}, ${JsonUtils.toJson(shareInfo)})"
                        // The selected user ids and the share info are passed as JSON arguments to
                        // a page function.
                        webPageViewModel.evaluateScript(confirmScript)
                    }
                },
                { item -> selectedGoods = item },
                { _, _ ->
                    imagePickerLauncher.launch("image/*")
                }
            ).also { pendingUploadBridge.value = it }
        }

        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            // Runs on every resume so the owner id is current after returning from another
            // activity.
            webPageViewModel.restoreSourcePage(RewardedAdActivity.webPageOwnerId(context))
        }

        // Scripts that arrive while the bridge is detached are consumed and dropped. A failing
        // script is logged, and collection continues.
        LaunchedEffect(Unit) {
            webPageViewModel.scriptFlow.collect { script ->
                if (webViewBridge.isAttached()) {
                    try {
                        webViewBridge.executeScript(script)
                    } catch (e: Exception) {
                        Timber.e(e, "WebViewScreen: Failed to execute JavaScript")
                    }
                }
            }
        }

        LaunchedEffect(Unit) {
            webPageViewModel.dismissFlow.collect { onShowLoginDialog() }
        }

        // Reports page load progress for the loaded address
        val onPageStateChange: (WebViewState) -> Unit = remember(scripts, index) {
            { state ->
                pageState = state
                if (state.isLoading) {
                    webPageViewModel.onPageOpen(scripts, index ?: "other")
                } else if (!state.isLoading && state.errorState == null) {
                    webPageViewModel.handleLoadSuccess(scripts, index ?: "other")
                } else if (state.errorState != null) {
                    webPageViewModel.handleLoadError(scripts, index ?: "other", -1, state.errorState?.message.orEmpty())
                }
            }
        }

        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                if (appearanceMode == 1 || appearanceMode != 2 && appearanceMode != 3) {
                    // An explicit pageTitle wins. Otherwise the page's own title is used, or the
                    // loading text while that is empty.
                    val title = pageTitle ?: pageState.title.ifEmpty { safeStringResource(R.string.webview_loading) }
                    CustomTopBar(
                        title = title,
                        onBack = onShowLoginDialog,
                        actions = null
                    )
                }
            },
            containerColor = Color.Transparent
        ) { padding ->
            WebViewComponent(
                url = scripts,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(if (useDarkIcons) PaddingValues(0.dp) else padding),
                backgroundColor = Color.White,
                onStateChanged = onPageStateChange,
                bridges = webViewBridge,
            )
        }

        // selectedGoods is set by the bridge's openRechargeDesk. Confirming or dismissing clears
        // it, which closes the dialog.
        if(selectedGoods != null) {
            selectedGoods?.let { goods ->
                PaymentChannelDialog(
                    goodsId = goods.id,
                    source = index,
                    onPaymentSuccess = { selectedGoods = null },
                    onDismiss = { selectedGoods = null }
                )
            }
        }

        // Always enabled, so system back never reaches the activity directly. It exits only when
        // going back is allowed or a page is loading; otherwise the press is consumed.
        BackHandler(enabled = true, onBack = { if (canGoBack || pageState.isLoading) onShowLoginDialog() })
    }
}
