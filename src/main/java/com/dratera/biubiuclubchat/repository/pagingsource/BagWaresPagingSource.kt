package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.bag.BagRequest
import com.dratera.biubiuclubchat.data.response.bag.BagItem
import com.dratera.biubiuclubchat.network.UserApiService

/**
 * 背包商品列表分页
 */
class BagWaresPagingSource(
    private val apiService: UserApiService,
    private val type: Int?
) : BlockPagingSource<List<BagItem>, BagItem>(
    block = { page ->
        apiService.getBagWaresList(BagRequest(type = type, page = page))
    },
    extractor = { response -> response }
)
