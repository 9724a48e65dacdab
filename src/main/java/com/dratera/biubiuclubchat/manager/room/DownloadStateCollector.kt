/*
 * Turns resource download states into analytics reports and manager calls. The phase of each
 * Downloading state is remembered, so a later failure can be attributed to that phase.
 */
package com.dratera.biubiuclubchat.manager.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects beauty resource download states and reports them.
 * 收集美颜资源下载状态并上报。
 */
internal class DownloadStateCollector(private val manager: BeautyEffectManager) : FlowCollector<BeautyResourceManager.DownloadState> {
    override suspend fun emit(value: BeautyResourceManager.DownloadState) {
        // A failure whose reason mentions insufficient storage is tagged "space"; any other
        // failure uses the last recorded phase. All other states are ignored.
        when (value) {
            is BeautyResourceManager.DownloadState.Downloading -> manager.lastDownloadPhase = value.phase
            is BeautyResourceManager.DownloadState.Ready -> {
                // Success is reported before the resource directories are handed to the manager.
                manager.beautyAnalytics.reportDownloadResult(true)
                manager.onResourceReady(value.soDir, value.modelsDir)
            }
            is BeautyResourceManager.DownloadState.Failed -> manager.beautyAnalytics.reportDownloadResult(false, if (value.reason.contains("存储空间不足")) "space" else manager.lastDownloadPhase, value.reason)
            else -> {}
        }
    }
}
