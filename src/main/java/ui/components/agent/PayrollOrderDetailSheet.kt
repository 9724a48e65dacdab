/*
 * Shows one payroll withdrawal order in a bottom sheet and turns user actions into PayrollIntent2
 * messages for PayrollDetailViewModel, whose uiState drives what is rendered. On entry it requests
 * the detail for withdrawalOrderId, reports each loaded detail to onSuccess, and sends
 * SetSheetClosed when it leaves composition. A local per-second countdown runs while
 * PayrollOrderDetailUtils says it should show, and it sends CountdownFinished when it reaches
 * zero. Image pickers and previews are toggled by local flags, while the reissue confirmation
 * dialog is shown by ViewModel state.
 */
package ui.components.agent

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import com.dratera.biubiuclubchat.data.response.agent.toPayrollListItemResponse
import com.dratera.biubiuclubchat.ui.activity.chat.PrivateChatActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import com.dratera.biubiuclubchat.utils.ClipboardUtils
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollDetailViewModel
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollIntent2
import app.ui.resources.safeStringResource
import ui.components.CustomBottomDialogWithTopBar
import ui.components.ConfirmationDialog
import ui.components.ImagePickerBottomSheet
import ui.components.ImagePreviewDialog
import ui.components.BiuContainer
import timber.log.Timber
import kotlinx.coroutines.delay

@Composable
fun PayrollOrderDetailBottomSheet(
    withdrawalOrderId: String,
    viewModel: PayrollDetailViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onSuccess: ((PayrollListItemResponse) -> Unit)? = null
) {
    val context = LocalContext.current
    val copySuccessMessage = safeStringResource(R.string.copy_success)

    // These flags use remember rather than rememberSaveable, so open pickers and previews close
    // after a configuration change, unlike the scroll position below.
    var showProofPreview by remember { mutableStateOf(false) }
    var showProofImagePicker by remember { mutableStateOf(false) }
    var showReissueImagePicker by remember { mutableStateOf(false) }
    var previewReissueIndex by remember { mutableStateOf<Int?>(null) }
    var reissueImagePreviewIndex by remember { mutableStateOf<Int?>(null) }
    // Only the scroll offset is saved, as an Int, and a fresh ScrollState is built from it on
    // restore, so the content keeps its position across recreation.
    val scrollState = rememberSaveable(
        saver = Saver<ScrollState, Int>(save = { it.value }, restore = { ScrollState(it) })
    ) { ScrollState(0) }

    // 获取业务数据状态
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 详情加载后回传给调用方
    LaunchedEffect(uiState.detailData) {
        // Runs again each time detailData changes; a null detail sends nothing, and a refresh that
        // yields a new detail calls onSuccess again.
        uiState.detailData?.let { onSuccess?.invoke(it.toPayrollListItemResponse()) }
    }

    // Keyed on the id, so passing a different withdrawalOrderId to the same sheet loads that
    // order's detail.
    LaunchedEffect(withdrawalOrderId) {
        viewModel.onIntent(PayrollIntent2.LoadDetail(withdrawalOrderId))
    }

    // The Unit key makes this run once per entry into composition; the returned object's dispose
    // sends SetSheetClosed when the sheet leaves.
    DisposableEffect(Unit) {
        ViewModelDisposeEffect(viewModel)
    }

    val detail = uiState.detailData
    val status = detail?.let { WithdrawStatus.fromValue(it.status) }

    // Logs again only when the order id, status or reissue image list changes; a missing list is
    // logged as count -1.
    LaunchedEffect(detail?.orderId, detail?.status, detail?.reissueProofImgs) {
        Timber.tag("PayrollReissue").d(
            "orderId=%s status=%s disputeOpen=%s proofImg=%s reissueCount=%s reissueProofImgs=%s",
            detail?.orderId,
            detail?.status?.toString(),
            status == WithdrawStatus.DISPUTE_OPEN,
            detail?.proofImg,
            detail?.reissueProofImgs?.size ?: -1,
            detail?.reissueProofImgs
        )
    }

    val showCountdown = PayrollOrderDetailUtils.shouldShowCountdown(status, detail?.countdown)
    // Keyed on orderId, so switching orders resets the shown value to the new detail's countdown
    // instead of keeping the old number.
    var countdown by remember(detail?.orderId) { mutableIntStateOf(detail?.countdown ?: 0) }
    // Counts down in a local variable and mirrors it into state every second; with countdown 3 the
    // display reads 3, 2, 1, 0 at one-second steps and then CountdownFinished is sent. If
    // showCountdown is false or the value is not positive, the effect ends without sending it, and
    // a key change cancels the running loop, so that loop never reports finished.
    LaunchedEffect(detail?.orderId, showCountdown) {
        var remaining = detail?.countdown ?: 0
        if (!showCountdown || remaining <= 0) return@LaunchedEffect
        countdown = remaining
        while (remaining > 0) {
            delay(1000L)
            remaining--
            countdown = remaining
        }
        // 倒计时结束后通知 ViewModel
        viewModel.onIntent(PayrollIntent2.CountdownFinished)
    }

    val copyToClipboard: (String) -> Unit = { text ->
        ClipboardUtils.copy(text, copySuccessMessage)
    }
    val onProofImageSelected: (String) -> Unit = { imageUri ->
        viewModel.onIntent(PayrollIntent2.SetSelectedProofImage(imageUri))
    }
    val onRefresh: () -> Unit = { viewModel.onIntent(PayrollIntent2.Refresh) }
    // Passes null when the countdown is hidden, so the text helper decides what an absent
    // countdown shows.
    val countdownText = PayrollOrderDetailUtils.countdownText(if (showCountdown) countdown else null)
    val onUserClick: (String) -> Unit = { userId ->
        UserPageActivity.start(context, userId)
    }
    val onChatClick: (String) -> Unit = { userId ->
        PrivateChatActivity.start(context, userId)
    }
    val onProofPreviewClick: () -> Unit = { showProofPreview = true }
    val onUploadProofClick: () -> Unit = { showProofImagePicker = true }
    val onDeleteProofClick: () -> Unit = { viewModel.onIntent(PayrollIntent2.DeleteProofImage) }
    val onReissueImageSelected: (String) -> Unit = { uri ->
        viewModel.onIntent(PayrollIntent2.AddReissueImage(uri))
    }
    val onAddReissueImageClick: () -> Unit = { showReissueImagePicker = true }
    val onReissueImagePreview: (Int) -> Unit = { index -> previewReissueIndex = index }
    val onRemoveReissueImage: (String) -> Unit = { uri ->
        viewModel.onIntent(PayrollIntent2.RemoveReissueImage(uri))
    }
    val onReissueClick: () -> Unit = { viewModel.onIntent(PayrollIntent2.ShowReissueConfirmDialog) }
    // 未选择凭证时先打开图片选择，否则提交完成
    val onCompleteClick: () -> Unit = {
        if (uiState.uploadedProofImageUrl == null && uiState.selectedProofImageUri == null) {
            // Neither an uploaded URL nor a picked image exists yet, so the click opens the proof
            // picker instead of completing.
            showProofImagePicker = true
        } else {
            // One proof source is enough to submit; this lambda is rebuilt on each recomposition,
            // so it reads the current uiState.
            viewModel.onIntent(PayrollIntent2.CompleteOrder)
        }
    }

    val sheetTitle = safeStringResource(R.string.agent_payroll_order_detail)

    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = sheetTitle,
        topBarActions = {
            PayrollOrderDetailTopActions(detail?.contactInfo)
        }
    ) {
        // The height cap plus weight(1f) on the container keeps the two action sections below the
        // scrolling content within the sheet.
        Column(modifier = Modifier.fillMaxWidth().heightIn(max = 600.dp)) {
            BiuContainer(
                modifier = Modifier.fillMaxWidth().weight(1f),
                isLoading = uiState.isLoading,
                errorState = uiState.errorMessage?.let { ErrorState.unknown(it) },
                enablePullRefresh = true,
                isRefreshing = uiState.isRefreshing,
                onRefresh = onRefresh,
                onRetry = { viewModel.onIntent(PayrollIntent2.Retry) }
            ) {
                // The shown proof prefers the server's proofImg over the uploaded URL, while local
                // reissue picks and server reissueProofImgs go in as separate lists with their own
                // preview indexes.
                PayrollOrderDetailContent(
                    detail,
                    status,
                    countdownText,
                    copyToClipboard,
                    onUserClick,
                    onProofPreviewClick,
                    detail?.proofImg ?: uiState.uploadedProofImageUrl,
                    uiState.selectedProofImageUri,
                    onUploadProofClick,
                    onDeleteProofClick,
                    uiState.reissueImages,
                    3,
                    onAddReissueImageClick,
                    onReissueImagePreview,
                    onRemoveReissueImage,
                    detail?.reissueProofImgs,
                    { index -> reissueImagePreviewIndex = index },
                    scrollState
                )
            }
            // Gets the same two proof values that onCompleteClick checks, plus the uploading and
            // loading flags.
            CompleteOrderActionSection(
                status,
                uiState.uploadedProofImageUrl,
                uiState.selectedProofImageUri,
                uiState.isUploading,
                uiState.isLoading,
                onCompleteClick
            )
            ReissueOrderActionSection(status, uiState.isReissuing, onReissueClick)
        }
    }

    if (showProofPreview) {
        // The order differs from the content above: a freshly selected local image wins, then the
        // uploaded URL, then the server proofImg.
        val proofImage = uiState.selectedProofImageUri ?: uiState.uploadedProofImageUrl ?: detail?.proofImg
        if (proofImage != null) {
            ImagePreviewDialog(
                images = listOf(proofImage),
                initialIndex = 0,
                onDismiss = { showProofPreview = false }
            )
        }
    }

    // The proof and reissue pickers share one component but route the chosen URI to different
    // intents.
    if (showProofImagePicker) {
        ImagePickerBottomSheet(
            onDismiss = { showProofImagePicker = false },
            onImageSelected = onProofImageSelected
        )
    }

    if (showReissueImagePicker) {
        ImagePickerBottomSheet(
            onDismiss = { showReissueImagePicker = false },
            onImageSelected = onReissueImageSelected
        )
    }

    val reissueIndex = previewReissueIndex
    // The range check hides the preview once the index no longer fits, for example after the
    // previewed reissue image is removed.
    if (reissueIndex != null && reissueIndex in uiState.reissueImages.indices) {
        ImagePreviewDialog(
            images = uiState.reissueImages,
            initialIndex = reissueIndex,
            onDismiss = { previewReissueIndex = null }
        )
    }

    // Server-side reissue proofs are previewed apart from the locally picked reissueImages, each
    // with its own index state.
    val reissueProofImgs = detail?.reissueProofImgs ?: emptyList()
    val reissueProofIndex = reissueImagePreviewIndex
    if (reissueProofIndex != null && reissueProofIndex in reissueProofImgs.indices) {
        ImagePreviewDialog(
            images = reissueProofImgs,
            initialIndex = reissueProofIndex,
            onDismiss = { reissueImagePreviewIndex = null }
        )
    }

    // Unlike the other dialogs, this one is opened and closed through ViewModel state, so confirm
    // and cancel both go back as intents.
    if (uiState.showReissueConfirm) {
        ConfirmationDialog(
            title = safeStringResource(R.string.agent_payroll_reissue_confirm_title),
            message = safeStringResource(R.string.agent_payroll_reissue_confirm_message),
            confirmText = safeStringResource(R.string.common_confirm),
            cancelText = safeStringResource(R.string.common_cancel),
            isLoading = uiState.isReissuing,
            onConfirm = {
                viewModel.onIntent(PayrollIntent2.ConfirmReissue)
            },
            onCancel = {
                viewModel.onIntent(PayrollIntent2.DismissReissueConfirmDialog)
            }
        )
    }
}
