package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.user.BlockListRequest
import com.dratera.biubiuclubchat.data.response.user.BlockedUserWrapper
import com.dratera.biubiuclubchat.data.response.user.BlockedUser
import com.dratera.biubiuclubchat.network.UserApiService

/**
 * @description 黑名单用户分页数据源
 *
 * 该类用于处理黑名单用户列表的分页加载，继承自 [BlockPagingSource]。
 * 它负责从远程服务获取屏蔽用户数据，并处理数据提取逻辑。
 *
 * @param apiService 用户相关的 API 服务，用于执行网络请求。
 *
 * 此黑名单用例通过从包装对象中提取实际的用户信息，仅暴露用户信息列表。
 */
class BlockedUserPagingSource(
    private val apiService: UserApiService
) : BlockPagingSource<List<BlockedUserWrapper>, BlockedUser>(
    block = { page ->
        apiService.getBlockList(
            BlockListRequest(page = page)
        )
    },
    extractor = { apiList ->
        apiList?.map { it.userInfo } ?: emptyList()
    }
)
