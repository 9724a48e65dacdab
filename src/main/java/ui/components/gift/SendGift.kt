/*
 * Connects a GiftViewModel's state to the gift send dialog and the smaller dialogs around it.
 * Effects keyed on the display type, the mic list, the send-success flag and the scenario call
 * into the ViewModel. The collected uiState then decides which dialogs render. The selected user
 * set lives in the ViewModel: the panel effect seeds it, the mic-list effect passes it the current
 * seat users, and the send dialog's member callbacks change it. Every dialog callback forwards to
 * a ViewModel method, so this composable keeps no state of its own apart from the grid scroll
 * position.
 */
package ui.components.gift

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.hilt.Navigator
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GiftDisplayType
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.model.SendGiftScenario
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import app.ui.megaphone.Megaphone
import com.dratera.biubiuclubchat.viewmodel.gift.GiftViewModel
import ui.components.ConfirmationDialog
import ui.components.HtmlText

/**
 * 礼物视图管理器 - 根据状态控制礼物对话框的显示
 */
@Composable
fun SendGift(
    scenario: SendGiftScenario,
    type: GiftDisplayType?,
    onDismiss: () -> Unit,
    onRechargeClick: () -> Unit,
    onCancel: () -> Unit = {},
    micList: List<MicInfo>? = null,
    viewModel: GiftViewModel = hiltViewModel()
) {
    // Recomposes whenever the ViewModel publishes a new state, and collection pauses while the
    // lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Saved with LazyGridState.Saver and owned here rather than inside the dialog, so the grid
    // keeps its scroll position when the dialog is hidden and shown again.
    val tabListState = rememberSaveable(saver = LazyGridState.Saver) { LazyGridState() }

    // Restarts each time type changes; values other than PANEL and null fall through the when
    // without doing anything.
    LaunchedEffect(type) {
        when (type) {
            GiftDisplayType.PANEL -> {
                viewModel.showGiftPanel()

                // 防止覆盖已有的 targetUserId 选择
                if (scenario !is SendGiftScenario.Room || scenario.targetUserId == null) {
                    // 如果当前没有选中任何人，默认选中位置0的用户
                    if (viewModel.uiState.value.selectedUserIds.isEmpty()) {
                        // Seeds a default recipient only when no Room targetUserId is preset and
                        // nothing is selected. It reads uiState.value at that moment rather than
                        // the composed snapshot. Example: if seat 0 is occupied by user "a", the
                        // selection becomes {"a"}. If seat 0 is empty or has an empty userId, the
                        // selection stays empty.
                        val mic0 = micList?.find {
                            it.position == 0 && (it.status == MicStatus.Occupied.code && it.userInfo.userId.isNotEmpty())
                        }
                        if (mic0 != null) {
                            viewModel.updateSelectedUsers(setOf(mic0.userInfo.userId))
                        }
                        // 如果没有位置0用户，保持空集合 (不选任何人)
                    }
                }
            }

            // Clearing the display type hides every gift dialog through the ViewModel.
            null -> viewModel.hideAll()
        }
    }

    // 监听并维护 selectedUserIds 的合法性 (当麦位变化时)
    LaunchedEffect(micList) {
        // Builds the set of user ids on occupied seats. Example: with seats held by "a" and "b",
        // the set {"a","b"} is passed on. A null micList passes an empty set.
        val micUsers = micList
            ?.filter { it.status == MicStatus.Occupied.code && it.userInfo.userId.isNotEmpty() }
            ?.map { it.userInfo.userId }
            ?.toSet() ?: emptySet()

        viewModel.filterSelectedUsers(micUsers)
    }

    // 监听发送成功状态，重置 UI 状态
    LaunchedEffect(uiState.sendSuccess) {
        // Resetting the flag to false lets a later success set it to true again, which changes the
        // key and re-runs this effect. The run caused by the reset itself skips the if.
        if (uiState.sendSuccess) {
            viewModel.resetSendSuccess()
        }
    }

    // Runs again when the scenario changes, refreshing the wallet before the gift list is
    // requested.
    LaunchedEffect(scenario) {
        viewModel.refreshWallet()
        viewModel.loadGiftList(scenario)
    }

    // Resolved here during composition, because the toast callback below runs outside composition.
    val inDevelopmentText = SafeStringUtils.safeStringResource(R.string.gift_in_development)

    // Either flag keeps the dialog composed; dismissing it hides the panel in the ViewModel before
    // the caller's onDismiss runs.
    if (uiState.showGiftDialog || uiState.showComboDialog) {
        SendGiftDialog(
            scenario = scenario,
            uiState = uiState,
            onDismiss = {
                viewModel.hideGiftPanel()
                onDismiss()
            },
            onRechargeClick = onRechargeClick,
            onSendClick = { giftId: String, count: Int, isPack: Boolean ->
                viewModel.sendGift(scenario, giftId, count, isPack)
            },
            onLoadBoxConfig = { boxId ->
                viewModel.loadBoxConfig(boxId, scenario)
            },
            onRedPacketClick = onCancel,
            onTabClick = { index ->
                viewModel.updateSelectedTab(index)
            },
            onSelectionChange = viewModel::updateSelection,
            onCountChange = viewModel::updateSelectedCount,
            onToggleQuantitySelector = { show -> viewModel.toggleQuantitySelector(show) },
            onShowCustomCountDialog = { show -> viewModel.setShowCustomCountDialog(show) },
            onLevelClick = {
                val jump = uiState.levelJump
                if (jump != null) {
                    // Navigates only when levelJump is present, then dismisses; with no jump the
                    // click does nothing.
                    Navigator.navigate(context, jump)
                    onDismiss()
                }
            },
            onTreasureRuleClick = {
                viewModel.showToast(inDevelopmentText)
            },
            onPropClick = { propItem ->
                viewModel.handlePropClick(propItem)
            },
            onRetry = {
                viewModel.loadGiftList(scenario)
            },
            // 成员选择相关
            onFilterChange = { userId ->
                viewModel.toggleUserSelection(userId)
            },
            onItemSelect = { selectAll ->
                if (selectAll) {
                    // Select-all uses the same occupied-seat filter as the mic-list effect, so a
                    // null micList selects nobody, the same as deselecting.
                    val micUsers = micList
                        ?.filter { it.status == MicStatus.Occupied.code && it.userInfo.userId.isNotEmpty() }
                        ?.map { it.userInfo.userId }
                        ?.toSet() ?: emptySet()
                    viewModel.updateSelectedUsers(micUsers)
                } else {
                    viewModel.updateSelectedUsers(emptySet())
                }
            },
            getBoxConfig = { boxGiftId ->
                viewModel.getBoxConfig(boxGiftId)
            },
            onShowLuckyRuleDialog = {
                viewModel.showRuleDialog("luck_gift_intro")
            },
            onShowFortuneRuleDialog = {
                viewModel.showRuleDialog("fortune_gift_intro")
            },
            gridState = tabListState,
            onComboClick = { viewModel.comboSendGift() },
            onComboDismiss = { viewModel.hideComboDialog() },
            micList = micList,
        )
    }

    // Confirm applies the entered count and then closes the dialog; dismiss closes it and leaves
    // the count unchanged.
    if (uiState.showCustomCountDialog) {
        GiftQuantityInputDialog(
            onDismiss = { viewModel.setShowCustomCountDialog(false) },
            onConfirm = { count ->
                viewModel.updateSelectedCount(count)
                viewModel.setShowCustomCountDialog(false)
            },
            onShowToast = { message ->
                viewModel.showToast(message)
            },
        )
    }

    // Needs both the flag and a non-empty rule type; the type comes from the two showRuleDialog
    // calls in the send dialog's callbacks.
    if (uiState.showRuleDialog && uiState.luckyRuleType.isNotEmpty()) {
        LuckyGiftRule(
            type = uiState.luckyRuleType,
            onDismiss = { viewModel.hideRuleDialog() },
        )
    }

    // Copied to a local so the null check smart-casts it for the Megaphone arguments. Sending and
    // dismissing both just hide the dialog.
    val megaphoneProp = uiState.megaphoneProp
    if (uiState.showMegaphoneDialog && megaphoneProp != null) {
        Megaphone(
            megaphoneId = megaphoneProp.id,
            type = megaphoneProp.bugType,
            onDismiss = { viewModel.hideMegaphoneDialog() },
            onSent = {
                viewModel.hideMegaphoneDialog()
            },
        )
    }

    // 赠送给自己确认弹窗
    if (uiState.showSelfGiftConfirm) {
        // The body shows receiveSelfTips rendered as HTML, and the two buttons hand the decision
        // to the ViewModel.
        val title = SafeStringUtils.safeStringResource(R.string.gift_self_send_title)
        val cancel = SafeStringUtils.safeStringResource(R.string.common_back)
        val confirm = SafeStringUtils.safeStringResource(R.string.common_continue)

        ConfirmationDialog(
            title = title,
            content = {
                HtmlText(
                    html = uiState.receiveSelfTips,
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            },
            confirmText = confirm,
            cancelText = cancel,
            onConfirm = { viewModel.confirmSelfGift() },
            onCancel = { viewModel.cancelSelfGift() },
        )
    }
}
