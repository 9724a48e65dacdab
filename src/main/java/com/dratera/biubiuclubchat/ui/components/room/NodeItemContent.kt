/*
 * Draws one beauty node cell for a lazy list index and decides whether it shows as checked. The
 * tests run in order: the explicitly selected node, then group activity, then a default for nodes
 * without an effect name, then either a resource-path match or a positive effect value read from
 * resourceMapState. The click handler is a NodeSelectAction remembered against every input it
 * captures, so it is rebuilt only when one of them changes.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode
import com.dratera.biubiuclubchat.data.model.beauty.BeautySdkParam
import com.dratera.biubiuclubchat.viewmodel.room.BeautyViewModel

/**
 * Group 格子与叶子选项列表的 itemContent。
 */
internal class NodeItemContent(
    private val nodes: List<BeautyNode>,
    private val defaultChecked: Boolean,
    private val useResourceMatch: Boolean,
    private val nodeListState: MutableState<List<BeautyNode>>,
    private val selectedNodeState: MutableState<BeautyNode?>,
    private val onSelect: (AdjustTarget?) -> Any?,
    private val viewModel: BeautyViewModel,
    private val singleSelect: Boolean,
    private val resourceMapState: State<Map<String, BeautySdkParam>>,
    private val siblings: List<BeautyNode>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val node = nodes[index]
        val param = node.sdkParam
        // current is the applied parameter for this node's effect, looked up by effect name. It is
        // null when the node has no effect name or nothing is applied.
        val current = param
            ?.effectName
            ?.let { resourceMapState.value[it] }
        // The first match wins. In value mode, the cell is checked when the applied effectValue is
        // above zero; a missing entry counts as 0.
        val checked = if (node == selectedNodeState.value) {
            true
        } else if (node.isGroup) {
            isGroupActive(node, resourceMapState.value)
        } else if (param?.effectName == null) {
            // Nodes without an effect name take the caller's defaultChecked.
            defaultChecked
        } else if (useResourceMatch) {
            // In resource mode, blank paths on both sides count as a match; otherwise the paths
            // must be equal. For example, target "a/b" with current "a/b" is checked, and target
            // "" with current null is also checked.
            val target = param?.resourcePath
            val currentPath = current?.resourcePath
            (target.isNullOrBlank() && currentPath.isNullOrBlank()) ||
                (!target.isNullOrBlank() && currentPath == target)
        } else {
            (current?.effectValue ?: 0) > 0
        }

        // Plain nodes never show download progress.
        NodeSelectionItem(
            label = getNodeKey(node),
            icon = node.icon,
            selected = checked,
            isDownloading = false,
            progress = 0f,
            onClick = remember(
                node,
                nodeListState,
                selectedNodeState,
                onSelect,
                param,
                viewModel,
                singleSelect,
                resourceMapState,
                useResourceMatch,
                siblings
            ) {
                NodeSelectAction(
                    node = node,
                    onResult = onSelect,
                    param = param,
                    viewModel = viewModel,
                    singleSelect = singleSelect,
                    useResourceMatch = useResourceMatch,
                    siblings = siblings,
                    nodeListState = nodeListState,
                    selectedNodeState = selectedNodeState,
                    resourceMapState = resourceMapState
                )
            }
        )
    }
}
