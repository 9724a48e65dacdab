/*
 * Reacts to each asset manifest by building the catalog with network allowed. It then either
 * publishes the result or logs and reports a catalog error.
 */
package com.dratera.biubiuclubchat.manager.room

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Builds and publishes the beauty catalog whenever a new asset manifest arrives.
 * 每当收到新的资源清单时构建并发布美颜目录。
 */
internal class CatalogCollector(private val manager: BeautyEffectManager) : FlowCollector<Map<String, String>> {
    override suspend fun emit(manifest: Map<String, String>) {
        // An empty manifest is skipped without an error report.
        if (manifest.isEmpty()) { Timber.i("[Beauty] 目录: 清单为空,等待 /core/app_assets 到达"); return }
        val fresh = manager.buildCatalog(manifest, allowNetwork = true)
        if (fresh != null) {
            // The label depends on whether a catalog was already published.
            manager.publishCatalog(fresh, if (manager._catalog.value == null) "首次" else "刷新")
        } else {
            Timber.w("[Beauty] 目录: 4 个分类全部取不到(清单 %d 项)→ catalog 保持 null,面板降级", manifest.size)
            manager.beautyAnalytics.reportError("catalog", message = "清单 ${manifest.size} 项,4 个分类全失败")
        }
    }
}
