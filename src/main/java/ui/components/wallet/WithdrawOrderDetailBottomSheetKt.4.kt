/*
 * Renders the withdrawal order detail bottom sheet. It asks the view model to load the order by id
 * or number, collects its ui state, and turns the loaded detail into display values, a countdown,
 * a chat entry and action buttons. Data flows one way, from viewModel.uiState through derived
 * values into WithdrawDetailSheetContent and showOrderActions, while refresh and retry call
 * loadDetail again with isRetry set to true. Local state is only the countdown and two image
 * preview flags, which the content sets through callbacks and which the two ImagePreviewDialog
 * calls after the sheet read.
 */
package ui.components.wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.enums.PayrollChannel
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.utils.ContactOpener
import com.dratera.biubiuclubchat.viewmodel.wallet.OrderDetailViewModel
import kotlinx.coroutines.delay
import timber.log.Timber
import ui.components.BiuContainer
import ui.components.CustomBottomDialogWithTopBar
import ui.components.ImagePreviewDialog

/**
 * 提现订单详情底部弹窗
 * 使用标准的 CustomBottomDialogWithTopBar 组件
 *
 * @param orderId 订单Id（与orderNo必传其一）
 * @param orderNo 订单号（与orderId必传其一）
 * @param viewModel Hilt ViewModel用于加载数据
 * @param onDismiss 关闭弹窗回调
 */
@Composable
fun WithdrawOrderDetailBottomSheet(
    orderId: String? = null,
    orderNo: String? = null,
    viewModel: OrderDetailViewModel = hiltViewModel(),
    onDismiss: () -> Unit
) {
    // The context is used by the chat entry's ContactOpener call and is also handed to the sheet
    // content.
    val context = LocalContext.current
    // Resolved during composition so the onCopy lambda, which runs later from a click, can pass
    // the text without reading resources itself.
    val copySuccessMessage = safeStringResource(R.string.copy_success)

    // 官方凭证图片预览状态
    var previewProofImage by remember { mutableStateOf(false) }

    // 上传凭证图片预览状态（预览的图片索引）
    var pendingPreviewIndex by remember { mutableStateOf<Int?>(null) }

    // 收集详情业务状态
    val detailState by viewModel.uiState.collectAsStateWithLifecycle()

    // 初始化数据加载
    LaunchedEffect(orderId, orderNo) {
        // With both keys null no load is started, so the sheet shows whatever state the view model
        // already holds.
        if (orderId != null || orderNo != null) {
            // The parameters are stored on the view model before the first loadDetail call, and
            // the effect reruns only when orderId or orderNo changes.
            viewModel.setCurrentOrderParams(orderId, orderNo)
            viewModel.loadDetail(orderId, orderNo, isRetry = false)
        }
    }

    // 刷新/重试：重新加载当前订单详情
    val reloadDetail: () -> Unit = {
        viewModel.loadDetail(orderId, orderNo, isRetry = true)
    }

    // 从业务状态获取数据
    val orderDetail = detailState.detail

    // Stays null until a detail arrives, so every status check below treats a missing order as
    // having no status.
    val orderStatus = orderDetail?.let { WithdrawStatus.fromValue(it.status) }

    // 详情关键字段（orderId/status/reissueProofImgs）变化时记录日志
    LaunchedEffect(orderDetail?.orderId, orderDetail?.status, orderDetail?.reissueProofImgs) {
        // Runs only when orderId, status or the reissue image list changes; a null list is logged
        // with a size of -1.
        Timber.tag("PayrollReissue").d(
            "📊 详情数据变化: orderId=${orderDetail?.orderId} " +
                    "status=${orderDetail?.status} " +
                    "orderStatus=$orderStatus " +
            "proofImg=${orderDetail?.proofImg} " +
            "reissueProofImgs=${orderDetail?.reissueProofImgs?.size ?: -1}张 " +
            "${orderDetail?.reissueProofImgs}"
        )
    }

    // Both conditions are needed. For example, a status that needs a countdown but has countdown 0
    // or null gives false, and no timer starts.
    val needCountdown = orderStatus?.needsCountdown == true && (orderDetail?.countdown ?: 0) > 0
    // Null countdown becomes 0, which makes the countdown loop return at once.
    val initialCountdown = orderDetail?.countdown ?: 0

    // 倒计时状态：剩余秒数，订单或倒计时变化时重置
    val countdownSeconds = remember(orderDetail?.orderId, orderDetail?.countdown) {
        // Keyed on orderId and countdown, so a new order or a new server value resets the seconds,
        // while local decrements survive ordinary recompositions.
        mutableIntStateOf(initialCountdown)
    }
    // Reading the value here makes each tick recompose this function and also serves as the effect
    // key below.
    val countdownSecondsValue = countdownSeconds.intValue

    // 倒计时逻辑
    LaunchedEffect(needCountdown, countdownSecondsValue) {
        // Since the remaining seconds are a key, each decrement relaunches the effect. In practice
        // each run waits one second, lowers the value once and is replaced, until it reaches 0.
        if (!needCountdown || countdownSeconds.intValue <= 0) return@LaunchedEffect
        while (countdownSeconds.intValue > 0) {
            delay(1000L)
            countdownSeconds.intValue = countdownSeconds.intValue - 1
        }
    }

    // 是否为官方打款
    val isOfficialChannel = orderDetail?.let { PayrollChannel.fromValue(it.channel) } == PayrollChannel.OFFICIAL

    // 复制文本并提示复制成功
    val onCopy: (String) -> Unit = { text -> copyToClipboard(copySuccessMessage, text) }

    // Price and points fall back to empty strings, so the content never receives null amounts.
    val price = orderDetail?.price ?: ""
    // A price of "12.5" becomes "$12.5", while a blank or missing price gives an empty string
    // instead of a lone dollar sign.
    val rewardAmount = if (price.isNotBlank()) "\$$price" else ""
    val rewardPointsAmount = orderDetail?.pointAmount ?: ""

    val detailTitle = safeStringResource(R.string.withdraw_order_detail_title)

    // 私聊入口（仅白名单联系人显示）
    val contactContent: @Composable () -> Unit = {
        val contact = orderDetail?.contactInfo
        if (contact != null && contact.id in allowedDigits) {
            // Shown only when the detail has contact info whose id is in allowedDigits; otherwise
            // the top bar action area stays empty.
            Text(
                text = safeStringResource(R.string.private_chat),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF0FDF7E),
                modifier = Modifier
                    .clickable {
                        // Passes the contact's id and account to ContactOpener along with the
                        // captured context.
                        ContactOpener.openContact(
                            context = context,
                            mediaId = contact.id,
                            accountId = contact.account
                        )
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }

    // 弹窗自适应高度：根据内容自动调整，最大为 600dp
    val dialogMaxHeight = 600.dp

    // 弹窗内容
    val mainContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // 自适应高度：最大为预设值（600dp）
                .heightIn(max = dialogMaxHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 无错误信息且未加载到详情时，显示"未找到订单"
            val errorMessage = detailState.errorMessage
                ?: if (orderDetail == null && !detailState.isLoading) {
                    // An error from the view model always wins. Otherwise this message appears
                    // only once loading has ended with no detail.
                    safeStringResource(R.string.withdraw_order_detail_not_found)
                } else {
                    null
                }
            // A non-null message becomes an unknown ErrorState for BiuContainer. The container's
            // spinner shows only while there is no detail yet, and its refresh indicator only once
            // there is one, so a reload keeps the current content visible.
            val errorState = errorMessage?.let { ErrorState.unknown(it) }

            // 使用 BiuContainer 统一处理加载、下拉刷新和错误状态
            BiuContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                isLoading = detailState.isLoading && orderDetail == null,
                errorState = errorState,
                enableRefresh = true,
                isRefreshing = detailState.isRefreshing && orderDetail != null,
                onRefresh = reloadDetail,
                onRetry = reloadDetail,
                content = {
                    // 主要内容区域
                    WithdrawDetailSheetContent(
                        order = orderDetail,
                        rewardPointsAmount = rewardPointsAmount,
                        rewardAmount = rewardAmount,
                        isOfficialChannel = isOfficialChannel,
                        orderStatus = orderStatus,
                        onCopy = onCopy,
                        needCountdown = needCountdown,
                        context = context,
                        countdownSecondsState = countdownSeconds,
                        onPreviewProofImage = { previewProofImage = true },
                        onPreviewUploadedImage = { index -> pendingPreviewIndex = index },
                    )
                }
            )

            // 底部按钮区域（固定）
            if (orderDetail != null) {
                // The action area sits outside BiuContainer below its weighted content, so it
                // stays fixed while the content scrolls or refreshes.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Adds a fixed gap between the container and the action buttons.
                    Spacer(modifier = Modifier.height(8.dp))

                    // 根据状态显示不同按钮
                    val hasUploadedProof = !orderDetail.reissueProofImgs.isNullOrEmpty()
                    // canReissue is true only when at least one reissue proof image is present,
                    // and the action helper shares this view model and dismiss callback.
                    showOrderActions(
                        orderStatus = orderStatus,
                        orderId = orderDetail.orderId,
                        canReissue = hasUploadedProof,
                        viewModel = viewModel,
                        onDismiss = onDismiss
                    )
                }
            }
        }
    }

    // 使用标准的 CustomBottomDialogWithTopBar 组件
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = detailTitle,
        topBarActions = contactContent,
        content = mainContent
    )

    // ───────────────────────────────────────────────────────────────────────────
    // 图片预览弹窗
    // ───────────────────────────────────────────────────────────────────────────

    // 官方凭证图预览
    if (previewProofImage && orderDetail?.proofImg != null) {
        // Needs both the preview flag set by the content and a non-null proofImg, which is shown
        // as a one-image list.
        ImagePreviewDialog(
            imageUrls = listOf(orderDetail.proofImg),
            initialIndex = 0,
            onDismiss = {
                previewProofImage = false
            }
        )
    }

    // 上传凭证图预览
    val uploadedImages = orderDetail?.reissueProofImgs ?: emptyList()
    // The index is copied to a local value so the null check and range check below can smart-cast
    // it.
    val previewIdx = pendingPreviewIndex
    // Checking the index against the current list means an index that no longer fits after a
    // reload opens nothing rather than going out of range.
    if (previewIdx != null && previewIdx in uploadedImages.indices) {
        // Dismissing clears the index, which removes this dialog on the next composition.
        ImagePreviewDialog(
            imageUrls = uploadedImages,
            initialIndex = previewIdx,
            onDismiss = { pendingPreviewIndex = null }
        )
    }
}

/** 私聊白名单 */
private val allowedDigits: Set<String> = setOf("1", "2", "3", "4")
