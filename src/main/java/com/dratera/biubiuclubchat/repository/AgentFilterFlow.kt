package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.enums.AgentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Agent 类型 Flow 装饰器
 * 从上游 Map 中提取指定 Agent 的数据发射，若不存在则发射 null
 */
class AgentFilterFlow<T : Any>(
    private val upstream: Flow<Map<AgentType, T>>,
    private val agentType: AgentType
) : Flow<T?> {
    /**
     * Each map from upstream produces exactly one emission downstream. Equal consecutive values
     * are emitted again because nothing filters repeats.
     */
    override suspend fun collect(collector: FlowCollector<T?>) {
        upstream.collect(AgentFilterCollector(collector, agentType))
    }
}
