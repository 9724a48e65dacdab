/*
 * Builds the body of the send-gift dialog from a single SendGiftUiState and sends user actions
 * back out through the callbacks it receives. A column stacks the recipient header, the level
 * progress bar, an optional tab row and a fixed-height gift grid. The footer is laid out after the
 * column against the enclosing Box. The footer's send action goes through submitGift, which
 * combines the current selection, the selected count and a lucky flag derived from the tab lists.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.gift.GiftPropItem
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import com.dratera.biubiuclubchat.viewmodel.gift.AnimationSource
import com.dratera.biubiuclubchat.viewmodel.gift.SendGiftUiState

import app.ui.resources.SafeStringUtils

import ui.components.BiuContainer
import ui.components.BiuTabRow

/**
 * 赠送礼物对话框内容：收礼人、等级进度、分类 Tab、礼物网格，以及压在底部的操作栏。
 *
 * Runs inside the dialog container's BoxScope; the BoxScope is needed only for aligning the
 * footer.
 */
@Composable
fun BoxScope.SendGiftDialogContent(
    uiState: SendGiftUiState,
    onRechargeClick: () -> Unit,
    onCountChange: (Int) -> Unit,
    onToggleQuantitySelector: (Boolean) -> Unit,
    onSendClick: (giftId: String, count: Int, isLucky: Boolean) -> Unit,
    onShowCustomCountDialog: (Boolean) -> Unit,
    isRoomAllTab: Boolean,
    micList: List<MicInfo>?,
    onFilterChange: ((String) -> Unit)?,
    onItemSelect: ((Boolean) -> Unit)?,
    onLevelClick: () -> Unit,
    onTabClick: (Int) -> Unit,
    onRetry: () -> Unit,
    gridState: LazyGridState,
    enableSend: Boolean,
    onSelectionChange: (AnimationSource?) -> Unit,
    onLoadBoxConfig: (boxId: String) -> Unit,
    onRedPacketClick: () -> Unit,
    onPropClick: (GiftPropItem) -> Unit,
    isGridScrollable: Boolean
) {
    val state = uiState
    // The grid container shows its loading state only while tabs, box list and prop list are all
    // empty. It shows its empty state only when loading has finished and all three are still
    // empty, so a reload that happens while data is already present keeps the grid visible.
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top, modifier = Modifier.fillMaxWidth()) {
        // A missing filter callback becomes a no-op, so the header always gets a non-null lambda
        // and toggling a user then has no effect.
        val safeOnToggleUser = onFilterChange ?: { _: String -> Unit }
        // Same no-op fallback for select-all, so the header never has to check for null.
        val safeOnSelectAll = onItemSelect ?: { _: Boolean -> Unit }

        // The mic list is shown only on the room-wide tab. Otherwise the header shows the single
        // receiveUserInfo.
        GiftRecipientHeader(
            showMicList = isRoomAllTab,
            info = state.receiveUserInfo,
            list = micList,
            selectedUserIds = state.selectedUserIds,
            onToggleUser = safeOnToggleUser,
            onSelectAll = safeOnSelectAll,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, start = 6.dp, end = 6.dp)
        )

        // The experience hint is an empty string when needMoreExp is zero or negative. Otherwise
        // the grouped form of the number is inserted into the gift_exp_need_more resource, for
        // example 12500 rendered with grouping separators.
        LevelProgressBar(
            currentLevelUrl = state.levelInfo.nowLevel.url,
            nextLevelUrl = state.levelInfo.nextLevel.url,
            progress = state.levelInfo.progress,
            xpDifferenceText = if (state.levelInfo.needMoreExp > 0L) SafeStringUtils.safeStringResource(R.string.gift_exp_need_more, formatWithGrouping(state.levelInfo.needMoreExp)) else "",
            onClick = onLevelClick
        )

        // Skipping the row when there are no tabs also avoids coerceIn(0, -1), which throws
        // because the minimum would exceed the maximum.
        if (state.tabs.isNotEmpty()) {
            // Keeps a stale or out-of-range selection from breaking the row: with three tabs,
            // selectedTab 5 becomes 2 and -1 becomes 0.
            val currentTab = state.selectedTab.coerceIn(0, state.tabs.lastIndex)
            // Labels come from each tab's value field. A click reports the tab index back through
            // onTabClick.
            BiuTabRow(
                selectedIndex = currentTab,
                tabs = state.tabs.map { it.value },
                onTabClick = onTabClick,
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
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
                    tabIndex = state.selectedTab,
                    propList = state.propList,
                    boxList = state.boxList,
                    selected = state.selection,
                    gridState = gridState,
                    canSelect = enableSend,
                    showGrid = true,
                    showRedPacket = isRoomAllTab,
                    onSelectionChange = onSelectionChange,
                    onLoadBoxConfig = onLoadBoxConfig,
                    onRedPacketClick = onRedPacketClick,
                    onPropClick = onPropClick
                )
            }
        )
    }

    // 底部操作栏
    val isLucky = state.selection is AnimationSource.Gift &&
            state.tabs.flatMap { it.list }.find { it.id == (state.selection as AnimationSource.Gift).id }?.isLucky == true

    // Placed outside the Column so it is laid out against the enclosing Box and can sit over
    // its bottom edge.
    SendGiftFooter(
        coinBalance = state.coinBalance,
        count = state.selectedCount,
        isSelectorExpanded = state.showQuantitySelector,
        isSendEnabled = enableSend && !state.isSending,
        source = state.selection,
        boosted = isLucky,
        onRechargeClick = onRechargeClick,
        onCountChange = onCountChange,
        onToggleQuantitySelector = onToggleQuantitySelector,
        onSendClick = { submitGift(state, onSendClick, isLucky) },
        onShowCustomCountDialog = onShowCustomCountDialog,
        modifier = Modifier.align(Alignment.BottomCenter)
    )
}

/**
 * Runs on each press of the footer's send button, reading the state captured by the most recent
 * composition.
 */
private fun submitGift(
    state: SendGiftUiState,
    onSubmit: (String, Int, Boolean) -> Unit,
    isLucky: Boolean
) {
    // With nothing selected the press does nothing and onSubmit is never called.
    val selection = state.selection ?: return
    // The lucky flag is true only when the selection is a Gift whose id matches an entry marked
    // lucky in one of the tab lists. Any other selection is sent as not lucky.
    onSubmit(selection.getTargetId(), state.selectedCount, isLucky)
}
