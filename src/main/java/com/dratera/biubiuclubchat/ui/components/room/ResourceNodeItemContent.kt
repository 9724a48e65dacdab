/*
 * Draws one cell of the resource layer for a lazy list index. Selection is decided from the
 * selected URI or the applied path. Progress shows only on the cell whose URI is currently
 * downloading. Taps go to a remembered NodeResourceClickAction.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode

/**
 * 资源下载层的 itemContent。
 */
internal class ResourceNodeItemContent(
    private val nodes: List<BeautyNode>,
    private val selectedUri: String?,
    private val currentPath: String?,
    private val onNodeClick: (BeautyNode) -> Any?,
    private val onResourceResult: (AdjustTarget?) -> Any?,
    private val canDownload: Boolean,
    private val effectName: String,
    private val downloadingUriState: State<String?>,
    private val progressState: State<Float>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val node = nodes[index]
        val resourceUri = node.resourceUri
        val isSelected = if (!resourceUri.isNullOrBlank()) {
            // 资源文件名（去掉查询参数与扩展名）
            val resourceId = resourceUri
                .substringAfterLast('/')
                .substringBefore('?')
                .removeSuffix(".zip")
                .substringBefore('.')
            selectedUri == resourceUri || currentPath
                ?.split('/')
                ?.any { it.substringBefore('.') == resourceId } == true
        } else {
            // A cell without a URI is selected for the literal "none", or when neither a URI nor a
            // path is set.
            selectedUri == "none" || (selectedUri == null && currentPath == null)
        }
        val downloadingUri = downloadingUriState.value
        val isDownloading = downloadingUri != null && downloadingUri == node.resourceUri

        NodeSelectionItem(
            label = getNodeKey(node),
            icon = node.icon,
            selected = isSelected,
            isDownloading = isDownloading,
            progress = if (isDownloading) {
                progressState.value
            } else {
                0f
            },
            onClick = remember(onNodeClick, node, onResourceResult, canDownload, effectName) {
                NodeResourceClickAction(
                    onNodeClick = onNodeClick,
                    node = node,
                    onResourceResult = onResourceResult,
                    canDownload = canDownload,
                    effectName = effectName
                )
            }
        )
    }
}
