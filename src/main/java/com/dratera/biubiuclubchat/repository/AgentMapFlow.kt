package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.enums.AgentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Agent 类型 Flow 装饰器
 * 从 Map 中提取指定 Agent 的数据，若不存在则发射 null
 */
class AgentMapFlow<T : Any>(
    private val upstream: Flow<Map<AgentType, T>>,
    private val agentType: AgentType
) : Flow<T?> {
    /**
     * One emission per upstream map, null when agentType is absent. Repeated values are not
     * suppressed.
     */
    override suspend fun collect(collector: FlowCollector<T?>) {
        upstream.collect(AgentMapCollector(collector, agentType))
    }
}
