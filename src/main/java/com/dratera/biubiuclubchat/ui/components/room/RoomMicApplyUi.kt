/*
 * Renders a room's mic-apply sheet: a normal queue and a paid queue of applicants in a swipeable
 * pager, the current user's own queue entry, and a flow for paying to move up. RoomMicApply
 * collects RoomViewModel's uiState, passes it down as plain values, and sends every user action
 * back to the view model. RoomMicApplyDialog holds no state of its own except the pager, and it
 * keeps the pager and the selected tab in step in both directions. The priority flow has two
 * steps: PriorityConnectDialog edits an amount that the view model holds, and its confirm opens a
 * ConfirmationDialog whose confirm calls confirmPriorityConnect. The preview functions render
 * sample data in BiuTheme.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem
import com.dratera.biubiuclubchat.data.response.stream.MicApplyUserInfo
import com.dratera.biubiuclubchat.utils.DateUtils
import com.dratera.biubiuclubchat.viewmodel.room.AccountType
import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.ConfirmationDialog
import ui.components.CurrencyDisplay
import ui.components.CustomBottomDialog
import ui.components.CustomButton
import ui.components.RichText
import ui.components.ItemContent
import ui.components.uniqueKey
import kotlinx.coroutines.launch
import ui.components.user.UserInfoCard
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.custom

/**
 * Top bar of the sheet. queueCount fills the title's format argument, and the cancel button stays
 * visible but disabled unless showCancel is true, so the row layout is the same in both states.
 */
@Composable
private fun MicApplyHeader(queueCount: Int, showCancel: Boolean = false, onCancel: () -> Unit) {
    Row(
        modifier = Modifier.Companion.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Companion.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            safeStringResource(R.string.room_mic_apply_queue_title, queueCount),
            color = MaterialTheme.colorScheme.custom.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Companion.Bold
        )
        CustomButton(
            text = safeStringResource(R.string.room_mic_apply_cancel),
            onClick = onCancel,
            variant = ButtonVariant.CANCEL,
            size = ButtonSize.SMALL,
            enabled = showCancel
        )
    }
}

/**
 * Shows the header with cancel enabled so the active button style can be checked.
 */
@Preview()
@Composable
private fun MicApplyHeaderPreview() {
    BiuTheme {
        MicApplyHeader(
            queueCount = 3,
            showCancel = true,
            onCancel = {}
        )
    }
}

/**
 * One applicant row: a 1-based position, the user card taking all leftover width through
 * weight(1f), and a trailing value chosen by tab. NORMAL shows how long ago the user applied, and
 * PAID shows the pay amount with a coin icon. showDivider is accepted but not read here.
 */
@Composable
private fun MicApplyItemRow(index: Int, item: MicApplyItem, tab: AccountType, showDivider: Boolean = false) {
    Row(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.Companion.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Text(
            index.toString(),
            modifier = Modifier.Companion.width(24.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Companion.Medium,
            color = MaterialTheme.colorScheme.custom.textSecondary)

        Spacer(modifier = Modifier.Companion.width(8.dp))

        // Level and region are passed as they are, even when their url or icon is blank.
        // MicApplySelfInfo maps blank ones to null.
        UserInfoCard(
            modifier = Modifier.Companion.weight(1f),
            avatarUrl = item.userInfo.avatarUrl,
            avatarSize = 48.dp,
            nickname = item.userInfo.nickname,
            levelConfig = item.userInfo.level,
            regionConfig = item.userInfo.region,
            userCode = item.userInfo.userCode)
        Spacer(modifier = Modifier.Companion.width(8.dp))

        // The when covers both AccountType values that this file uses, so each row shows exactly
        // one trailing value.
        when (tab) {
            AccountType.NORMAL -> {
                Text(
                    DateUtils.formatRelativeTime(item.applyTime),
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.custom.textSecondary
                )
            }

            AccountType.PAID -> {
                CurrencyDisplay(
                    amount = item.payAmount,
                    iconRes = R.mipmap.wallet_icon_coin,
                    iconSize = 14.dp,
                    textSize = 12.sp,
                    color = MaterialTheme.colorScheme.custom.textSecondary,
                    fontWeight = FontWeight.Companion.Normal
                )
            }

        }
    }
}

/**
 * applyTime is 300000 ms, five minutes before now, so the relative-time formatter gets a recent
 * timestamp. The PAID tab makes the row show payAmount 100 instead.
 */
@Preview()
@Composable
private fun MicApplyItemRowPreview() {
    BiuTheme {
        MicApplyItemRow(
            index = 1,
            item = MicApplyItem(
                applyTime = System.currentTimeMillis() - 300000,
                payAmount = 100,
                diffAmount = 0,
                userInfo = MicApplyUserInfo(
                    userId = "1",
                    userCode = "123",
                    avatarUrl = "",
                    nickname = "用户昵称",
                    gender = 1,
                    level = UserLevelConfig(url = "123"),
                    region = RegionConfig(
                        icon = "123",
                    )
                )),
            tab = AccountType.PAID,
            showDivider = false
        )
    }
}

/**
 * Lazy list for one queue. Displayed positions are index + 1, so the first item reads 1. The same
 * tab value is passed to every row, so one list never mixes time and amount columns.
 */
@Composable
internal fun MicApplyList(list: List<MicApplyItem>, tab: AccountType) {
    val listState = rememberLazyListState()
    // derivedStateOf wraps isScrollInProgress so this composable only recomposes when scrolling
    // starts or stops, not on every scroll frame.
    val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }
    LazyColumn(modifier = Modifier.Companion.fillMaxSize(), state = listState) {
        // Each item's key is built by uniqueKey from the item's listItemKey and its index, so the
        // list gets a separate key for each position. Lazy list keys must be unique.
        itemsIndexed(list, key = { index, item ->
            uniqueKey(item.listItemKey, index)
        }) { index, item ->
            MicApplyItemRow(index + 1, item, tab, isScrolling)
        }
    }
}

/**
 * Pinned row for the current user's own application, on a grey background below the pager.
 * queueCount is the user's position and goes in the same 24 dp number column the list rows use.
 * The time or amount sits inside the card's decoration slot instead of trailing the row, which
 * leaves room for the priority button on the right.
 */
@Composable
private fun MicApplySelfInfo(
    item: MicApplyItem,
    tab: AccountType,
    queueCount: Int,
    onPriorityConnect: () -> Unit
) {
    Row(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .background(Color(0xFFF5F5F5))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Companion.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Text(
            queueCount.toString(),
            modifier = Modifier.Companion.width(24.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Companion.Medium,
            color = MaterialTheme.colorScheme.custom.textSecondary
        )

        Spacer(modifier = Modifier.Companion.width(8.dp))

        UserInfoCard(
            modifier = Modifier.Companion.weight(1f),
            avatarUrl = item.userInfo.avatarUrl,
            avatarSize = 48.dp,
            nickname = item.userInfo.nickname,
            levelConfig = if (item.userInfo.level.url.isNotBlank()) item.userInfo.level else null,
            regionConfig = if (item.userInfo.region.icon.isNotBlank()) item.userInfo.region else null,
            decoration = {
                when (tab) {
                    AccountType.NORMAL -> {
                        Text(
                            DateUtils.formatRelativeTime(item.applyTime),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.custom.textSecondary
                        )
                    }

                    // In the paid queue the amount is preceded by a label, so the user can tell
                    // their own paid amount apart from the list rows' bare numbers.
                    AccountType.PAID -> {
                        Row(verticalAlignment = Alignment.Companion.CenterVertically) {
                            Text(
                                safeStringResource(R.string.room_mic_apply_paid_label),
                                fontSize = 12.sp,
                                color = MaterialTheme.colorScheme.custom.textSecondary
                            )
                            CurrencyDisplay(
                                amount = item.payAmount,
                                iconRes = R.mipmap.wallet_icon_coin,
                                iconSize = 14.dp,
                                textSize = 12.sp,
                                color = MaterialTheme.colorScheme.custom.textSecondary,
                                fontWeight = FontWeight.Companion.Normal
                            )
                        }
                    }
                }
            }
        )
        Spacer(modifier = Modifier.Companion.width(8.dp))
        // Always shown whenever this row is shown. Tapping it only reports back through
        // onPriorityConnect, and the caller decides which dialog opens.
        CustomButton(
            text = safeStringResource(R.string.room_mic_apply_priority_connect),
            onClick = onPriorityConnect,
            variant = ButtonVariant.PRIMARY,
            size = ButtonSize.SMALL
        )
    }
}

/**
 * Paid-queue sample with payAmount 188 at position 5. diffAmount 312 is set but not shown by this
 * row.
 */
@Preview()
@Composable
private fun MicApplySelfInfoPreview() {
    BiuTheme {
        MicApplySelfInfo(
            item = MicApplyItem(
                applyTime = System.currentTimeMillis() - 60000,
                payAmount = 188,
                diffAmount = 312,
                userInfo = MicApplyUserInfo(
                    userId = "1",
                    userCode = "123",
                    avatarUrl = "",
                    nickname = "用户昵称",
                    gender = 1,
                    level = UserLevelConfig(url = "123"),
                    region = RegionConfig(
                        icon = "123",
                    )
                )
            ),
            tab = AccountType.PAID,
            queueCount = 5,
            onPriorityConnect = {}
        )
    }
}

/**
 * A text tab with an underline marker. indication = null removes the press ripple.
 */
@Composable
private fun MicApplyTab(label: String, selected: Boolean, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier.Companion
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = label,
            fontSize = 14.sp,

                fontWeight = if (selected) FontWeight.Companion.Bold else FontWeight.Companion.Normal,
            color = if (selected) MaterialTheme.colorScheme.custom.textPrimary else MaterialTheme.colorScheme.custom.textSecondary,
        )
        Spacer(modifier = Modifier.Companion.height(4.dp))
        // When the tab is not selected, a 3 dp spacer replaces the 3 dp indicator bar. This keeps
        // every tab the same height, so labels do not shift vertically when the selection changes.
        if (selected) {
            Box(
                modifier = Modifier.Companion
                    .width(20.dp)
                    .height(3.dp)
                    .clip(RoundedCornerShape(1.5.dp))
                    .background(MaterialTheme.colorScheme.primary)
            )
        } else {
            Spacer(modifier = Modifier.Companion.height(3.dp))
        }
    }
}

/**
 * Tab strip plus a right-aligned column caption. The tabs take all space left after the caption
 * through weight(1f), and 24 dp gaps go only between tabs, never after the last one.
 */
@Composable
private fun MicApplyTabRow(selectedIndex: Int, tabs: List<String>, onSelect: (Int) -> Unit) {
    Row(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(horizontal = 16.dp).height(44.dp),
        verticalAlignment = Alignment.Companion.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Row(
            modifier = Modifier.Companion.weight(1f),
            verticalAlignment = Alignment.Companion.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            tabs.forEachIndexed { index, tab ->
                MicApplyTab(tab, selectedIndex == index, onClick = { onSelect(index) })
                if (index < tabs.size - 1) {
                    Spacer(Modifier.width(24.dp))
                }
            }
        }
        // The caption follows the selected tab, matching what MicApplyItemRow shows. Index 0 is
        // the normal queue, which shows wait time, and any other index is the paid queue, which
        // shows the paid label.
        Text(
            if (selectedIndex == 0) {
                safeStringResource(R.string.room_mic_apply_wait_time)
            } else {
                safeStringResource(R.string.room_mic_apply_paid_label)
            }, fontSize = 12.sp,
            color = MaterialTheme.colorScheme.custom.textSecondary
            )
    }
}

/**
 * Bottom dialog for choosing a priority amount between 1 and 99999. The amount itself lives with
 * the caller: every change is reported through onAmountChange, and the buttons' enabled states and
 * tints are read from priorityAmount, not from the local text. diffAmount is only displayed.
 */
@Composable
private fun PriorityConnectDialog(
    diffAmount: Int,
    priorityAmount: Int,
    onAmountChange: (Int) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Local text for the field, keyed on priorityAmount. When the caller feeds a new amount back
    // in, the key changes and the text is rebuilt from that number. For example, typing 123456
    // reports 99999; once 99999 comes back as priorityAmount, the field shows 99999. Raw typing
    // that maps to the same amount keeps its text.
    var textValue by remember(priorityAmount) { mutableStateOf(priorityAmount.toString()) }
    CustomBottomDialog(onDismiss = onDismiss) {
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 24.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            Text(
                text = safeStringResource(R.string.room_mic_apply_priority_title),
                color = MaterialTheme.colorScheme.custom.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Companion.Bold
            )
            Spacer(modifier = Modifier.Companion.height(16.dp))
            // The format placeholders become the inline keys RichText replaces
            RichText(
                text = safeStringResource(R.string.room_mic_apply_priority_diff).replace("%1\$s", "{icon}").replace("%2\$s", "{amount}"),
                contents = mapOf(
                    "icon" to ItemContent.ImageContent(R.mipmap.wallet_icon_coin, 18.dp),
                    "amount" to ItemContent.TextContent(diffAmount.toString(), MaterialTheme.colorScheme.primary)
                ),
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.custom.textSecondary
            )
            Spacer(modifier = Modifier.Companion.height(20.dp))
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Companion.CenterVertically
            ) {
                // Decrement button, disabled at 1. coerceAtLeast(1) is a second guard against
                // going below the minimum. For example, 5 becomes 4, and 4 is reported and also
                // written into the field text right away.
                Box(
                    modifier = Modifier.Companion
                        .size(44.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFF5F5F5))
                        .clickable(enabled = priorityAmount > 1) {
                            val next = (priorityAmount - 1).coerceAtLeast(1); onAmountChange(next);textValue = next.toString()
                        },
                    contentAlignment = Alignment.Companion.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_minus),
                        contentDescription = safeStringResource(R.string.cd_decrease),
                        modifier = Modifier.Companion.size(20.dp),
                        tint = if (priorityAmount > 1) MaterialTheme.colorScheme.custom.textPrimary
                        else MaterialTheme.colorScheme.custom.textSecondary.copy(alpha = 0.5f)
                    )
                }
                Spacer(modifier = Modifier.Companion.width(16.dp))
                // Non-digits are dropped first, then the number is clamped into 1..99999. Empty
                // text reports 1 while the field stays empty. Input too long for Int makes
                // toIntOrNull return null, which also reports 1. For example, typing "0" reports
                // 1, and "12a3" becomes "123" and reports 123.
                BasicTextField(
                    value = textValue,
                    onValueChange = { v -> textValue = v.filter { it.isDigit() }; onAmountChange(textValue.toIntOrNull()?.coerceIn(1, 99999) ?: 1) },
                    modifier = Modifier.Companion
                        .width(100.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFF5F5F5))
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.custom.textPrimary,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Companion.Bold,
                        textAlign = TextAlign.Companion.Center
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Companion.Number),
                    singleLine = true
                )
                Spacer(modifier = Modifier.Companion.width(16.dp))
                // Increment button, disabled at 99999, with coerceAtMost as a second guard. For
                // example, 99998 becomes 99999, and after that the button is disabled and its icon
                // is dimmed.
                Box(
                    modifier = Modifier.Companion
                        .size(44.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFF5F5F5))
                        .clickable(enabled = priorityAmount < 99999) {
                            val next = (priorityAmount + 1).coerceAtMost(99999); onAmountChange(next);textValue = next.toString()
                        },
                    contentAlignment = Alignment.Companion.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_plus),
                        contentDescription = safeStringResource(R.string.cd_increase),
                        modifier = Modifier.Companion.size(20.dp),
                        tint = if (priorityAmount < 99999) MaterialTheme.colorScheme.custom.textPrimary
                        else MaterialTheme.colorScheme.custom.textSecondary.copy(alpha = 0.5f)
                    )
                }

            }
            Spacer(modifier = Modifier.Companion.height(16.dp))
            Text(
                safeStringResource(R.string.room_mic_apply_priority_tip),
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.custom.textSecondary
            )
            Spacer(modifier = Modifier.Companion.height(20.dp))
            // Confirm does not carry the amount. The caller reads the amount it already received
            // through onAmountChange.
            CustomButton(
                text = safeStringResource(R.string.room_mic_apply_priority_confirm),
                onClick = onConfirm,
                variant = ButtonVariant.PRIMARY,
                size = ButtonSize.LARGE,
                modifier = Modifier.Companion.fillMaxWidth()
            )
        }
    }
}

@Preview()
@Composable
private fun PriorityConnectDialogPreview() {
    BiuTheme {
        PriorityConnectDialog(
            diffAmount = 312,
            priorityAmount = 5,
            onAmountChange = {},
            onConfirm = {},
            onDismiss = {}
        )
    }
}

/**
 * Entry point that binds the sheet to a RoomViewModel, Hilt-provided by default. All state comes
 * from uiState, and each callback below maps one user action to one view-model call.
 */
@Composable
fun RoomMicApply(
    onDismiss: () -> Unit,
    viewModel: RoomViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Every close path goes through this lambda, so the view model is told about the dismissal
    // before the caller's onDismiss runs. It is remembered per onDismiss, so it is rebuilt only
    // when the caller passes a different callback.
    val handleDismiss: () -> Unit = remember(onDismiss) { { viewModel.onDialogDismissed(); onDismiss() } }
    // Keyed on Unit, so this runs once each time RoomMicApply enters composition. initialize is
    // called before loadApplyList within the same coroutine.
    LaunchedEffect(Unit) {

        viewModel.initialize()

        viewModel.loadApplyList()
    }
    // Whenever the view model sets shouldDismiss, this sheet closes through handleDismiss, which
    // also notifies the view model.
    LaunchedEffect(uiState.shouldDismiss) {
        if (uiState.shouldDismiss) {
            handleDismiss()
        }
    }
    // onCancel passes handleDismiss to cancelApply as a callback, so the view model can close the
    // sheet through the same dismissal path.
    RoomMicApplyDialog(
        onDismiss = handleDismiss,
        onCancel = { viewModel.cancelApply(handleDismiss) },
        onOpenPriority = { viewModel.openPriorityDialog() },
        onSelectTab = { viewModel.selectTab(it) },
        onLoad = { viewModel.loadApplyList() },
        initialPage = uiState.selectedTab,
        isLoading = uiState.isListLoading,
        shouldDismiss = uiState.shouldDismiss,
        state = uiState.errorState,
        normalList = uiState.normalApplyList,
        paidList = uiState.paidApplyList,
        selfItem = uiState.selfApplyInfo,
        selfTab = uiState.selfQueueType,
        selfPosition = uiState.selfQueuePosition
    )

    // Step one of the priority flow. If the user has no own entry, diffAmount falls back to 0.
    if (uiState.showPriorityDialog) {
        PriorityConnectDialog(
            diffAmount = uiState.selfApplyInfo?.diffAmount ?: 0,
            priorityAmount = uiState.priorityAmount,
            onAmountChange = { viewModel.updatePriorityAmount(it) },
            onConfirm = { viewModel.showPriorityConfirmDialog() }, // 打开优先连麦二次确认对话框
            onDismiss = { viewModel.closePriorityDialog() }
        )
    }

    // Step two. The message is formatted with the same priorityAmount the first dialog edited, so
    // the user confirms the exact amount before confirmPriorityConnect runs.
    if (uiState.showPriorityConfirmDialog) {
        ConfirmationDialog(
            title = safeStringResource(R.string.room_mic_apply_priority_confirm_title),
            message = safeStringResource(R.string.room_mic_apply_priority_confirm_message, uiState.priorityAmount),
            confirmText = safeStringResource(R.string.common_confirm),
            cancelText = safeStringResource(R.string.common_cancel),
            isLoading = uiState.isSelfCancelling,
            onConfirm = { viewModel.confirmPriorityConnect() },
            onDismiss = { viewModel.closePriorityConfirmDialog() }
        )
    }
}

/**
 * Stateless sheet body. Only initialPage is used to decide which tab is selected; the pager
 * scrolls to it, and the tab row highlights it. Tab labels carry each list's size, and the header
 * count is the total of both lists.
 */
@Composable
private fun RoomMicApplyDialog(
    onDismiss: () -> Unit,
    onCancel: () -> Unit = {},
    onOpenPriority: () -> Unit = {},
    onSelectTab: (Int) -> Unit = {},
    onLoad: () -> Unit = {},
    initialPage: Int = 0,
    isLoading: Boolean = false,
    shouldDismiss: Boolean = false,
    hasMore: Boolean = true,
    state: ErrorState? = null,
    normalList: List<MicApplyItem> = emptyList(),
    paidList: List<MicApplyItem> = emptyList(),
    selfItem: MicApplyItem? = null,
    selfTab: AccountType = AccountType.NORMAL,
    selfPosition: Int = 0
) {

    val tabs = listOf(
        safeStringResource(R.string.room_mic_apply_normal_queue, normalList.size),
        safeStringResource(R.string.room_mic_apply_paid_queue, paidList.size)
    )
    // pageCount reads tabs.size, which is 2. initialPage only affects the first composition, so
    // later tab changes are applied by the effect below.
    val pagerState = rememberPagerState(initialPage = initialPage) { tabs.size }
    val scope = rememberCoroutineScope()
    val totalCount = normalList.size + paidList.size


    // rememberUpdatedState lets the long-running collector below compare against the latest
    // initialPage without restarting the effect.
    val currentInitialPage by rememberUpdatedState(initialPage)
    // Reports pages the user settles on by swiping. A page equal to the current selection is not
    // reported, which stops a loop with the effect that scrolls the pager. For example, swiping
    // from tab 0 to 1 settles on page 1, which differs from 0, so onSelectTab(1) is called.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.collect { page ->
            if (page != currentInitialPage) {
                onSelectTab(page)
            }
        }
    }

    // Moves the pager when the selection changes from outside. If the pager is already on that
    // page, for example after the user swiped there, it is not scrolled again.
    LaunchedEffect(initialPage) {
        if (pagerState.currentPage != initialPage) {
            pagerState.animateScrollToPage(initialPage)
        }
    }
    CustomBottomDialog(onDismiss = onDismiss) {
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .background(Color.White),
            horizontalAlignment = Alignment.Companion.Start
        ) {
            MicApplyHeader(
                queueCount = totalCount,
                showCancel = selfItem != null,
                onCancel = onCancel
            )
                // A tap reports the new index first, then animates the pager. When the pager
                // settles on a page that already matches initialPage, the collector above does not
                // report it a second time.
                MicApplyTabRow(
                    selectedIndex = initialPage,
                    tabs = tabs,
                    onSelect = { index ->
                        onSelectTab(index)
                        scope.launch { pagerState.animateScrollToPage(index) }
                    }
                )

                // Fixed 300 dp height, so the sheet keeps the same size whatever the list lengths
                // are. Page 0 is the normal queue, and any other page is the paid queue.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .height(300.dp)
                ) { page ->
                    val list = if (page == 0) normalList else paidList
                    MicApplyList(
                        list = list,
                        tab = if (page == 0) AccountType.NORMAL else AccountType.PAID
                    )
                }

                // Shown only when the user has an application of their own. This is the same
                // condition that enables the header's cancel button.
                if (selfItem != null) {
                    MicApplySelfInfo(
                        item = selfItem,
                        tab = selfTab,
                        queueCount = selfPosition,
                        onPriorityConnect = onOpenPriority
                    )
                }
        }
    }
}

/**
 * Sample with both queues filled. Some normal items have blank level urls, and a self entry sits
 * at position 5 in the paid queue. The pager starts on page 0 because initialPage keeps its
 * default.
 */
@Preview()
@Composable
private fun RoomMicApplyDialogPaidPreview() {
    val items = listOf(
        MicApplyItem(
            applyTime = System.currentTimeMillis() - 300000,
            userInfo = MicApplyUserInfo(
                userId = "n1",
                avatarUrl = "",
                nickname = "普通用户一",
                level = UserLevelConfig(url = ""),
            )
        ),
        MicApplyItem(
            applyTime = System.currentTimeMillis() - 180000,
            userInfo = MicApplyUserInfo(
                userId = "n2",
                avatarUrl = "",
                nickname = "普通用户二",
                level = UserLevelConfig(url = ""),
            )
        )
    )
    val paidItems = listOf(
        MicApplyItem(
            applyTime = System.currentTimeMillis() - 300000,
            payAmount = 500,
            diffAmount = 0,
            userInfo = MicApplyUserInfo(
                userId = "1",
                avatarUrl = "",
                nickname = "土豪用户",
                gender = 1,
                level = UserLevelConfig(url = "123"),
                region = RegionConfig(icon = "123"),
                userCode = "123"
            )
        ),
        MicApplyItem(
            applyTime = System.currentTimeMillis() - 240000,
            payAmount = 300,
            diffAmount = 200,
            userInfo = MicApplyUserInfo(
                userId = "2",
                avatarUrl = "",
                nickname = "氪金玩家",
                gender = 1,
                level = UserLevelConfig(url = "123"),
                region = RegionConfig(icon = "123"),
                userCode = "123"
            )
        ),
        MicApplyItem(
            applyTime = System.currentTimeMillis() - 180000,
            payAmount = 200,
            diffAmount = 300,
            userInfo = MicApplyUserInfo(
                userId = "3",
                avatarUrl = "",
                nickname = "大佬驾到",
                gender = 2,
                level = UserLevelConfig(url = "123"),
                region = RegionConfig(icon = "123"),
                userCode = "123"
            )
        ),
        MicApplyItem(
            applyTime = System.currentTimeMillis() - 120000,
            payAmount = 100,
            diffAmount = 400,
            userInfo = MicApplyUserInfo(
                userId = "4",
                avatarUrl = "",
                nickname = "金币会员",
                level = UserLevelConfig(url = ""),
            )
        )
    )
    val self = MicApplyItem(
        applyTime = System.currentTimeMillis() - 60000,
        payAmount = 188,
        diffAmount = 312,
        userInfo = MicApplyUserInfo(
            userId = "self",
            avatarUrl = "",
            nickname = "我自己",
            gender = 1,
            level = UserLevelConfig(url = "123"),
            region = RegionConfig(icon = "123"),
            userCode = "123"
        )
    )
    BiuTheme {
        RoomMicApplyDialog(
            onDismiss = {},
            onCancel = {},
            onOpenPriority = {},
            normalList = items,
            paidList = paidItems,
            selfItem = self,
            selfTab = AccountType.PAID,
            selfPosition = 5
        )
    }
}

/**
 * Sample with an empty paid queue, so the paid tab label counts 0 and page 1 renders an empty
 * list. The self entry sits at position 4 in the normal queue.
 */
@Preview()
@Composable
private fun RoomMicApplyDialogPreview() {
    val items = listOf(
        MicApplyItem(
            applyTime = System.currentTimeMillis() - 300000,
            userInfo = MicApplyUserInfo(
                userId = "1",
                avatarUrl = "",
                nickname = "用户一",
                gender = 1,
                level = UserLevelConfig(url = "123"),
                region = RegionConfig(icon = "123"),
                userCode = "123"
            )
        ),
        MicApplyItem(
            applyTime = System.currentTimeMillis() - 180000,
            userInfo = MicApplyUserInfo(
                userId = "2",
                avatarUrl = "",
                nickname = "用户二很长的昵称测试",
                gender = 1,
                level = UserLevelConfig(url = "123"),
                region = RegionConfig(icon = "123"),
                userCode = "123"
            )
        ),
        MicApplyItem(
            applyTime = System.currentTimeMillis() - 60000,
            userInfo = MicApplyUserInfo(
                userId = "3",
                avatarUrl = "",
                nickname = "用户三",
                gender = 2,
                level = UserLevelConfig(url = "123"),
                region = RegionConfig(icon = "123"),
                userCode = "123"
            )
        )
    )
    val self = MicApplyItem(
        applyTime = System.currentTimeMillis() - 30000,
        userInfo = MicApplyUserInfo(
            userId = "self",
            avatarUrl = "",
            nickname = "我自己",
            gender = 1,
            level = UserLevelConfig(url = "123"),
            region = RegionConfig(icon = "123")
        )
    )
    BiuTheme {
        RoomMicApplyDialog(
            onDismiss = {},
            onCancel = {},
            onOpenPriority = {},
            normalList = items,
            paidList = emptyList(),
            selfItem = self,
            selfTab = AccountType.NORMAL,
            selfPosition = 4
        )
    }
}
