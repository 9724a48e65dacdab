/*
 * Renders one row of the PK anchor picker from the shared picker state. It decides whether the
 * anchor is selected and whether it can be tapped, then forwards a tap as the anchor's anchorId to
 * onAnchor.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.response.stream.PkAnchorItem
import com.dratera.biubiuclubchat.viewmodel.room.PkAnchorPickerState

private class PkAnchorPickerItemContent(
    private val state: PkAnchorPickerState,
    private val onAnchor: (Int) -> Unit,
) {
    private fun onAnchorClick(onClick: (Int) -> Unit, anchor: PkAnchorItem) {
        onClick(anchor.anchorId)
    }

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val anchor = state.displayList[index]
        val selected = anchor.anchorId in state.selected
        // 已选中的主播始终可点；未选中时需可邀请且仍有空位
        val invitable = selected || (anchor.invitable && state.selected.size < state.slotCount)
        // For example, with slotCount 2 and two ids already selected, an unselected anchor gets
        // invitable false even when anchor.invitable is true.
        showPkAnchorRow(
            anchor = anchor,
            selected = selected,
            invitable = invitable,
            onClick = { onAnchorClick(onAnchor, anchor) },
        )
    }
}
