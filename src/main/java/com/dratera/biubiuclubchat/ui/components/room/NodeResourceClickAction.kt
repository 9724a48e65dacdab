/*
 * Handles a tap on a resource cell. It reports the node through onNodeClick first. It then passes
 * onResourceResult a resource AdjustTarget with default value 60 when downloading is allowed and
 * the node has a non-blank URI, or null otherwise.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode

/**
 * 资源格子点击处理。
 */
internal class NodeResourceClickAction(
    private val onNodeClick: (BeautyNode) -> Any?,
    private val node: BeautyNode,
    private val onResourceResult: (AdjustTarget?) -> Any?,
    private val canDownload: Boolean,
    private val effectName: String
) : () -> Unit {
    override fun invoke(): Unit {
        onNodeClick(node)
        val shouldDownload = canDownload && !node.resourceUri.isNullOrBlank()
        onResourceResult(
            if (shouldDownload) {
                AdjustTarget(
                    label = getNodeKey(node),
                    effectName = effectName,
                    isResource = true,
                    defaultValue = 60,
                    resourcePath = null,
                    extraInfo = null
                )
            } else {
                null
            }
        )
    }
}
