/*
 * Shows the red packet bottom sheets in Compose: sending, history, detail and claim, all driven by
 * one RedPacketViewModel. RedPacket collects the ViewModel's UI state, opens a sheet from the
 * incoming event, and renders each sheet whose show flag is set, so several can exist at once.
 * Each sheet's dismiss goes through a helper that hides that sheet in the ViewModel and then calls
 * the caller's onDismiss, except while the send sheet is still showing. RedPacketDialog and its
 * sections hold no state of their own: they draw the given RedPacketUiState and pass every choice
 * back as a callback.
 */
package app.redpacket.claim

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RedPacketDisplayType
import com.dratera.biubiuclubchat.data.model.RoomEvent
import redpacket.ClaimRedPacketData
import redpacket.RedPacketAmountOption
import redpacket.RedPacketCountOption
import redpacket.RedPacketType
import redpacket.RedPacketUiState
import redpacket.RedPacketViewModel
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.CustomBottomDialog
import ui.components.FormattedNumber
import ui.components.LimitedTextField
import ui.components.NormalImage
import ui.components.uniqueKey

/**
 * Runs as the claim sheet's onSuccess. It asks the ViewModel to show the detail sheet for the
 * claimed packet, then passes the packet id and its userId to the caller's onClaim in that order.
 */
private fun onHistoryItemClick(
    viewModel: RedPacketViewModel,
    item: ClaimRedPacketData,
    onClaim: (String, String) -> Unit,
) {
    viewModel.showDetailDialogById(item.id)
    onClaim(item.id, item.userId)
}

/**
 * Runs as the claim sheet's onClaimed. It hides the claim sheet, then reads showSendDialog from
 * the live State at that moment; if the send sheet is open, the caller's onDismiss is skipped so
 * the send flow stays up.
 */
private fun onClaimDialogDismiss(
    viewModel: RedPacketViewModel,
    onDismiss: () -> Unit,
    uiState: State<RedPacketUiState>,
) {
    viewModel.hideClaimDialog()
    if (!uiStateOf(uiState).showSendDialog) {
        onDismiss()
    }
}

/**
 * Reads State.value at call time. Inside composition this subscribes to recomposition; inside a
 * dismiss lambda it returns the latest state rather than a copy taken when the lambda was built,
 * which is why the helpers take the State and not a RedPacketUiState.
 */
private fun uiStateOf(state: State<RedPacketUiState>): RedPacketUiState = state.value

/**
 * Unlike the other dismiss helpers, this always calls onDismiss after hiding the send sheet, with
 * no check on other open sheets.
 */
private fun onSendDialogDismiss(viewModel: RedPacketViewModel, onDismiss: () -> Unit) {
    viewModel.hideSendDialog()
    onDismiss()
}

/**
 * 红包弹框主入口
 * 根据传入的事件数据，自动打开发送/领取/历史弹框
 * @param event 红包事件数据（展示类型与房间红包），为 null 时不自动打开弹框
 * @param onDismiss 弹框关闭回调
 * @param onSendSuccess 发送红包成功回调
 * @param onClaim 领取弹框中点击查看详情时的回调
 * @param viewModel 红包 ViewModel（默认由 Hilt 提供）
 */
@Composable
fun RedPacket(
    event: Pair<RedPacketDisplayType, RoomEvent.RoomRedPacket?>?,
    onDismiss: () -> Unit,
    onSendSuccess: () -> Unit = {},
    onClaim: (String, String) -> Unit = { _, _ -> },
    viewModel: RedPacketViewModel = hiltViewModel(),
) {
    // Kept as a State object, not unwrapped, so the dismiss helpers below can read fresh values
    // when a sheet closes later.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Both keys are null when event is null, and redPacketId is also null for SEND and HISTORY
    // events that carry no packet.
    val type = event?.first
    val redPacketId = event?.second?.id

    // Runs on first composition and again only when the type or packet id changes. Sending the
    // same event twice in a row, for example (CLAIM, packet "a") then (CLAIM, packet "a") again,
    // does not reopen the sheet, while (CLAIM, "a") followed by (CLAIM, "b") does. A CLAIM event
    // with no packet opens nothing.
    LaunchedEffect(type, redPacketId) {
        when (type) {
            RedPacketDisplayType.SEND -> viewModel.showSendDialog()
            RedPacketDisplayType.CLAIM -> {
                event?.second?.let { viewModel.showClaimDialog(it) }
            }
            RedPacketDisplayType.HISTORY -> viewModel.showHistoryDialog()
            null -> Unit
        }
    }

    // 发送红包成功后关闭发送弹窗
    LaunchedEffect(uiStateOf(uiState).sendSuccess) {
        // The effect also runs on first composition and when the flag drops back to false after
        // the reset, so this check keeps those runs from hiding the sheet. Resetting first means a
        // later success turns the flag from false to true again and restarts the effect.
        if (uiStateOf(uiState).sendSuccess) {
            viewModel.resetSendSuccess()
            viewModel.hideSendDialog()
            onSendSuccess()
        }
    }

    // The sheet's controls are bound straight to ViewModel methods; only dismissal goes through
    // onSendDialogDismiss.
    if (uiStateOf(uiState).showSendDialog) {
        RedPacketDialog(
            uiState = uiStateOf(uiState),
            onDismiss = {
                onSendDialogDismiss(viewModel, onDismiss)
            },
            onTypeSelect = viewModel::selectType,
            onAmountSelect = viewModel::selectAmount,
            onCountSelect = viewModel::selectCount,
            onMessageChange = viewModel::updateMessage,
            onSendClick = viewModel::sendRedPacket,
            onHistoryClick = viewModel::showHistoryDialog,
            onRetry = viewModel::retry,
        )
    }

    // The history sheet's dismiss repeats the helper pattern inline: hide it, then close the outer
    // flow only if the send sheet is not open, so closing history opened from the send sheet
    // returns to sending.
    if (uiStateOf(uiState).showHistoryDialog) {
        RedPacketHistory(
            onDismiss = {
                viewModel.hideHistoryDialog()
                if (!uiStateOf(uiState).showSendDialog) {
                    onDismiss()
                }
            },
            onRedPacketClick = viewModel::showDetailDialog,
            onRedPacketClaim = viewModel::showClaimDialog,
        )
    }

    // The detail sheet needs both the flag and a non-blank id; if the flag is set but the id is
    // null, empty or whitespace, nothing is drawn.
    val detailId = uiStateOf(uiState).detailRedPacketId
    if (uiStateOf(uiState).showDetailDialog && !detailId.isNullOrBlank()) {
        RedPacketDetail(
            redPacketId = detailId,
            onDismiss = {
                onDetailDialogDismiss(viewModel, onDismiss, uiState)
            },
        )
    }

    // The claim sheet needs both the flag and data. claimData is captured here, so onSuccess
    // reports the packet that was showing when the sheet was composed.
    val claimData = uiStateOf(uiState).claimedRedPacketData
    if (uiStateOf(uiState).showClaimDialog && claimData != null) {
        RedPacketClaim(
            redPacketId = claimData.id,
            userAvatarUrl = claimData.userAvatarUrl,
            onDismiss = {
                onClaimDialogClose(viewModel, onDismiss, uiState)
            },
            onSuccess = {
                onHistoryItemClick(viewModel, claimData, onClaim)
            },
            onClaimed = {
                onClaimDialogDismiss(viewModel, onDismiss, uiState)
            },
        )
    }
}

/**
 * Hides the detail sheet, then calls onDismiss only when showSendDialog is false in the live
 * state.
 */
private fun onDetailDialogDismiss(
    viewModel: RedPacketViewModel,
    onDismiss: () -> Unit,
    uiState: State<RedPacketUiState>,
) {
    viewModel.hideDetailDialog()
    if (!uiStateOf(uiState).showSendDialog) {
        onDismiss()
    }
}

/**
 * Used for the claim sheet's onDismiss. It takes the same steps as onClaimDialogDismiss, which
 * handles onClaimed.
 */
private fun onClaimDialogClose(
    viewModel: RedPacketViewModel,
    onDismiss: () -> Unit,
    uiState: State<RedPacketUiState>,
) {
    viewModel.hideClaimDialog()
    if (!uiStateOf(uiState).showSendDialog) {
        onDismiss()
    }
}

/**
 * 红包发送弹框
 * @param uiState 弹框UI状态(数据+选中态+加载/错误态)
 * @param onTypeSelect 选择红包类型回调
 * @param onAmountSelect 选择金额回调
 * @param onCountSelect 选择个数回调
 * @param onMessageChange 留言输入回调
 * @param onSendClick 发送按钮点击回调
 * @param onHistoryClick 历史按钮点击回调
 * @param onRetry 重试加载回调
 */
@Composable
fun RedPacketDialog(
    modifier: Modifier = Modifier,
    uiState: RedPacketUiState,
    onDismiss: () -> Unit,
    onTypeSelect: (RedPacketType) -> Unit,
    onAmountSelect: (Int) -> Unit,
    onCountSelect: (Int) -> Unit,
    onMessageChange: (String) -> Unit,
    onSendClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onRetry: () -> Unit,
) {
    // Draws only what uiState holds. Type, amount, count and message changes are sent up through
    // callbacks and come back as a new uiState, so nothing is remembered locally.
    CustomBottomDialog(
        onDismiss = onDismiss,
    ) {
        Column(
            modifier = modifier.fillMaxWidth().navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // 标题区：红包类型 Tab & 历史按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the tabs all the row width left beside the 50dp history button.
                RedPacketTypeSelector(
                    modifier = Modifier.weight(1f),
                    selectedType = uiState.selectedType,
                    onTypeSelect = onTypeSelect,
                )
                // The 50dp box is the tap area around the 20dp history icon, so taps near the icon
                // still open history.
                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .clickable(onClick = onHistoryClick),
                    contentAlignment = Alignment.Center,
                ) {
                    NormalImage(
                        modifier = Modifier.size(20.dp),
                        resId = R.drawable.icon_history,
                        contentDescription = safeStringResource(R.string.redpacket_history),
                        colorFilter = ColorFilter.tint(Color(0xFF212121)),
                    )
                }
            }

            // 内容区：数据加载 & 错误重试（统一使用 BiuContainer）
            BiuContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                isLoading = uiState.isLoading && uiState.amountOptions.isEmpty(),
                isEmpty = !uiState.isLoading && uiState.amountOptions.isEmpty() && uiState.error == null,
                errorState = uiState.error,
                onRetry = onRetry,
            ) {
                // BiuContainer above shows loading only while isLoading is true and amountOptions
                // is empty, so a reload with options already present keeps the form visible. The
                // empty state needs not loading, no options and no error. Selecting a chip passes
                // only its amount up.
                RedPacketAmountSection(
                    list = uiState.currentAmountOptions,
                    selectedAmount = uiState.selectedAmount,
                    onSelect = { item -> onAmountSelect(item.amount) },
                )

                // Only the chosen option's count goes up; the whole option is not passed on.
                RedPacketCountSection(
                    list = uiState.currentCountOptions,
                    selectedCount = uiState.selectedCount,
                    onSelect = { item -> onCountSelect(item.count) },
                )

                // The text is held in uiState.message and each edit goes to onMessageChange.
                RedPacketMessageSection(
                    message = uiState.message,
                    onMessageChange = onMessageChange,
                )

                // 发送按钮
                Text(
                    text = safeStringResource(R.string.redpacket_send),
                    modifier = Modifier.clickable(
                        indication = null,
                        interactionSource = null,
                        onClick = onSendClick,
                    ),
                )
            }
        }
    }
}

/**
 * Tabs are fixed in the order NORMAL, WORLD.
 */
@Composable
private fun RedPacketTypeSelector(
    modifier: Modifier = Modifier,
    selectedType: RedPacketType,
    onTypeSelect: (RedPacketType) -> Unit,
) {
    val tabs = listOf(RedPacketType.NORMAL, RedPacketType.WORLD)
    // indexOf gives -1 for a type not in the list, and coerceAtLeast turns that into 0, so the
    // NORMAL tab is highlighted.
    val selectedIndex = tabs.indexOf(selectedType).coerceAtLeast(0)
    BiuTabRow(
        selectedIndex = selectedIndex,
        tabs = tabs.map { it.displayName },
        onTabClick = {
            tabs.getOrNull(it)?.let(onTypeSelect)
        },
        modifier = modifier.fillMaxWidth(),
        indicatorColor = Color(0xFF999999),
    )
}

/**
 * A chip is selected when its amount equals selectedAmount, so two options with the same amount
 * are both highlighted. Each item key is built by uniqueKey from the option's idOrDefault and its
 * index.
 */
@Composable
private fun RedPacketAmountSection(
    modifier: Modifier = Modifier,
    list: List<RedPacketAmountOption>,
    selectedAmount: Int,
    onSelect: (RedPacketAmountOption) -> Unit,
    enabled: Boolean = false,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = safeStringResource(R.string.redpacket_amount),
            color = Color(0xFF212121),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )

        LazyRow(
            contentPadding = PaddingValues(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(
                count = list.size,
                key = { index -> uniqueKey(list[index].idOrDefault, index) },
            ) { index ->
                val option = list[index]
                RedPacketAmountOptionItem(
                    text = option.displayText,
                    selected = selectedAmount == option.amount,
                    onClick = { onSelect(option) },
                )
            }
        }
    }
}

/**
 * A fixed 80dp width makes every amount chip the same size. clip comes before background and
 * border so both follow the rounded corners, and clickable comes before padding so the padding is
 * also tappable.
 */
@Composable
private fun RedPacketAmountOptionItem(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = false,
) {
    Box(
        modifier = modifier
            .width(80.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) Color(0xFF0FDF7E).copy(alpha = 0.1f) else Color(0xFFF5F5F5))
            .border(1.dp, if (selected) Color(0xFF0FDF7E) else Color.Transparent, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each chip shows the same coin icon above its amount.
            NormalImage(
                modifier = Modifier.size(32.dp),
                resId = R.mipmap.wallet_icon_coin,
                contentDescription = safeStringResource(R.string.redpacket_coin_icon),
            )
            // The amount is drawn by FormattedNumber on one line, green when selected and grey
            // otherwise.
            FormattedNumber(
                value = text,
                fontSize = 14.sp,
                color = Color(if (selected) 0xFF0FDF7E else 0xFF666666),
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                maxLines = 1,
            )
        }
    }
}

/**
 * Same layout as the amount section. Keys are built from countKey and index, and a chip is
 * selected when its count equals selectedCount.
 */
@Composable
private fun RedPacketCountSection(
    list: List<RedPacketCountOption>,
    selectedCount: Int,
    onSelect: (RedPacketCountOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = safeStringResource(R.string.redpacket_count),
            color = Color(0xFF212121),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )

        LazyRow(
            contentPadding = PaddingValues(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(
                count = list.size,
                key = { index -> uniqueKey(list[index].countKey, index) },
            ) { index ->
                val option = list[index]
                RedPacketCountOptionItem(
                    text = option.displayText,
                    selected = selectedCount == option.count,
                    onClick = { onSelect(option) },
                )
            }
        }
    }
}

/**
 * With no fixed width, a count chip's width follows its text and padding. Modifier order matches
 * the amount chip, so corners clip and the padded area is tappable.
 */
@Composable
private fun RedPacketCountOptionItem(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) Color(0xFF0FDF7E).copy(alpha = 0.1f) else Color(0xFFF5F5F5))
            .border(1.dp, if (selected) Color(0xFF0FDF7E) else Color.Transparent, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // lineHeight equal to fontSize keeps the chip's height set by its 10dp vertical padding.
        Text(
            text = text,
            color = Color(if (selected) 0xFF0FDF7E else 0xFF666666),
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
        )
    }
}

/**
 * Title plus input. The placeholder shows a default message while the field is empty.
 */
@Composable
private fun RedPacketMessageSection(
    message: String,
    onMessageChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = safeStringResource(R.string.redpacket_message),
            color = Color(0xFF212121),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )

        // 输入框：最大20字符
        LimitedTextField(
            value = message,
            onValueChange = onMessageChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = safeStringResource(R.string.redpacket_default_message),
            maxLength = 20,
            showCounter = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        )
    }
}

/**
 * Preview with a default RedPacketUiState and no-op callbacks, showing whatever BiuContainer draws
 * for that starting state.
 */
@Preview
@Composable
private fun RedPacketDialogPreview() {
    BiuTheme {
        RedPacketDialog(
            uiState = RedPacketUiState(),
            onDismiss = {},
            onTypeSelect = {},
            onAmountSelect = {},
            onCountSelect = {},
            onMessageChange = {},
            onSendClick = {},
            onHistoryClick = {},
            onRetry = {},
        )
    }
}
