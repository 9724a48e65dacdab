package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.model.core.CoreConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the core config and applies its beauty credentials to the manager.
 * 收集核心配置并将美颜凭证交给管理器。
 */
internal class BeautyConfigCollector(private val manager: BeautyEffectManager) : FlowCollector<CoreConfig?> {
    override suspend fun emit(value: CoreConfig?) {
        // A null config or one without beauty settings is ignored, keeping the previous config and
        // availability flag.
        value?.beauty?.let { b ->
            manager.lastBeautyConfig = b; manager._xmagicAvailable.value = manager.canUseXmagic()
            // Catalog and resources are only fetched once both credentials are present
            if (b.license.isNotBlank() && b.key.isNotBlank()) {
                manager.fetchCatalog()
                manager.beautyResourceManager.checkReady(b)
            }
        }
    }
}
