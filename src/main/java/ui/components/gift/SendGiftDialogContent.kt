package ui.components.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.gift.GiftListItem
import com.dratera.biubiuclubchat.data.response.gift.GiftReceiveUserInfo
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import com.dratera.biubiuclubchat.viewmodel.gift.AnimationSource
import com.dratera.biubiuclubchat.viewmodel.gift.SendGiftUiState

import app.ui.resources.SafeStringUtils

import ui.components.BiuContainer
import ui.components.BiuTabRow

/**
 * 赠送礼物对话框内容封装类
 *
 */
class SendGiftDialogContent(
    private val state: SendGiftUiState,
    private val onClose: () -> Unit,
    private val onCountChange: (Int) -> Unit,
    private val onComboCountChange: (Int) -> Unit,
    private val onSubmit: (String, Int, Boolean) -> Unit,
    private val onPresetSelected: (Int) -> Unit,
    private val isMultiSelect: Boolean,
    private val micUsers: List<GiftReceiveUserInfo>,
    private val onTextChange: ((String) -> Unit)?,
    private val onToggleChange: ((Boolean) -> Unit)?,
    private val onLevelAction: () -> Unit,
    private val onTabSelected: (Int) -> Unit,
    private val onRetry: () -> Unit,
    private val listState: LazyGridState,
    private val isInitialLoad: Boolean,
    private val onGiftSelected: (GiftListItem) -> Unit,
    private val onGiftAction: (GiftListItem) -> Unit,
    private val onGridClick: () -> Unit,
    private val onGridItemSelected: (GiftListItem) -> Unit,
    private val flagState: State<Boolean>
) {
    /**
     * Lets callers use an instance like a composable; the BoxScope is needed only for aligning the
     * footer.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Holds header, level bar, tabs and grid; the footer is drawn separately.
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top, modifier = Modifier.fillMaxWidth()) {
            val recipient = state.recipientInfo
            val selectedUserIds = state.selectedUserIds
            // Null callbacks become no-op lambdas so the header always receives a handler.
            val safeOnTextChange = onTextChange ?: { _: String -> Unit }
            val safeOnToggleChange = onToggleChange ?: { _: Boolean -> Unit }

            GiftRecipientHeader(
                isMultiSelect = isMultiSelect,
                recipient = recipient,
                micUsers = micUsers,
                selectedUserIds = selectedUserIds,
                onTextChange = safeOnTextChange,
                onToggleChange = safeOnToggleChange,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp, start = 6.dp, end = 6.dp)
            )

            // The hint text stays empty unless more experience is still needed (needMoreExp > 0).
            // The amount is formatted with grouping before insertion into the string resource.
            LevelProgressBar(
                currentUrl = state.levelInfo.nowLevel.url,
                nextUrl = state.levelInfo.nextLevel.url,
                progress = state.levelInfo.progress,
                tips = if (state.levelInfo.needMoreExp > 0L) SafeStringUtils.safeStringResource(R.string.gift_exp_need_more, formatWithGrouping(state.levelInfo.needMoreExp)) else "",
                onClick = onLevelAction
            )

            // Guards the clamp below: with no tabs, lastIndex is -1 and coerceIn(0, -1) throws.
            if (state.tabs.isNotEmpty()) {
                // Clamps a stale or out-of-range tab index for the tab row, e.g. 5 with three tabs
                // becomes 2 and -1 becomes 0.
                val currentTab = state.selectedTab.coerceIn(0, state.tabs.lastIndex)
                // Forwards the tapped index unchanged; only the highlighted index is clamped.
                BiuTabRow(
                    selectedIndex = currentTab,
                    tabs = state.tabs.map { it.value },
                    onTabSelect = onTabSelected,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    containerColor = Color(0xFF68D7C6),
                    selectedColor = Color(0xFFD1D1D1),
                    unselectedColor = Color(0xFF68D7C6)
                )
            }

            // 礼物网格
            BiuContainer(
                modifier = Modifier.fillMaxWidth().height(300.dp),
                isLoading = state.isLoading && state.tabs.isEmpty() && state.boxList.isEmpty() && state.propList.isEmpty(),
                isEmpty = !state.isLoading && state.tabs.isEmpty() && state.boxList.isEmpty() && state.propList.isEmpty(),
                onRetry = onRetry,
                content = {
                    GiftGridContent(
                        tabs = state.tabs,
                        selectedTab = state.selectedTab,
                        propList = state.propList,
                        boxList = state.boxList,
                        selection = state.selection,
                        listState = listState,
                        isScrollInProgress = flagState.value,
                        isInitialLoad = isInitialLoad,
                        isMultiSelect = isMultiSelect,
                        onGiftSelected = onGiftSelected,
                        onGiftAction = onGiftAction,
                        onGridClick = onGridClick,
                        onGridItemSelected = onGridItemSelected
                    )
                }
            )
        }

        // 底部操作栏
        val isLucky = state.selection is AnimationSource.Gift &&
                state.tabs.flatMap { it.list }.find { it.id == (state.selection as AnimationSource.Gift).targetId }?.isLucky == true
        
        // Placed outside the Column so it is laid out against the enclosing Box and can sit over
        // its bottom edge. Alignment.BottomCenter needs BoxScope, hence with(scope).
        SendGiftFooter(
            coinBalance = state.coinBalance,
            selectedCount = state.selectedCount,
            showQuantitySelector = state.showQuantitySelector,
            isSending = state.isSending,
            selection = state.selection,
            isLucky = isLucky,
            onClose = onClose,
            onCountChange = onCountChange,
            onComboCountChange = onComboCountChange,
            onSendClick = { submitGift(state, onSubmit, isLucky) },
            onPresetSelected = onPresetSelected,
            modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
        )
    }

    private fun submitGift(
        state: SendGiftUiState,
        onSubmit: (String, Int, Boolean) -> Unit,
        isLucky: Boolean
    ) {
        // With nothing selected, the send click does nothing.
        val selection = state.selection ?: return
        // Sends the count and lucky flag as they were at the last composition, not re-read at
        // click time.
        onSubmit(selection.targetId, state.selectedCount, isLucky)
    }
}
