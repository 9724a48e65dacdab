package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.agent.ChildListRequest
import com.dratera.biubiuclubchat.data.response.agent.ChildListResponse
import com.dratera.biubiuclubchat.network.AgentApiService

/**
 * @description 下级代理列表数据加载类
 * @param agentApiService 代理相关接口
 * @param payChannel 渠道
 * @param country 国家
 * @param getSubAgent 是否获取全部下级
 * @param isTransfer 转账开关
 * @param transferQuotaAuth 是否开启转账额度授权
 * @param rechargeAuth 是否开启充值额度授权
 */
class ChildAgentPagingSource(
    private val agentApiService: AgentApiService,
    private val payChannel: Int? = null,
    private val country: String? = null,
    private val getSubAgent: Int? = null,
    private val isTransfer: Int? = null,
    private val transferQuotaAuth: Int? = null,
    private val rechargeAuth: Int? = null,
) : BlockPagingSource<ChildListResponse, Any>(
    block = { page ->
        agentApiService.getChildList(
            ChildListRequest(
                payChannel = payChannel,
                country = country,
                getSubAgent = getSubAgent,
                isTransfer = isTransfer,
                transferQuotaAuth = transferQuotaAuth,
                rechargeAuth = rechargeAuth,
                page = page
            )
        )
    },
    extractor = { it?.list }
)
