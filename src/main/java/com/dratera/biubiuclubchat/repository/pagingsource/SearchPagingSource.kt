package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.enum_.SearchFrom
import com.dratera.biubiuclubchat.data.request.search.SingleSearchRequest
import com.dratera.biubiuclubchat.data.response.search.SingleSearchItem
import com.dratera.biubiuclubchat.network.SearchApiService

/**
 * 这是一个通用的搜索分页实现，使用 BlockPagingSource 作为基类。
 *
 * Paging 3 库会针对每个唯一的查询（例如，当搜索词变化时）创建一个新的 PagingSource 实例。
 *
 * @param apiService 搜索相关的 API 服务。
 * @param searchFrom 搜索来源。
 * @param keyword 搜索的关键字，为空或空白时按空字符串搜索。
 */
class SearchPagingSource(
    private val apiService: SearchApiService,
    private val searchFrom: SearchFrom,
    private val keyword: String?,
) : BlockPagingSource<List<SingleSearchItem>, SingleSearchItem>(
    block = { page ->
        apiService.singleSearch(
            SingleSearchRequest.createUserSearch(
                searchFrom = searchFrom,
                keywords = keyword?.takeIf { it.isNotBlank() } ?: "",
                page = page
            )
        )
    },
    extractor = { apiList ->
        apiList
    }
)
