package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.contact.UserFriendRequest
import com.dratera.biubiuclubchat.data.response.match.LikeMyselfResponse
import com.dratera.biubiuclubchat.data.response.match.MatchUser
import com.dratera.biubiuclubchat.network.DiscoverApiService

/**
 * 谁喜欢我的分页数据源
 *
 * @param apiService API服务
 * @param keyword 搜索关键字
 * @param onResponse 每次取得响应数据时的回调
 */
class LikeMyselfPagingSource(
    private val apiService: DiscoverApiService,
    private val keyword: String,
    private val onResponse: ((LikeMyselfResponse?) -> Unit)? = null
) : BlockPagingSource<LikeMyselfResponse, MatchUser>(
    block = { page ->
        apiService.getLikeMyselfList(UserFriendRequest(type = 0, page = page, keyword = keyword))
    },
    extractor = { data ->
        onResponse?.invoke(data)
        data?.list
    }
)
