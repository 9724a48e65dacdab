package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.enums.AgentType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Agent 类型过滤 FlowCollector 装饰器
 * 从 Map 中提取指定 Agent 的数据发射给下游收集器
 */
class AgentMapCollector<T : Any>(
    private val collector: FlowCollector<T?>,
    private val agentType: AgentType
) : FlowCollector<Map<AgentType, T>> {
    /**
     * A missing key yields null, so downstream always receives a value for every map.
     */
    override suspend fun emit(value: Map<AgentType, T>) {
        collector.emit(value[agentType])
    }
}
