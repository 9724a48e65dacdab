/*
 * Applies a tap on a beauty node. Tapping a group appends it to nodeListState, clears the
 * selection and reports null. Tapping a leaf records it as selected and updates the view model one
 * of three ways: clear all when there is no effect name, single-select among siblings, or set the
 * catalog value once. It then reports an AdjustTarget, unless the node has no effect or its name
 * is in excludedNames.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode
import com.dratera.biubiuclubchat.data.model.beauty.BeautySdkParam
import com.dratera.biubiuclubchat.viewmodel.room.BeautyViewModel

/**
 * 节点点击处理：进入分组，或选中节点并应用其参数。
 */
internal class NodeSelectAction(
    private val node: BeautyNode,
    private val onResult: (AdjustTarget?) -> Any?,
    private val param: BeautySdkParam?,
    private val viewModel: BeautyViewModel,
    private val singleSelect: Boolean,
    private val useResourceMatch: Boolean,
    private val siblings: List<BeautyNode>,
    private val nodeListState: MutableState<List<BeautyNode>>,
    private val selectedNodeState: MutableState<BeautyNode?>,
    private val resourceMapState: State<Map<String, BeautySdkParam>>
) : () -> Unit {
    override fun invoke(): Unit {
        if (node.isGroup) {
            // Appending builds a stack of opened groups rather than replacing the list.
            nodeListState.value = nodeListState.value + node
            selectedNodeState.value = null
            onResult(null)
        } else {
            selectedNodeState.value = node
            if (param == null || param.effectName == null) {
                viewModel.clearAll()
            } else if (singleSelect) {
                val current = resourceMapState.value[param.effectName]
                // 已生效的节点不重复选中
                val shouldSelect = if (useResourceMatch) {
                    // This mirrors NodeItemContent's checked test, negated. Blank-to-blank or
                    // equal paths count as already applied, so selectSingle is skipped.
                    val target = param.resourcePath
                    val currentPath = current?.resourcePath
                    when {
                        target.isNullOrBlank() && currentPath.isNullOrBlank() -> false
                        !target.isNullOrBlank() && currentPath == target -> false
                        else -> true
                    }
                } else {
                    (current?.effectValue ?: 0) <= 0
                }
                if (shouldSelect) {
                    viewModel.selectSingle(siblings, node)
                }
            } else if (resourceMapState.value[param.effectName] == null) {
                // Multi-select writes the catalog value only when the effect has no applied entry
                // yet, so a second tap does not reset an adjusted value.
                viewModel.setCatalogValue(
                    effectName = param.effectName,
                    value = param.effectValue,
                    resourcePath = param.resourcePath,
                    extraInfo = param.extraInfo
                )
            }

            // Excluded names are still selected and applied, but they report null instead of a
            // target.
            val skipLoading = excludedNames.contains(node.displayName) ||
                excludedNames.contains(node.displayNameEn)
            val target = if (param != null &&
                param.effectName != null &&
                !skipLoading
            ) {
                AdjustTarget(
                    label = getNodeKey(node),
                    effectName = param.effectName,
                    isResource = false,
                    defaultValue = param.effectValue,
                    resourcePath = param.resourcePath,
                    extraInfo = param.extraInfo
                )
            } else {
                null
            }
            onResult(target)
        }
    }
}
