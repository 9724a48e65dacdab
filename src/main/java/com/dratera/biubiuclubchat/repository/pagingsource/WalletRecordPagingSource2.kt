package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.wallet.WalletRecordRequest
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse
import com.dratera.biubiuclubchat.network.UserApiService

/**
 * 钱包流水分页加载
 *
 * @param userApiService 网络服务接口
 * @param recordType 记录类型
 * @param filter 筛选条件
 * @param startTime 开始时间
 * @param endTime 结束时间
 */
class WalletRecordPagingSource2(
    private val userApiService: UserApiService,
    private val recordType: String,
    private val filter: String? = null,
    private val startTime: String? = null,
    private val endTime: String? = null
) : BlockPagingSource<List<WalletRecordResponse>, WalletRecordResponse>(
    block = { page -> userApiService.getMyStoreHistoryLog(WalletRecordRequest(recordType, filter, startTime, endTime, page)) },
    extractor = { data -> data }
)
