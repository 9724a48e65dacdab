/*
 * Renders one entry of the selected-anchors lazy row by looking the anchor up by index in anchors,
 * and passes its anchorId to onAnchor on tap; index must lie within anchors.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.response.stream.PkAnchorItem

private class PkSelectedAnchorsRowItemContent(
    private val anchors: List<PkAnchorItem>,
    private val onAnchor: (Int) -> Unit,
) {
    private fun onAnchorClick(onClick: (Int) -> Unit, anchor: PkAnchorItem) {
        onClick(anchor.anchorId)
    }

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val anchor = anchors[index]
        showSelectedAnchorItem(
            anchor = anchor,
            onClick = { onAnchorClick(onAnchor, anchor) },
        )
    }
}
